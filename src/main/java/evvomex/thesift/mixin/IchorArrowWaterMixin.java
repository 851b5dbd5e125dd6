/*
 * Adjusts class_1297.method_5799 at each return: a false answer becomes true when the entity is a
 * class_1665 that ProjectileFluidEffects reports as touching ichor.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.ProjectileFluidEffects;

import net.minecraft.class_1297;
import net.minecraft.class_1665;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Treats arrows touching ichor as being in water. */
@Mixin(class_1297.class)
public abstract class IchorArrowWaterMixin {
	@Inject(method = "method_5799", at = @At("RETURN"), cancellable = true)
	private void theSift$arrowWaterInertia(final CallbackInfoReturnable<Boolean> cir) {
		// The false check comes first, so the ichor lookup happens only when the answer would
		// otherwise stay false; other entity types are never affected.
		if (!cir.getReturnValueZ()
				&& (Object) this instanceof final class_1665 arrow
				&& ProjectileFluidEffects.isTouchingIchor(arrow)) {
			cir.setReturnValue(true);
		}
	}
}
