/*
 * Makes class_1317.method_20638 return false for class_1299.field_6093 in the Sift when the reason
 * is class_3730.field_16459 or field_16472. Every other type, reason or level goes on to the
 * vanilla check.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1317.class)
public abstract class SiftPigSpawnMixin {
    @Inject(method = "method_20638", at = @At("HEAD"), cancellable = true)
    private static void theSift$excludeWildPigs(class_1299<?> type, class_5425 level, class_3730 reason,
                                                class_2338 position, class_5819 random,
                                                CallbackInfoReturnable<Boolean> callback) {
        // Setting the return value at HEAD skips the vanilla body for this case. The level's key
        // is reached through method_8410, since the argument is only a class_5425.
        if (type == class_1299.field_6093 && (reason == class_3730.field_16459
                || reason == class_3730.field_16472)
                && level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)) callback.setReturnValue(false);
    }
}
