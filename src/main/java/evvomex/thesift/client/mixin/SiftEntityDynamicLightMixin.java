/*
 * Post-processes the int returned by class_897.method_24088 for any entity type. The result and
 * the entity's position go through TheSiftDynamicLightsInitializer.light, the same function used
 * for block light.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class SiftEntityDynamicLightMixin<T extends class_1297> {
    @Inject(method = "method_24088", at = @At("RETURN"), cancellable = true)
    private void theSift$soulLight(T entity, float partialTick, CallbackInfoReturnable<Integer> callback) {
        // method_31166(partialTick) gives the entity's position at the current frame fraction, and
        // method_49638 converts it to a class_2338, so the lookup happens at the block the entity
        // occupies.
        callback.setReturnValue(TheSiftDynamicLightsInitializer.light(
            class_2338.method_49638(entity.method_31166(partialTick)),
            callback.getReturnValueI()
        ));
    }
}
