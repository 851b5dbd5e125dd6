/*
 * Takes over class_796.method_3463 whenever the class_789 carries a quaternion attached through
 * SiftEulerRotation. In that case the vertex is rotated about the rotation's comp_1118 pivot and
 * the original single-axis code is skipped.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.render.SiftEulerRotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_789;
import net.minecraft.class_796;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_796.class)
public abstract class SiftFaceRotationMixin {
    @Inject(method = "method_3463", at = @At("HEAD"), cancellable = true)
    private void theSift$rotateEuler(Vector3f vertex, class_789 rotation, CallbackInfo callback) {
        // A null rotation, or one without an attached quaternion, returns early so the original
        // method rotates the vertex.
        if (rotation == null || ((SiftEulerRotation) rotation).theSift$getEuler() == null) {
            return;
        }

        // Each step mutates vertex in place: move to the pivot, rotate, move back. For example,
        // pivot (0.5, 0.5, 0.5) and vertex (1, 0.5, 0.5) rotated 90° about Y give (0.5, 0.5, 0).
        vertex.sub(rotation.comp_1118())
            .rotate(((SiftEulerRotation) rotation).theSift$getEuler())
            .add(rotation.comp_1118());
        callback.cancel();
    }
}
