// Stand-in for Minecraft's direction (class_2350): only the members this mod calls.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 implements class_3542 {
    field_11033(0, -1, 0, -1),
    field_11036(0, 1, 0, -1),
    field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0),
    field_11039(-1, 0, 0, 1),
    field_11034(1, 0, 0, 3);

    private final int dx, dy, dz, horizontal;

    class_2350(int dx, int dy, int dz, int horizontal) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontal = horizontal;
    }

    /** Horizontal directions by index, turning clockwise from south. */
    public static class_2350 method_10139(int index) {
        // A negative index wraps with floorMod here, so -1 gives field_11034; Minecraft takes the
        // absolute remainder, so -1 gives field_11039.
        return switch (Math.floorMod(index, 4)) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    public static class_2350 method_10169(class_2351 axis, class_2352 sign) {
        for (class_2350 d : values())
            if (d.method_10166() == axis && d.method_10171() == sign) return d;
        throw new IllegalArgumentException();
    }

    public int method_10148() {
        return dx;
    }

    public int method_10164() {
        return dy;
    }

    public int method_10165() {
        return dz;
    }

    public class_2382 method_10163() {
        return new class_2382(dx, dy, dz);
    }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2352 method_10171() {
        return dx + dy + dz > 0 ? class_2352.field_11056 : class_2352.field_11060;
    }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** The next horizontal direction clockwise seen from above. */
    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("No clockwise direction for " + this);
        return method_10139(horizontal + 1);
    }

    /** Yaw in degrees this horizontal direction faces. */
    public float method_10144() {
        return (horizontal & 3) * 90.0F;
    }

    public String method_15434() {
        return switch (this) {
            case field_11033 -> "down";
            case field_11036 -> "up";
            case field_11043 -> "north";
            case field_11035 -> "south";
            case field_11039 -> "west";
            case field_11034 -> "east";
        };
    }

    public enum class_2351 implements class_3542 {
        field_11048,
        field_11052,
        field_11051;

        public String method_15434() {
            return this == field_11048 ? "x" : this == field_11052 ? "y" : "z";
        }
    }

    public enum class_2352 {
        field_11056,
        field_11060
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039);

        private final List<class_2350> directions;

        class_2353(class_2350... directions) {
            this.directions = List.of(directions);
        }

        @Override
        public Iterator<class_2350> iterator() {
            return directions.iterator();
        }
    }
}
