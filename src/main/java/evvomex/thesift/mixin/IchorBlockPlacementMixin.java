/*
 * Adjusts the state that class_1747.method_7712 passes to method_7708 when the fluid at the
 * context position is ichor and IchorWaterlogging.canContain accepts the state. When method_15771
 * is true the state is filled; any other ichor makes it explicitly not fluidlogged. Positions
 * without ichor, and states that cannot hold it, keep the state unchanged.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2680;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_1747.class)
public abstract class IchorBlockPlacementMixin {
	@ModifyArg(method = "method_7712", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1747;method_7708(Lnet/minecraft/class_1750;Lnet/minecraft/class_2680;)Z"), index = 1)
	private class_2680 theSift$placeInIchor(final class_2680 state, @Local(argsOnly = true) final class_1750 context) {
		// The @Local capture supplies the method's own context argument, which provides the world
		// and position whose fluid is read.
		final class_3610 fluid = context.method_8045().method_8316(context.method_8037());
		if (!IchorWaterlogging.isIchor(fluid.method_15772()) || !IchorWaterlogging.canContain(state)) {
			return state;
		}
		return fluid.method_15771()
				? IchorWaterlogging.fillState(state)
				// Flowing ichor leaves the placed block dry.
				: IchorWaterlogging.setFluidlogged(state, false);
	}
}
