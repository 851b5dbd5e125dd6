/*
 * Lets class_5546 take in the mod's ichor fluids. method_32765 answers true for ICHOR and
 * FLOWING_ICHOR, and method_32764 then replaces the block with an ICHOR_CAULDRON and cancels the
 * vanilla handling. Every other fluid passes through both hooks untouched.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3611;
import net.minecraft.class_5546;
import net.minecraft.class_5556;
import net.minecraft.class_5712;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5546.class)
public abstract class EmptyCauldronIchorMixin {
	@Inject(method = "method_32765", at = @At("HEAD"), cancellable = true)
	private void theSift$acceptIchor(final class_3611 fluid, final CallbackInfoReturnable<Boolean> cir) {
		if (fluid == ModFluids.ICHOR || fluid == ModFluids.FLOWING_ICHOR) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_32764", at = @At("HEAD"), cancellable = true)
	private void theSift$receiveIchor(final class_2680 state, final class_1937 level, final class_2338 pos, final class_3611 fluid,
			final CallbackInfo ci) {
		if (fluid != ModFluids.ICHOR && fluid != ModFluids.FLOWING_ICHOR) {
			return;
		}
		// The new cauldron always starts at 1 on class_5556.field_27206, whichever of the two
		// ichor fluids arrived.
		final class_2680 next = ModBlocks.ICHOR_CAULDRON.method_9564()
				.method_11657(class_5556.field_27206, 1);
		level.method_8501(pos, next);
		// The game event carries the new state as context and is followed by world event 1047 with
		// data 0. The cancel comes last, so for ichor the vanilla body never runs.
		level.method_43276(class_5712.field_28733, pos, class_5712.class_7397.method_43287(next));
		level.method_20290(1047, pos, 0);
		ci.cancel();
	}
}
