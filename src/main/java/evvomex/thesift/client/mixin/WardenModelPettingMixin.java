/*
 * Overrides part of class_7280's pose at the end of method_42580 when the render state, cast to
 * WardenPettingAccess, reports theSift$isPettingDarkSniffer(). field_38322 gets fixed rotations,
 * with a time-driven stroke added to field_3654. field_38317's field_3654 is raised to at least
 * 0.22.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.entity.WardenPettingAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_630;
import net.minecraft.class_7260;
import net.minecraft.class_7280;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_7280.class)
public abstract class WardenModelPettingMixin {

    @Shadow @Final protected class_630 field_38322;
    @Shadow @Final protected class_630 field_38317;

    /**
     * Running at TAIL, these assignments replace any values method_42580 set on the same fields
     * earlier in the call.
     */
    @Inject(method = "method_42580(Lnet/minecraft/class_7260;FFFFF)V", at = @At("TAIL"))
    private void theSift$animatePetting(class_7260 state, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, CallbackInfo ci) {
        // The cast requires the class_7260 state to implement WardenPettingAccess. When the flag
        // is false, the model keeps its computed pose.
        if (!((WardenPettingAccess) state).theSift$isPettingDarkSniffer()) {
            return;
        }

        // The stroke is 0.16 times method_15374 of ageInTicks * 0.32, so it follows ageInTicks and
        // needs no stored state.
        float stroke = class_3532.method_15374(ageInTicks * 0.32F) * 0.16F;
        field_38322.field_3654 = -0.66F + stroke;
        field_38322.field_3675 = -0.1F;
        field_38322.field_3674 = -0.08F;
        // Math.max only raises the value: an existing field_3654 above 0.22 is kept as it is.
        field_38317.field_3654 = Math.max(field_38317.field_3654, 0.22F);
    }
}
