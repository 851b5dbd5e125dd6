/*
 * Changes the class_1718$3 slot. method_7680 additionally accepts CHAROITE stacks, and method_7679
 * always returns null instead of an identifier pair.
 */
package evvomex.thesift.mixin;

import com.mojang.datafixers.util.Pair;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/class_1718$3")
public abstract class EnchantmentFuelSlotMixin {
	@Inject(method = "method_7680", at = @At("HEAD"), cancellable = true)
	private void theSift$allowCharoite(final class_1799 stack, final CallbackInfoReturnable<Boolean> cir) {
		// Other stacks fall through to the vanilla test, so this only widens what the slot
		// accepts.
		if (stack.method_31574(ModItems.CHAROITE)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_7679", at = @At("HEAD"), cancellable = true)
	private void theSift$hideStaticLapisIcon(final CallbackInfoReturnable<Pair<class_2960, class_2960>> cir) {
		// This runs unconditionally, so no stack contents ever restore the vanilla pair.
		cir.setReturnValue(null);
	}
}
