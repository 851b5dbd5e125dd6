/*
 * Wraps the method_8652 block write in two class_7130 methods, static method_41514 and instance
 * method_41468, with identical logic. When pos already holds ichor, a field_37569 state is
 * ichorlogged with IchorWaterlogging.fillState, and a field_10382 state is swapped for the fluid's
 * own block state from method_15759. The wrapped call then runs with the possibly changed state
 * and the same flags, and its result is returned.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_7130;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_7130.class)
public abstract class IchorSculkVeinMixin {
    // Inside ichor, placed veins stay ichorlogged and placed water becomes the ichor block.
    @WrapOperation(method = "method_41514", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1936;method_8652(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;I)Z"))
    private static boolean theSift$regrow(class_1936 level, class_2338 pos, class_2680 state, int flags,
            Operation<Boolean> original) {
        // The fluid is read before the write, so it reflects what is at pos; non-ichor fluid
        // leaves the state untouched.
        class_3610 fluid = level.method_8316(pos);
        if (IchorWaterlogging.isIchor(fluid.method_15772())) {
            // Only these two block states are changed; any other block placed in ichor is written
            // as given.
            if (state.method_27852(class_2246.field_37569)) state = IchorWaterlogging.fillState(state);
            else if (state.method_27852(class_2246.field_10382)) state = fluid.method_15759();
        }
        return original.call(level, pos, state, flags);
    }

    @WrapOperation(method = "method_41468", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1936;method_8652(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;I)Z"))
    private boolean theSift$onDischarged(class_1936 level, class_2338 pos, class_2680 state, int flags,
            Operation<Boolean> original) {
        // Same rule as theSift$regrow; changing one without the other makes the two paths
        // disagree.
        class_3610 fluid = level.method_8316(pos);
        if (IchorWaterlogging.isIchor(fluid.method_15772())) {
            if (state.method_27852(class_2246.field_37569)) state = IchorWaterlogging.fillState(state);
            else if (state.method_27852(class_2246.field_10382)) state = fluid.method_15759();
        }
        return original.call(level, pos, state, flags);
    }
}
