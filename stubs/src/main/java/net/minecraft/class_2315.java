// Stand-in for Minecraft's dispenser block (class_2315): only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2315 {
    public static final class_2754<class_2350> field_10918 = class_2754.method_11850("facing", class_2350.class);
    public static final Map<class_1792, class_2357> field_10919 = new HashMap<>();

    public static void method_10009(class_1935 item, class_2357 behavior) {
        field_10919.put(item.method_8389(), behavior);
    }

    /** Dispensing a projectile item creates its entity in front of the dispenser and launches it that way. */
    public static <T extends class_1935 & class_9463> void method_58681(T item) {
        method_10009(item, new class_2347() {
            @Override
            protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
                class_2350 facing = pointer.comp_1969().method_11654(field_10918);
                class_1676 projectile = item.method_58648(pointer.comp_1967(), outputLocation(pointer, 0.7), stack, facing);
                float power = item.method_58653().power();
                // Velocity is exactly facing times power here; Minecraft also adds random spread
                // from the item's uncertainty and plays the dispense sound.
                projectile.method_18800(facing.method_10148() * power, facing.method_10164() * power, facing.method_10165() * power);
                pointer.comp_1967().method_8649(projectile);
                stack.method_7934(1);
                return stack;
            }
        });
    }

    /** The point the given distance out from the dispenser's center along its facing. */
    static class_243 outputLocation(class_2342 pointer, double distance) {
        class_2350 facing = pointer.comp_1969().method_11654(field_10918);
        class_243 center = pointer.method_53906();
        return new class_243(center.field_1352 + facing.method_10148() * distance, center.field_1351 + facing.method_10164() * distance,
                center.field_1350 + facing.method_10165() * distance);
    }
}
