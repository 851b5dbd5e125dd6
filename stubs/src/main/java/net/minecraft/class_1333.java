// Stand-in for Minecraft's mob look control (class_1333): turns the head towards a point for a few ticks.
package net.minecraft;

import java.util.Optional;

public class class_1333 {
    protected final class_1308 mob;
    protected float field_6359;
    protected float maxPitchChange;
    protected int field_35103;
    protected double x;
    protected double y;
    protected double z;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        field_6359 = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        field_35103 = 2;
    }

    public void method_6231() {
        if (field_35103 > 0) {
            field_35103--;
            method_20251().ifPresent(yaw -> mob.field_6241 = method_6229(mob.field_6241, yaw, field_6359));
            targetPitch().ifPresent(pitch -> mob.method_36457(method_6229(mob.method_36455(), pitch, maxPitchChange)));
        } else {
            // Unlike Minecraft, the head is never held within the mob's head-rotation limit of its
            // body while the mob follows a path.
            mob.field_6241 = method_6229(mob.field_6241, mob.field_6283, 10.0F);
        }
    }

    protected Optional<Float> method_20251() {
        double dx = x - mob.method_23317(), dz = z - mob.method_23321();
        if (Math.abs(dx) < 1.0E-5 && Math.abs(dz) < 1.0E-5) return Optional.empty();
        return Optional.of((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }

    protected Optional<Float> targetPitch() {
        double dx = x - mob.method_23317(), dz = z - mob.method_23321();
        double dy = y - mob.method_23320();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) < 1.0E-5 && horizontal < 1.0E-5) return Optional.empty();
        return Optional.of((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
    }

    // Turns `from` towards `to` by at most `max` degrees.
    protected float method_6229(float from, float to, float max) {
        float delta = class_1335.wrap(to - from);
        return from + Math.max(-max, Math.min(max, delta));
    }
}
