// Stand-in for Minecraft's mob body control (class_1330): keeps the body yaw with the heading or near the head.
package net.minecraft;

public class class_1330 {
    private final class_1308 field_6356;

    public class_1330(class_1308 mob) {
        this.field_6356 = mob;
    }

    public void method_6224() {
        class_243 v = field_6356.method_18798();
        if (v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 2.5E-7) {
            field_6356.field_6283 = field_6356.method_36454();
            return;
        }
        float offset = class_1335.wrap(field_6356.field_6283 - field_6356.field_6241);
        // Uses a fixed 75 degrees and never eases the body round to the head over time, unlike
        // Minecraft, which reads the mob's own head-rotation limit.
        if (Math.abs(offset) > 75.0F) field_6356.field_6283 = field_6356.field_6241 + Math.signum(offset) * 75.0F;
    }
}
