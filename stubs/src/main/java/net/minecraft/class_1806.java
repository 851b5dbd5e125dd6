// Stand-in for Minecraft's filled map item (class_1806): only the members this mod calls.
package net.minecraft;

public class class_1806 extends class_1792 {
    /** Item stack data: which map a map item shows. */
    static final class_9331<class_9209> MAP_ID = new class_9331<>("map_id");

    public class_1806(class_1792.class_1793 settings) {
        super(settings);
    }

    /** A new map centered on the scaled grid cell holding x and z, saved in the level, and an item showing it. */
    public static class_1799 method_8005(class_1937 level, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        int size = 128 << scale;
        int centerX = Math.floorDiv(x + 64, size) * size + size / 2 - 64;
        int centerZ = Math.floorDiv(z + 64, size) * size + size / 2 - 64;
        // showIcons and unlimitedTracking are ignored here; the game stores them, with the
        // dimension, in the new map state.
        class_9209 id = level.method_17889();
        level.method_17890(id, new class_22(centerX, centerZ, scale));
        class_1799 stack = new class_1799(class_1802.field_8204);
        stack.method_57379(MAP_ID, id);
        return stack;
    }

    /** Drawing the terrain preview of an exploration map is the host's rendering work: nothing here. */
    public static void method_8002(class_3218 level, class_1799 stack) {
    }
}
