/*
 * Rewrites the movement vector that class_1309.method_6091 passes to method_5784, so a player's
 * MonarchFlight can reshape it.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.item.MonarchFlightAccess;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_1309.class)
public abstract class MonarchFlightMovementMixin {
    @ModifyArg(
            method = "method_6091",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1309;method_5784(Lnet/minecraft/class_1313;Lnet/minecraft/class_243;)V"
            ),
            index = 1
    )
    private class_243 theSift$lift(class_243 vanillaMovement) {
        // Only class_1657 instances, which gain MonarchFlightAccess through
        // MonarchFlightPlayerMixin, are adjusted; other entities keep the original vector.
        if ((Object) this instanceof class_1657 player) {
            return ((MonarchFlightAccess) player).theSift$monarchFlight().movement(player, vanillaMovement);
        }
        return vanillaMovement;
    }
}
