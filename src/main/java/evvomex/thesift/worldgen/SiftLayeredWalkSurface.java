/*
 * Looks for a standable feet position in one column, trying heights at growing distance from a
 * reference height: findFeet supplies the candidates and canStand judges each one.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_2338;
import net.minecraft.class_4538;

/**
 * Finds a standable position in a single column, searching outward from a reference height
 * (higher first, then lower) within the given range.
 */
public final class SiftLayeredWalkSurface {
    private SiftLayeredWalkSurface() {
    }

    public static class_2338 findFeet(class_4538 level, int x, int z, int referenceY, int range,
                                      int headroom) {
        // If the reference position fails method_22340, null is returned without trying any
        // height.
        if (!level.method_22340(new class_2338(x, referenceY, z))) {
            return null;
        }
        // With referenceY 64 and range 2 the order is 64, 65, 63, 66, 62. The distance > 0 guard
        // keeps 64 from being tried twice, and a negative range returns null.
        for (int distance = 0; distance <= range; distance++) {
            class_2338 higher = new class_2338(x, referenceY + distance, z);
            if (canStand(level, higher, headroom)) {
                return higher;
            }
            if (distance > 0) {
                class_2338 lower = new class_2338(x, referenceY - distance, z);
                if (canStand(level, lower, headroom)) {
                    return lower;
                }
            }
        }
        return null;
    }

    public static boolean canStand(class_4538 level, class_2338 feet, int headroom) {
        if (!level.method_22340(feet)
                || !level.method_8316(feet.method_10074()).method_15769()
                || !level.method_8320(feet.method_10074()).method_26234(level, feet.method_10074())) {
            return false;
        }
        // dy starts at 0, so the feet cell itself is the first headroom cell. A headroom of 0 or
        // less checks only the method_10074 position.
        for (int dy = 0; dy < headroom; dy++) {
            class_2338 pos = feet.method_10086(dy);
            if (!level.method_8316(pos).method_15769()
                    || !level.method_8320(pos).method_26220(level, pos).method_1110()) {
                return false;
            }
        }
        return true;
    }
}
