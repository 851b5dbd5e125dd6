/*
 * Head injections on three class_3737 methods take over for ichor. Capability and filling defer to
 * IchorWaterlogging, and draining an ichorlogged state clears the flag and returns an ichor
 * bucket. For non-ichor fluids, or states that are not ichorlogged, nothing is set and the default
 * methods run.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorWaterlogging;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3737;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Route ichor fills and drains of waterloggable blocks through the ichorlog helpers.
@Mixin(class_3737.class)
public interface IchorSimpleWaterloggedMixin {
    @Inject(method = "method_10310", at = @At("HEAD"), cancellable = true)
    private void theSift$canFill(class_1657 user, class_1922 level, class_2338 pos, class_2680 state, class_3611 fluid,
            CallbackInfoReturnable<Boolean> cir) {
        // For ichor the answer comes only from canFill(state); the user, level and pos arguments
        // are not consulted.
        if (IchorWaterlogging.isIchor(fluid)) cir.setReturnValue(IchorWaterlogging.canFill(state));
    }

    @Inject(method = "method_10311", at = @At("HEAD"), cancellable = true)
    private void theSift$fill(class_1936 level, class_2338 pos, class_2680 state, class_3610 fluid,
            CallbackInfoReturnable<Boolean> cir) {
        if (IchorWaterlogging.isIchor(fluid.method_15772())) {
            // Only when method_15771 is true does fill run; otherwise it is skipped and false is
            // returned.
            cir.setReturnValue(fluid.method_15771() && IchorWaterlogging.fill(level, pos, state));
        }
    }

    @Inject(method = "method_9700", at = @At("HEAD"), cancellable = true)
    private void theSift$drain(class_1657 user, class_1936 level, class_2338 pos, class_2680 state,
            CallbackInfoReturnable<class_1799> cir) {
        if (IchorWaterlogging.isIchorlogged(state)) {
            // Writes the state with fluidlogging cleared using flags 3, then calls method_22352
            // with true if the original state fails method_26184 at pos.
            level.method_8652(pos, IchorWaterlogging.setFluidlogged(state, false), 3);
            if (!state.method_26184(level, pos)) level.method_22352(pos, true);
            // Returns a new ICHOR_BUCKET stack, and the default drain never runs for ichorlogged
            // states.
            cir.setReturnValue(new class_1799(ModFluids.ICHOR_BUCKET));
        }
    }
}
