/*
 * Replaces the time-setting call inside method_13788 and method_13791, the two time command
 * methods, with theSift$commandTime.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.SiftLevelState;

import net.minecraft.class_3149;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3149.class)
public abstract class SiftTimeCommandMixin {
    /**
     * /time set and /time add hand the new time to setCommandTime where the level's data is
     * SiftLevelState.LevelData: the Sift glides to it, and the other wrapped levels reach their
     * wrapped data. Other levels jump as before.
     */
    @Redirect(method = {"method_13788", "method_13791"}, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_3218;method_29199(J)V"))
    private static void theSift$commandTime(class_3218 level, long time) {
        // Only levels whose data is SiftLevelState.LevelData get setCommandTime; every other level
        // still receives the call the redirect replaced, with the same time.
        if (level.method_8401() instanceof SiftLevelState.LevelData data) data.setCommandTime(time);
        else level.method_29199(time);
    }
}
