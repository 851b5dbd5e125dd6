/*
 * Cancels block writes in class_3233 at positions that SiftCampProtection.protectsDecoration
 * reports as protected. Two entry points are hooked, method_30092 and method_37368, and for such
 * positions both return false without running the original code.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftCampProtection;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3233.class)
public abstract class SiftCampWorldGenWriteMixin {
    /** Rejects block writes at positions protected during camp decoration. */
    @Inject(method = "method_30092", at = @At("HEAD"), cancellable = true)
    private void sift$keepCampBlocks(class_2338 pos, class_2680 state, int flags, int recursionLimit,
            CallbackInfoReturnable<Boolean> cir) {
        // Unprotected positions leave cir untouched, so the original write proceeds.
        if (SiftCampProtection.protectsDecoration(pos)) cir.setReturnValue(false);
    }

    /** Also rejects protected positions in the write check used by ore blobs. */
    @Inject(method = "method_37368", at = @At("HEAD"), cancellable = true)
    private void sift$keepCampFromOreBlobs(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // The same check as above guards this path, which the doc comment ties to ore blobs.
        if (SiftCampProtection.protectsDecoration(pos)) cir.setReturnValue(false);
    }
}
