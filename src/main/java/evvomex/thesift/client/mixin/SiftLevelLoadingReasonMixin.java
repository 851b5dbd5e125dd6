/*
 * Adjusts the value returned by class_634.method_59842 when a dimension change crosses the Sift
 * boundary. For those changes it records the old dimension in SiftLoadingScreenState and forces
 * the result to class_434.class_9678.field_51489. Every other dimension change keeps the original
 * value.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.loading.SiftLoadingScreenState;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_434;
import net.minecraft.class_5321;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class SiftLevelLoadingReasonMixin {
    @Inject(method = "method_59842", at = @At("RETURN"), cancellable = true)
    private void theSift$usePortalTransitionForSift(
        boolean playerDied,
        class_5321<class_1937> dimension,
        class_5321<class_1937> oldDimension,
        CallbackInfoReturnable<class_434.class_9678> callback
    ) {
        boolean enteringSift = dimension.equals(TheSiftDimension.LEVEL_KEY);
        boolean leavingSift = oldDimension.equals(TheSiftDimension.LEVEL_KEY);
        // A change counts only when exactly one side is the Sift. Sift to Sift (both true) and
        // non-Sift to non-Sift (both false) are both left untouched.
        boolean siftTransition = enteringSift != leavingSift;
        if (siftTransition) {
            // The old dimension is stored before the return value is replaced, so the
            // loading-screen state and the chosen result are updated together in one call.
            SiftLoadingScreenState.markVanillaTransition(oldDimension);
            callback.setReturnValue(class_434.class_9678.field_51489);
        }
    }
}
