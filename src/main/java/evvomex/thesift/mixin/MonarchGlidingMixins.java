/*
 * Makes the monarch elytra pass two item checks made against class_1802.field_8833 by wrapping the
 * method_31574 call in class_1657.method_23668 and in class_1309.method_6053. The original
 * comparison runs first; if it fails and the item being tested for is field_8833, the stack is
 * tested against ModItems.MONARCH_ELYTRA. Checks for any other item are left unchanged.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

public final class MonarchGlidingMixins {
    private MonarchGlidingMixins() {
    }

    @Mixin(class_1657.class)
    public abstract static class Takeoff {
        @WrapOperation(
                method = "method_23668",
                at = @At(
                        value = "INVOKE",
                        target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z"
                )
        )
        private boolean theSift$allowMonarchTakeoff(class_1799 stack, class_1792 item, Operation<Boolean> original) {
            // && binds tighter than ||, so a monarch elytra stack checked against field_8833
            // yields true even though the original call returned false.
            return original.call(stack, item)
                    || item == class_1802.field_8833 && stack.method_31574(ModItems.MONARCH_ELYTRA);
        }
    }

    @Mixin(class_1309.class)
    public abstract static class Glide {
        @WrapOperation(
                method = "method_6053",
                at = @At(
                        value = "INVOKE",
                        target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z"
                )
        )
        private boolean theSift$allowMonarchGliding(class_1799 stack, class_1792 item, Operation<Boolean> original) {
            // Same rule as Takeoff, so both checks accept the same stacks.
            return original.call(stack, item)
                    || item == class_1802.field_8833 && stack.method_31574(ModItems.MONARCH_ELYTRA);
        }
    }
}
