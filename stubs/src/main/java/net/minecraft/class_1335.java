// Stand-in for Minecraft's mob move control (class_1335): turns towards the requested point and sets the walking speed.
package net.minecraft;

public class class_1335 {
    protected final class_1308 mob;
    protected double field_6370;
    protected double field_6369;
    protected double field_6367;
    protected double field_6372;
    protected class_1336 field_6374 = class_1336.field_6377;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6239(double x, double y, double z, double speed) {
        field_6370 = x;
        field_6369 = y;
        field_6367 = z;
        field_6372 = speed;
        field_6374 = class_1336.field_6378;
    }

    public boolean method_6241() {
        return field_6374 == class_1336.field_6378;
    }

    public double method_6235() {
        return field_6369;
    }

    // A request is used once: the next tick without a new one stands still.
    public void method_6240() {
        if (field_6374 != class_1336.field_6378) {
            mob.method_5930(0.0F);
            return;
        }
        field_6374 = class_1336.field_6377;
        double dx = field_6370 - mob.method_23317();
        double dz = field_6367 - mob.method_23321();
        // Only the horizontal offset is tested and the mob never jumps; Minecraft's move control
        // also counts the height difference and jumps when the target is higher than its step
        // height.
        if (dx * dx + dz * dz < 2.5E-7) {
            mob.method_5930(0.0F);
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.method_36456(method_6238(mob.method_36454(), yaw, 90.0F));
        mob.method_6125((float) (field_6372 * mob.method_45325(class_5134.field_23719)));
    }

    // Turns `from` towards `to` by at most `max` degrees.
    protected float method_6238(float from, float to, float max) {
        float delta = wrap(to - from);
        return from + Math.max(-max, Math.min(max, delta));
    }

    static float wrap(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public enum class_1336 {
        field_6377,
        field_6378
    }
}
