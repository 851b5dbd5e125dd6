// Stand-in for Minecraft's structure accessor, which finds structure starts through a level's chunks (class_5138): only the members this mod calls.
package net.minecraft;

import java.util.function.BiPredicate;

public class class_5138 {
    private final class_1936 level;

    public class_5138(class_1936 level) {
        this.level = level;
    }

    /** The start of the structure with a piece containing pos; class_3449.INVALID when there is none. */
    public class_3449 method_28388(class_2338 pos, class_3195 structure) {
        return find(pos, structure, (start, at) -> {
            for (class_3443 piece : start.method_14963()) {
                if (piece.method_14935().method_14662(at)) return true;
            }
            return false;
        });
    }

    /** The start of the structure whose whole box (all pieces together) contains pos; class_3449.INVALID when none. */
    public class_3449 method_38854(class_2338 pos, class_3195 structure) {
        return find(pos, structure, (start, at) -> {
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
            for (class_3443 piece : start.method_14963()) {
                class_3341 box = piece.method_14935();
                minX = Math.min(minX, box.method_35415());
                minY = Math.min(minY, box.method_35416());
                minZ = Math.min(minZ, box.method_35417());
                maxX = Math.max(maxX, box.method_35418());
                maxY = Math.max(maxY, box.method_35419());
                maxZ = Math.max(maxZ, box.method_35420());
            }
            return new class_3341(minX, minY, minZ, maxX, maxY, maxZ).method_14662(at);
        });
    }

    /** Looks through the starts that pos's chunk references for a valid one passing the test. */
    private class_3449 find(class_2338 pos, class_3195 structure, BiPredicate<class_3449, class_2338> test) {
        class_2791 chunk = level.method_22342(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_16422);
        for (long reference : chunk.method_12180(structure)) {
            class_3449 start = level.method_22342(class_1923.method_8325(reference), class_1923.method_8332(reference),
                    class_2806.field_16423).method_12181(structure);
            if (start != null && start.method_16657() && test.test(start, pos)) return start;
        }
        return class_3449.INVALID;
    }

    public void method_39784(class_3449 start) {
        start.addReference();
    }
}
