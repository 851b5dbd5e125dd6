/*
 * Makes an optional diagonal-blocks library leave the mod's ICHORLOGGED property out of the
 * property count it takes in isTarget. @Pseudo with remap = false lets the mixin name that
 * library's class as a string rather than requiring it at compile time.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Collection;

import evvomex.thesift.fluid.IchorState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "fuzs/diagonalblocks/api/v2/impl/DiagonalBlockTypeImpl", remap = false)
public abstract class DiagonalBlockTypeMixin {
	@WrapOperation(method = "isTarget", at = @At(value = "INVOKE", target = "Ljava/util/Collection;size()I"), remap = false)
	private int theSift$countBaseProperties(final Collection<?> properties, final Operation<Integer> original) {
		final int count = original.call(properties);
		// Every Collection.size() call in isTarget is wrapped. For example, three properties that
		// include ICHORLOGGED are reported as two, the same count as the block without it.
		return properties.contains(IchorState.ICHORLOGGED) ? count - 1 : count;
	}
}
