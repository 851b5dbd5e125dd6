/*
 * Replaces the fluid-tag test inside class_3085.method_13151, so a fluid matching ModFluids.ICHOR
 * via method_15780 always answers false.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_3085;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_6862;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3085.class)
public abstract class IchorLakeFreezeMixin {
    @Redirect(method = "method_13151", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_3610;method_15767(Lnet/minecraft/class_6862;)Z"))
    private boolean theSift$neverFreezeIchor(class_3610 fluid, class_6862<class_3611> tag) {
        // Short-circuits, so the original method_15767 tag check runs only for non-ichor fluids.
        return !fluid.method_15772().method_15780(ModFluids.ICHOR) && fluid.method_15767(tag);
    }
}
