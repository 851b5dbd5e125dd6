/*
 * Changes how class_6748 samples height, density and biomes for instances built for the Sift. The
 * factory method_39342 sets theSift$sift on its result when the region's level key equals
 * TheSiftDimension.LEVEL_KEY and the result is not the instance method_39336() returns. The other
 * three hooks read that flag, and instances without it keep the original behaviour.
 */
package evvomex.thesift.mixin;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftBiomeTransition;

import net.minecraft.class_1959;
import net.minecraft.class_3233;
import net.minecraft.class_6748;
import net.minecraft.class_6749;
import net.minecraft.class_6880;
import net.minecraft.class_6910;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_6748.class)
public abstract class SiftBlenderSamplingMixin {
    @Shadow private static double method_39337(double compressedHeight) { throw new AssertionError(); }
    /**
     * Shadowed so the Sift biome sampler can read this instance's class_6749 entries.
     */
    @Shadow @Final private Long2ObjectOpenHashMap<class_6749> field_36343;
    /**
     * False by default; only theSift$identifyDimension sets it, and nothing here clears it.
     */
    @Unique private boolean theSift$sift;

    @Inject(method = "method_39342", at = @At("RETURN"), require = 1)
    private static void theSift$identifyDimension(class_3233 level, CallbackInfoReturnable<class_6748> cir) {
        // A null region or another dimension leaves the flag unset; the cast through Object
        // reaches the mixin field on the returned instance.
        if (level != null && level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
                && cir.getReturnValue() != class_6748.method_39336())
            ((SiftBlenderSamplingMixin)(Object)cir.getReturnValue()).theSift$sift = true;
    }

    /**
     * Only the method_39337 call inside method_39340(II) is replaced. When flagged, the offset is
     * linear around 128; e.g. y = 127.5 gives 0, y = 255.5 gives 1, and y = -0.5 gives -1.
     */
    @Redirect(method = "method_39340(II)Lnet/minecraft/class_6748$class_6956;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_6748;method_39337(D)D"), require = 1)
    private double theSift$linearSurfaceOffset(double y) {
        // In the Sift the height offset is linear instead of using the vanilla curve.
        return theSift$sift ? (y + 0.5 - 128.0) / 128.0 : method_39337(y);
    }

    /**
     * In the Sift, density between multiples of eight is interpolated linearly from the
     * blended densities at the cell boundaries below and above.
     */
    @Inject(method = "method_39338", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$resampleDensity(class_6910.class_6912 pos, double density, CallbackInfoReturnable<Double> cir) {
        // comp_372() supplies the y that the cell boundaries are computed from.
        int y = pos.comp_372();
        // Multiples of eight, negative ones included, fail this test and run the original method.
        if (theSift$sift && (y & 7) != 0) {
            // floorDiv rounds toward negative infinity, so y = -3 gives -8 rather than 0, and y =
            // 13 gives 8.
            int floor = Math.floorDiv(y, 8) * 8;
            // Both boundary samples re-enter this method at multiples of eight, so they fall
            // through to the original code and the recursion stops after one level.
            double bottom = ((class_6748)(Object)this).method_39338(
                    new class_6910.class_6914(pos.comp_371(), floor, pos.comp_373()), density);
            double top = ((class_6748)(Object)this).method_39338(
                    new class_6910.class_6914(pos.comp_371(), floor + 8, pos.comp_373()), density);
            // E.g. bottom 0.2, top 1.0 and y 13 give 0.2 + 0.8 * 5 / 8 = 0.7.
            cir.setReturnValue(bottom + (top - bottom) * (y - floor) / 8.0);
        }
    }

    @Inject(method = "method_39561", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$organicBiomeBoundary(int qx, int qy, int qz, CallbackInfoReturnable<class_6880<class_1959>> cir) {
        // When flagged, the biome comes entirely from SiftBiomeTransition.sample over field_36343,
        // and the original method_39561 body is skipped.
        if (theSift$sift) cir.setReturnValue(SiftBiomeTransition.sample(field_36343, qx, qy, qz));
    }
}
