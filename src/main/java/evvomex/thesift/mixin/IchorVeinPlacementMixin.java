/*
 * Post-processes the state returned by class_5778.method_33362: a field_37569 result at a position
 * whose fluid is ichor is replaced by IchorWaterlogging.fillState(result).
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5778;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Veins placed where ichor already is keep that fluid.
@Mixin(class_5778.class)
public abstract class IchorVeinPlacementMixin {
    @Inject(method = "method_33362(Lnet/minecraft/class_2680;Lnet/minecraft/class_1922;Lnet/minecraft/class_2338;Lnet/minecraft/class_2350;)Lnet/minecraft/class_2680;",
            at = @At("RETURN"), cancellable = true)
    private void theSift$preserveVeinFluid(class_2680 previous, class_1922 level, class_2338 pos,
            class_2350 face, CallbackInfoReturnable<class_2680> cir) {
        class_2680 result = cir.getReturnValue();
        // A null result passes through; other blocks, or a non-ichor fluid at pos, keep the
        // original return. The fluid is read from the level argument at pos.
        if (result != null && result.method_27852(class_2246.field_37569)
                && IchorWaterlogging.isIchor(level.method_8316(pos).method_15772())) {
            cir.setReturnValue(IchorWaterlogging.fillState(result));
        }
    }
}
