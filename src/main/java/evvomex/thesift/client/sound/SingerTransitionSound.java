/*
 * One-shot sound that follows a Singer through a single transition phase. Phase 1 selects the
 * emerge sound and any other phase selects the dig sound. The sound ends as soon as the Singer's
 * current phase differs from the stored one, so each new phase needs its own instance. It has no
 * distance cut-off, and its volume is read only once, at construction.
 */
package evvomex.thesift.client.sound;

import evvomex.thesift.entity.SingerEntity;
import evvomex.thesift.sound.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3419;

/** Follows a Singer for as long as its transition sound phase stays the one this sound was started for. */
@Environment(EnvType.CLIENT)
public final class SingerTransitionSound extends class_1101 {
    private final SingerEntity singer;
    private final int phase;

    public SingerTransitionSound(SingerEntity singer, int phase) {
        super(phase == 1 ? ModSounds.SINGER_EMERGE : ModSounds.SINGER_DIG, class_3419.field_15251, class_1113.method_43221());
        this.singer = singer;
        this.phase = phase;
        // Volume is sampled once here and is not refreshed on later ticks.
        this.field_5442 = singer.transitionSoundVolume();
        this.updatePosition();
    }

    @Override
    public boolean method_26273() {
        return !this.singer.method_31481() && !this.singer.method_5701() && this.singer.transitionSoundPhase() == this.phase;
    }

    @Override
    public void method_16896() {
        // Ends when the phase has changed, when the Singer is removed or silenced, or when the
        // client has moved to another world.
        if (!this.method_26273() || class_310.method_1551().field_1687 != this.singer.method_37908()) {
            this.method_24876();
            return;
        }

        this.updatePosition();
    }

    private void updatePosition() {
        this.field_5439 = this.singer.method_23317();
        this.field_5450 = this.singer.method_23318();
        this.field_5449 = this.singer.method_23321();
    }
}
