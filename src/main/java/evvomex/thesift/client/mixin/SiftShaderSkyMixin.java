/*
 * Wraps the class_761.method_22710 call inside class_757.method_3188 so that sky work happens
 * around it. Before the call, the view and projection matrices go to SiftShaderSkyRenderer, and
 * its texture is prepared when SiftShaderpackSky.beginFrame() returns true. The original call then
 * runs with the same arguments. Afterwards, SiftShaderSkyRenderer.render() draws the sky only if
 * skyUsed() is false and SiftSkyShaderCompat.restoreSky() returns true.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_757.class)
public abstract class SiftShaderSkyMixin {

    @WrapOperation(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_761;method_22710(Lnet/minecraft/class_9779;ZLnet/minecraft/class_4184;Lnet/minecraft/class_757;Lnet/minecraft/class_765;Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;)V"))
    private void theSift$restoreSky(net.minecraft.class_761 levelRenderer,
                                    net.minecraft.class_9779 delta,
                                    boolean outline,
                                    net.minecraft.class_4184 camera,
                                    net.minecraft.class_757 renderer,
                                    net.minecraft.class_765 light,
                                    org.joml.Matrix4f view,
                                    org.joml.Matrix4f projection,
                                    Operation<Void> original) {
        // The matrices are captured on every frame before the original call, even on frames where
        // render() is never reached.
        evvomex.thesift.client.render.SiftShaderSkyRenderer.capture(view, projection);
        if (evvomex.thesift.client.compat.SiftShaderpackSky.beginFrame()) {
            evvomex.thesift.client.render.SiftShaderSkyRenderer.prepareTexture();
        }
        // All arguments pass through unchanged. Leaving this call out would drop the wrapped
        // method_22710 call entirely.
        original.call(levelRenderer, delta, outline, camera, renderer, light, view, projection);
        // Because of the && order, restoreSky() is called only when skyUsed() returned false for
        // this frame.
        if (!evvomex.thesift.client.compat.SiftShaderpackSky.skyUsed()
                && evvomex.thesift.client.compat.SiftSkyShaderCompat.restoreSky()) {
            evvomex.thesift.client.render.SiftShaderSkyRenderer.render();
        }
    }
}
