// Stand-in for Minecraft's item dispenser behavior (class_2347): only the members this mod calls.
package net.minecraft;

public class class_2347 implements class_2357 {
    public final class_1799 dispense(class_2342 pointer, class_1799 stack) {
        return method_10135(pointer, stack);
    }

    protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
        class_2350 facing = pointer.comp_1969().method_11654(class_2315.field_10918);
        class_243 at = class_2315.outputLocation(pointer, 0.7);
        class_1542 drop = new class_1542(pointer.comp_1967(), at.field_1352, at.field_1351, at.field_1350, stack.method_7971(1));
        // Fixed velocity here; Minecraft's adds random speed and spread and plays sound and
        // particles.
        drop.method_18800(facing.method_10148() * 0.3, facing.method_10164() * 0.3 + 0.2, facing.method_10165() * 0.3);
        pointer.comp_1967().method_8649(drop);
        return stack;
    }
}
