// Stand-in for Minecraft's camera-facing quad particle (class_3940): its size; quads are not built here.
package net.minecraft;

import org.joml.Quaternionf;

public abstract class class_3940 extends class_703 {
    protected float field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected class_3940(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    @Override
    public void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {
        // Identity rotation here; Minecraft turns the quad by the camera's rotation so it faces
        // the camera.
        method_60373(vertexConsumer, camera, new Quaternionf(), tickDelta);
    }

    protected void method_60373(class_4588 vertexConsumer, class_4184 camera, Quaternionf rotation, float tickDelta) {
    }

    public float method_18132(float tickDelta) {
        return field_17867;
    }
}
