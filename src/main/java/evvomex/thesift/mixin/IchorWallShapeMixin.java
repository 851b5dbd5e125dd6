/*
 * Replaces the class_2680 argument of class_2544's method_9530 and method_9549 at their head with
 * IchorState.dryDefault(state), so both methods compute from that result.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorState;

import net.minecraft.class_2544;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Wall shape logic works on the state without its ichorlogging.
@Mixin(class_2544.class)
public abstract class IchorWallShapeMixin {
    @ModifyVariable(method = {"method_9530", "method_9549"},
            at = @At("HEAD"), argsOnly = true)
    private class_2680 theSift$wallGeometry(class_2680 state) {
        return IchorState.dryDefault(state);
    }
}
