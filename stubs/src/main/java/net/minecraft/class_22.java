// Stand-in for Minecraft's map state (class_22): only the members this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_22 {
    /** Item stack data: the decorations a map item adds to its map, by id. */
    public static final class_9331<Map<String, Decoration>> DECORATIONS = new class_9331<>("map_decorations");

    public final int centerX;
    public final int centerZ;
    public final byte scale;
    public final byte[] colors = new byte[128 * 128];

    public class_22(int centerX, int centerZ, byte scale) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
    }

    /** Stores the color; true when it changed. */
    public boolean method_32365(int x, int z, byte color) {
        int index = x + z * 128;
        if (colors[index] == color) {
            return false;
        }
        // The game also marks the changed pixel dirty so it is sent to players; nothing is marked
        // here.
        colors[index] = color;
        return true;
    }

    public void method_32370(int x, int z, byte color) {
        method_32365(x, z, color);
    }

    /** Adds a decoration of the given type at the position to the map item, replacing one with the same id. */
    public static void method_110(class_1799 stack, class_2338 pos, String id, class_6880<class_9428> type) {
        Map<String, Decoration> decorations = stack.method_57824(DECORATIONS);
        Map<String, Decoration> updated = decorations == null ? new LinkedHashMap<>() : new LinkedHashMap<>(decorations);
        updated.put(id, new Decoration(type, pos.method_10263(), pos.method_10260(), 180.0F));
        stack.method_57379(DECORATIONS, Map.copyOf(updated));
    }

    public record Decoration(class_6880<class_9428> type, double x, double z, float rotation) {
    }
}
