// Stand-in for Minecraft's random position picker for mobs (class_5532): a random spot facing away from a point.
package net.minecraft;

public final class class_5532 {
    private class_5532() {
    }

    // A random position up to `horizontal` blocks away on the side opposite to `from`, within `vertical` blocks of height.
    public static class_243 method_31511(class_1314 mob, int horizontal, int vertical, class_243 from) {
        // Never null here and no path check is made; Minecraft's version returns null when it
        // finds no usable spot.
        class_5819 random = mob.method_59922();
        double ax = mob.method_23317() - from.field_1352, az = mob.method_23321() - from.field_1350;
        double base = ax * ax + az * az < 1.0E-7 ? random.method_43058() * Math.PI * 2.0 : Math.atan2(az, ax);
        double angle = base + (random.method_43058() - 0.5) * Math.PI / 2.0;
        double distance = 1.0 + random.method_43058() * (horizontal - 1);
        double dy = random.method_43048(2 * vertical + 1) - vertical;
        return new class_243(mob.method_23317() + Math.cos(angle) * distance, mob.method_23318() + dy,
                mob.method_23321() + Math.sin(angle) * distance);
    }
}
