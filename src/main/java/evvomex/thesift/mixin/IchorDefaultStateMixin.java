/*
 * Runs class_2248 default states through IchorState.dryDefault at two points. The first is the
 * value held in field_10646 when the constructor returns. The second is every state passed to
 * method_9590, which is filtered before that method's body sees it.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorState;

import net.minecraft.class_2248;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public abstract class IchorDefaultStateMixin {
	@Shadow private class_2680 field_10646;

	@Inject(method = "<init>", at = @At("RETURN"))
	private void theSift$initialDefault(final CallbackInfo ci) {
		// Applied after the whole constructor has run, so it also covers a state the constructor
		// set through method_9590, which dryDefault then sees a second time.
		this.field_10646 = IchorState.dryDefault(this.field_10646);
	}

	@ModifyVariable(method = "method_9590", at = @At("HEAD"), argsOnly = true)
	private class_2680 theSift$dryDefault(final class_2680 state) {
		return IchorState.dryDefault(state);
	}
}
