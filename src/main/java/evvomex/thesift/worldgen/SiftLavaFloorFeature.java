/*
 * Fills the 16-by-16 chunk-aligned area around the origin with the default state of
 * class_2246.field_10164, from method_31607 up to Y 11, in every cell that passes both checks, and
 * reports whether it placed anything.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

public final class SiftLavaFloorFeature extends class_3031<class_3111> {
    /** Highest Y level that is filled with lava. */
    private static final int LAVA_SURFACE_Y = 11;

    public SiftLavaFloorFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        // Clearing the low four bits rounds down to a multiple of 16, for negatives too: 37 gives
        // 32, and -5 gives -16.
        int chunkMinX = context.method_33655().method_10263() & ~15;
        int chunkMinZ = context.method_33655().method_10260() & ~15;
        // If method_31600 returns 8, the cap becomes 7. A cap below method_31607 leaves the Y loop
        // empty, so nothing is placed.
        int maxY = Math.min(LAVA_SURFACE_Y, level.method_31600() - 1);
        int placed = 0;
        class_2338.class_2339 cursor = new class_2338.class_2339();

        for (int x = chunkMinX; x < chunkMinX + 16; x += 1) {
            for (int z = chunkMinZ; z < chunkMinZ + 16; z += 1) {
                for (int y = level.method_31607(); y <= maxY; y += 1) {
                    cursor.method_10103(x, y, z);
                    if (level.method_8320(cursor).method_26215() && level.method_37368(cursor)) {
                        level.method_8652(cursor, class_2246.field_10164.method_9564(), 2);
                        placed += 1;
                    }
                }
            }
        }
        return placed > 0;
    }
}
