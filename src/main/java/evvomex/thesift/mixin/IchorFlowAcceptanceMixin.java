/*
 * Overrides method_15754 of class_3609 for ichor. A state passing
 * IchorWaterlogging.flowBreaksPlant yields true, and otherwise a state it can ichorlog yields
 * false; other fluids and states keep the original result.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3609;
import net.minecraft.class_3611;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3609.class)
public abstract class IchorFlowAcceptanceMixin {
    @Inject(method = "method_15754", at = @At("HEAD"), cancellable = true)
    private void theSift$acceptIchor(class_1922 level, class_2338 pos, class_2680 state, class_3611 fluid,
            CallbackInfoReturnable<Boolean> cir) {
        // flowBreaksPlant is tested first, so a state passing both checks gets true.
        if (IchorWaterlogging.isIchor(fluid) && IchorWaterlogging.flowBreaksPlant(state)) {
            cir.setReturnValue(true);
        } else if (IchorWaterlogging.isIchor(fluid) && IchorWaterlogging.canIchorlog(state)) {
            cir.setReturnValue(false);
        }
    }
}
