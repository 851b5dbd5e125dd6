/*
 * Extends the JSON parsing done by class_785$class_786 for element rotations marked with the
 * boolean the_sift_rotation. Marked rotations without an axis become a class_789 built on the
 * origin pivot, with an attached quaternion made from x, y and z angles. Marked rotations also get
 * their angle returned as written. Unmarked JSON always reaches the original methods.
 */
package evvomex.thesift.client.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import evvomex.thesift.client.render.SiftEulerRotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_3518;
import net.minecraft.class_789;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_785$class_786")
public abstract class SiftModelRotationMixin {
    @Inject(method = "method_3410", at = @At("HEAD"), cancellable = true)
    private void theSift$modernElementRotation(
        JsonObject element,
        CallbackInfoReturnable<class_789> callback
    ) {
        // Elements without a rotation object are passed to the original method.
        if (!element.has("rotation")) {
            return;
        }

        JsonObject rotation = element.getAsJsonObject("rotation");
        // If the flag is absent or false, or an axis is present, the original single-axis format
        // is used.
        if (!class_3518.method_15258(rotation, "the_sift_rotation", false) || rotation.has("axis")) {
            return;
        }

        // This requires origin to be an array of at least three numbers. Dividing by 16 scales
        // them, so [8, 8, 8] becomes (0.5, 0.5, 0.5).
        JsonArray origin = rotation.getAsJsonArray("origin");
        Vector3f pivot = new Vector3f(
            origin.get(0).getAsFloat(),
            origin.get(1).getAsFloat(),
            origin.get(2).getAsFloat()
        ).div(16.0F);
        // The axis field_11052, angle 0 and false only fill the constructor. The face-rotation
        // hook reads just the pivot and the attached quaternion.
        class_789 result = new class_789(pivot, class_2350.class_2351.field_11052, 0.0F, false);

        // rotationZYX takes radians in z, y, x argument order. Each missing key counts as 0°, so
        // {"y": 90} gives a pure rotation of π/2 about Y.
        float degreesToRadians = (float)Math.PI / 180.0F;
        ((SiftEulerRotation) result).theSift$setEuler(new Quaternionf().rotationZYX(
            class_3518.method_15277(rotation, "z", 0.0F) * degreesToRadians,
            class_3518.method_15277(rotation, "y", 0.0F) * degreesToRadians,
            class_3518.method_15277(rotation, "x", 0.0F) * degreesToRadians
        ));
        callback.setReturnValue(result);
    }

    @Inject(method = "method_3403", at = @At("HEAD"), cancellable = true)
    private void theSift$signAngles(JsonObject rotation, CallbackInfoReturnable<Float> callback) {
        if (!class_3518.method_15258(rotation, "the_sift_rotation", false)) {
            return;
        }

        // A NaN or infinite angle falls through to the original method. Any finite value,
        // including a negative one, is returned as written.
        float angle = class_3518.method_15259(rotation, "angle");
        if (Float.isFinite(angle)) {
            callback.setReturnValue(angle);
        }
    }
}
