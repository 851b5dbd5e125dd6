// Stand-in for Minecraft's voxel shape (class_265): a list of boxes in block-local coordinates.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    public List<class_238> method_1090() {
        return boxes;
    }

    /** The smallest box around every box of the shape. */
    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, z1 = Double.MAX_VALUE;
        double x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE, z2 = -Double.MAX_VALUE;
        for (class_238 b : boxes) {
            x1 = Math.min(x1, b.field_1323); y1 = Math.min(y1, b.field_1322); z1 = Math.min(z1, b.field_1321);
            x2 = Math.max(x2, b.field_1320); y2 = Math.max(y2, b.field_1325); z2 = Math.max(z2, b.field_1324);
        }
        return new class_238(x1, y1, z1, x2, y2, z2);
    }

    public class_265 method_1096(double dx, double dy, double dz) {
        return new class_265(boxes.stream().map(b -> b.method_989(dx, dy, dz)).toList());
    }

    /**
     * Tests one box at a time, here and in coversFace, so a cube or face covered only by several
     * boxes together does not count, while Minecraft tests the union of all boxes.
     */
    boolean fullCube() {
        for (class_238 b : boxes) {
            if (b.field_1323 <= 0 && b.field_1322 <= 0 && b.field_1321 <= 0 && b.field_1320 >= 1 && b.field_1325 >= 1 && b.field_1324 >= 1) return true;
        }
        return false;
    }

    /** Whether one box spans the whole unit face of a block on that side. */
    static boolean coversFace(class_238 b, class_2350 side) {
        boolean x = b.field_1323 <= 0 && b.field_1320 >= 1, y = b.field_1322 <= 0 && b.field_1325 >= 1, z = b.field_1321 <= 0 && b.field_1324 >= 1;
        return switch (side) {
            case field_11033 -> b.field_1322 <= 0 && x && z;
            case field_11036 -> b.field_1325 >= 1 && x && z;
            case field_11043 -> b.field_1321 <= 0 && x && y;
            case field_11035 -> b.field_1324 >= 1 && x && y;
            case field_11039 -> b.field_1323 <= 0 && y && z;
            case field_11034 -> b.field_1320 >= 1 && y && z;
        };
    }
}
