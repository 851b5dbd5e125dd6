/*
 * Replaces the sky drawing in class_761.method_3257 with SiftProceduralSkyRenderer when the client
 * level's key equals TheSiftDimension.LEVEL_KEY, foggy is false and SiftShaderCompat reports no
 * shader pack in use. In every other case the original method runs. SiftProceduralSkyRenderer is
 * closed at the end of class_761.close.
 */
package evvomex.thesift.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_761.class)
public abstract class SiftSkyRendererMixin {

    @Shadow private net.minecraft.class_638 field_4085;

    @org.spongepowered.asm.mixin.injection.Inject(method = "method_3257", at = @org.spongepowered.asm.mixin.injection.At("HEAD"), cancellable = true)
    private void theSift$renderSky(org.joml.Matrix4f view, org.joml.Matrix4f projection, float partialTick,
                                   net.minecraft.class_4184 camera, boolean foggy, Runnable setupFog,
                                   org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        // A null field_4085 is tested before method_27983 is read. Each early return leaves ci
        // uncancelled, so the original sky code runs.
        if (foggy || field_4085 == null || !field_4085.method_27983().equals(evvomex.thesift.world.TheSiftDimension.LEVEL_KEY)) {
            return;
        }
        if (evvomex.thesift.client.compat.SiftShaderCompat.isShaderPackInUse()) {
            return;
        }
        // setupFog runs before drawing. A fresh class_4587 is then seeded with the view matrix
        // through method_34425, so the renderer starts from the camera transform.
        setupFog.run();
        net.minecraft.class_4587 poses = new net.minecraft.class_4587();
        poses.method_34425(view);
        evvomex.thesift.client.render.SiftProceduralSkyRenderer.render(poses, field_4085, projection);
        // Cancelling skips the rest of method_3257, so only the procedural sky is drawn for this
        // frame.
        ci.cancel();
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "close", at = @org.spongepowered.asm.mixin.injection.At("TAIL"))
    private void theSift$closeSky(org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        evvomex.thesift.client.render.SiftProceduralSkyRenderer.close();
    }
}
