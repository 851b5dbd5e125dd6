/*
 * Widens the spawn check in class_1317's method_20638 for class_1299.field_42622 alone. After the
 * original check returns false for that type, the result becomes true when the block state at
 * pos.method_10074() passes method_26206 for class_2350.field_11036.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1317.class)
public abstract class SnifferSpawnPlacementMixin {
    @Inject(method = "method_20638", at = @At("RETURN"), cancellable = true)
    private static void theSift$allowSniffersOnSturdyGround(class_1299<?> type, class_5425 level,
            class_3730 reason, class_2338 pos, class_5819 random, CallbackInfoReturnable<Boolean> cir) {
        // Other types and results that are already true pass through unchanged, so this hook can
        // only allow spawns and never forbids one.
        if (type != class_1299.field_42622 || cir.getReturnValueZ()) return;
        class_2338 below = pos.method_10074();
        if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
            cir.setReturnValue(true);
        }
    }
}
