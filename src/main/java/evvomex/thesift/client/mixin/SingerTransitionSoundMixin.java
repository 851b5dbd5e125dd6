/*
 * Plays a SingerTransitionSound for each SingerEntity on the client as its transitionSoundPhase()
 * changes. At the end of each method_5773 call on a singer in the client's current level, a change
 * of phase stops any sound still playing and resets the per-phase state. A sound then starts at
 * most once per phase, when the phase is nonzero, method_5701 is false and the camera entity is
 * inside a radius of 16 times transitionSoundVolume().
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.SingerTransitionSound;
import evvomex.thesift.entity.SingerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(SingerEntity.class)
public abstract class SingerTransitionSoundMixin {

    /**
     * The phase last seen. It starts at 0, so a singer first observed at phase 0 never triggers a
     * reset.
     */
    @Unique
    private int theSift$soundPhase;
    /**
     * Set once a sound has started for the current phase, so repeated ticks in that phase do not
     * start another.
     */
    @Unique
    private boolean theSift$heardPhase;
    @Unique
    private SingerTransitionSound theSift$transitionSound;

    @Inject(method = "method_5773", at = @At("RETURN"))
    private void theSift$followSingerPhase(CallbackInfo ci) {
        SingerEntity singer = (SingerEntity) (Object) this;
        class_310 client = class_310.method_1551();
        // Skips singers that are not in the client's field_1687 level.
        if (client.field_1687 != singer.method_37908()) {
            return;
        }

        int phase = singer.transitionSoundPhase();
        // On any phase change, including a change to 0, the old sound is stopped through
        // method_4870 and the state is re-armed.
        if (phase != theSift$soundPhase) {
            if (theSift$transitionSound != null) {
                client.method_1483().method_4870(theSift$transitionSound);
            }
            theSift$transitionSound = null;
            theSift$soundPhase = phase;
            theSift$heardPhase = false;
        }

        class_1297 camera = client.method_1560();
        // For example, a volume of 0.5 gives radius 8, so the camera's squared distance must be
        // below 64.
        double radius = 16.0F * singer.transitionSoundVolume();
        // Squared distance from method_5858 is compared against radius squared, so no square root
        // is needed. Phase 0 never plays.
        if (phase == 0 || theSift$heardPhase || singer.method_5701() || camera == null
                || camera.method_5858(singer) >= radius * radius) {
            return;
        }

        // Marked as heard before playing, so later ticks in the same phase return early even while
        // the camera stays close.
        theSift$heardPhase = true;
        theSift$transitionSound = new SingerTransitionSound(singer, phase);
        client.method_1483().method_4873(theSift$transitionSound);
    }
}
