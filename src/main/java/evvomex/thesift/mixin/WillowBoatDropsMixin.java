/*
 * Replaces the planks block that class_1690's method_5623 gets from its variant. AshWillowBoat and
 * AshWillowChestBoat yield ModBlocks.ASH_WILLOW_PLANKS, and WillowBoat and WillowChestBoat yield
 * OVERGROWN_WILLOW_PLANKS. Every other boat still gets variant.method_7560().
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.AshWillowBoat;
import evvomex.thesift.entity.AshWillowChestBoat;
import evvomex.thesift.entity.WillowBoat;
import evvomex.thesift.entity.WillowChestBoat;

import net.minecraft.class_1690;
import net.minecraft.class_2248;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1690.class)
public abstract class WillowBoatDropsMixin {
    @Redirect(
            method = "method_5623",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1690$class_1692;method_7560()Lnet/minecraft/class_2248;"))
    private class_2248 theSift$willowPlanks(class_1690.class_1692 variant) {
        // The instanceof tests run on this, the boat, not on the variant, so the variant passed in
        // is ignored for these four types.
        if ((Object) this instanceof AshWillowBoat || (Object) this instanceof AshWillowChestBoat) {
            return ModBlocks.ASH_WILLOW_PLANKS;
        }
        if ((Object) this instanceof WillowBoat || (Object) this instanceof WillowChestBoat) {
            return ModBlocks.OVERGROWN_WILLOW_PLANKS;
        }
        return variant.method_7560();
    }
}
