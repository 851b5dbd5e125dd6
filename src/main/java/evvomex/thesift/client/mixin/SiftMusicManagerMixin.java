/*
 * On each method_18669 call, this tracks whether the client level is the Sift. The first call
 * after that changes stops playback through method_4859 and writes 100 into field_5572. The flag
 * lives on the shadowed music-manager instance, so each instance tracks its own transitions.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1142;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1142.class)
public abstract class SiftMusicManagerMixin {
    @Shadow
    @Final
    private class_310 field_5575;

    @Shadow
    private int field_5572;

    @Shadow
    public abstract void method_4859();

    @Unique
    private boolean theSift$wasInSift;

    // When entering or leaving the Sift, stop the current track and reset the delay before the next one.
    @Inject(method = "method_18669", at = @At("HEAD"))
    private void theSift$changeDimensionMusic(CallbackInfo callback) {
        var level = field_5575.field_1687;
        var player = field_5575.field_1724;
        // The check is skipped while the client level and the player's level disagree. It is
        // simply repeated on the next call.
        if (level != null && (player == null || player.method_37908() != level)) return;
        // A player with no client level is skipped as well. With both null, the client counts as
        // outside the Sift.
        if (level == null && player != null) return;

        boolean inSift = level != null && level.method_27983().equals(TheSiftDimension.LEVEL_KEY);
        // theSift$wasInSift starts false, so joining a non-Sift level causes no reset, while
        // joining the Sift does.
        if (inSift == theSift$wasInSift) return;

        theSift$wasInSift = inSift;
        method_4859();
        // The same fixed 100 is written on every transition, whatever count the field held before.
        field_5572 = 100;
    }
}
