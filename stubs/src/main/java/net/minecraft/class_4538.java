// Stand-in for Minecraft's readable world view (class_4538): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4538 extends class_1920, class_4543.class_4544 {
    /** The chunk at chunk coordinates, made when {@code create}; null when absent and not made. */
    class_2791 method_8402(int x, int z, class_2806 status, boolean create);

    boolean method_8393(int x, int z);

    int method_8624(class_2902.class_2903 type, int x, int z);

    boolean method_8608();

    class_5455 method_30349();

    default class_2791 method_22342(int x, int z, class_2806 status) {
        return method_8402(x, z, status, true);
    }

    default class_2791 method_8392(int x, int z) {
        return method_22342(x, z, class_2806.field_12803);
    }

    default boolean method_22340(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    default boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    default class_6880<class_1959> method_23753(class_2338 pos) {
        return method_16359(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
    }

    default boolean method_8311(class_2338 pos) {
        return method_8314(class_1944.field_9284, pos) >= 15;
    }

    default int method_22339(class_2338 pos) {
        return Math.max(method_8314(class_1944.field_9284, pos), method_8314(class_1944.field_9282, pos));
    }

    /** The collision shapes of the blocks meeting the box, moved to their positions. */
    default Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        for (class_2338 pos : blocksIn(box)) {
            // The entity is ignored and the shape is asked without its context; Minecraft asks
            // with the entity's shape context, which some blocks answer differently.
            class_265 shape = method_8320(pos).method_26220(this, pos);
            if (shape.method_1110()) continue;
            class_265 moved = shape.method_1096(pos.method_10263(), pos.method_10264(), pos.method_10260());
            for (class_238 part : moved.method_1090()) {
                if (part.method_994(box)) {
                    shapes.add(moved);
                    break;
                }
            }
        }
        return shapes;
    }

    default boolean method_8587(class_1297 entity, class_238 box) {
        // Only block shapes count here; Minecraft's check also fails on colliding entities and,
        // for a given entity, on the world border.
        return !method_20812(entity, box).iterator().hasNext();
    }

    /** Whether any block meeting the box holds a fluid. */
    default boolean method_22345(class_238 box) {
        for (class_2338 pos : blocksIn(box)) if (!method_8316(pos).method_15769()) return true;
        return false;
    }

    private static Iterable<class_2338> blocksIn(class_238 box) {
        class_2338 min = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
        return class_2338.method_10097(min, new class_2338(
                Math.max(min.method_10263(), (int) Math.ceil(box.field_1320) - 1),
                Math.max(min.method_10264(), (int) Math.ceil(box.field_1325) - 1),
                Math.max(min.method_10260(), (int) Math.ceil(box.field_1324) - 1)));
    }
}
