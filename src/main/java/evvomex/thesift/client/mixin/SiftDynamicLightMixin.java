/*
 * Post-processes the int returned by the static class_761.method_23793. The block position and the
 * already computed value go through TheSiftDynamicLightsInitializer.light, and the method returns
 * whatever that produces.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class SiftDynamicLightMixin {
    @Inject(method = "method_23793(Lnet/minecraft/class_1920;Lnet/minecraft/class_2680;Lnet/minecraft/class_2338;)I", at = @At("RETURN"), cancellable = true)
    private static void theSift$light(class_1920 level, class_2680 state, class_2338 pos, CallbackInfoReturnable<Integer> callback) {
        // getReturnValueI reads the original result as a primitive int. Since the injection sits
        // at RETURN, every return point of the method is rewritten.
        callback.setReturnValue(TheSiftDynamicLightsInitializer.light(pos, callback.getReturnValueI()));
    }
}
