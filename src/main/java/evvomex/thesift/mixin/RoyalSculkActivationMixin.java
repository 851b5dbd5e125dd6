/*
 * Forwards every block change that method_19282 of class_3218 reports, with the position and the
 * old and new states, to RoyalSculkBlock.onBlockChanged once the original method returns.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.RoyalSculkBlock;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class RoyalSculkActivationMixin {
    /**
     * Refresh pedestal geometry after any block change in this level.
     */
    @Inject(method = "method_19282", at = @At("RETURN"), require = 1)
    private void theSift$refreshPedestal(class_2338 pos, class_2680 previous, class_2680 current, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class does not extend class_3218,
        // although at runtime this is that instance.
        RoyalSculkBlock.onBlockChanged((class_3218)(Object)this, pos, previous, current);
    }
}
