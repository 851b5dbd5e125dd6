/*
 * Wraps method_12063 of class_3244 so that SiftTeleportManager.onPlayerMovement receives the
 * player's position from before the vanilla handler ran. When method_18854 on the server returns
 * false, only the original call runs, with no position capture and no hook.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import evvomex.thesift.world.SiftTeleportManager;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2828;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_3244.class)
public abstract class SiftPortalMovementMixin {
    @Shadow public class_3222 field_14140;

    @WrapMethod(method = "method_12063")
    private void theSift$recordPortalCrossing(class_2828 movement,
                                              Operation<Void> original) {
        class_1937 source = field_14140.method_37908();
        if (!source.method_8503().method_18854()) {
            original.call(movement);
            return;
        }
        // The position is captured before the original call so the manager can compare it with
        // where the player ends up.
        class_243 origin = field_14140.method_19538();
        original.call(movement);
        // If the original call left the player in a different level, the hook is skipped, so
        // onPlayerMovement only sees moves that stay within one level.
        if (field_14140.method_37908() == source)
            SiftTeleportManager.onPlayerMovement(field_14140, origin);
    }
}
