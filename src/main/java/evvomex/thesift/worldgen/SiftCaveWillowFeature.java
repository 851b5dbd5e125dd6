/*
 * Attempts to grow at most one overgrown willow tree per call, on one call in four. It samples up
 * to 24 random columns inside the chunk, 2 to 13 blocks from its corner, and scans each from no
 * higher than 210 down to 16. It picks the first air cell that stands on a lush, broad,
 * unprotected floor and has an air box 5 wide and 10 high above it. The tree's reach is limited by
 * bounds covering the origin chunk plus a neighbour margin, and the call returns true as soon as
 * one tree is placed.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_2338;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftCaveWillowFeature extends class_3031<class_3111> {
    public SiftCaveWillowFeature() { super(class_3111.field_24893); }

    @Override public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        if (random.method_43048(4) != 0) return false;
        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
        for (int attempt = 0; attempt < 24; attempt++) {
            int x = (origin.method_10263() & ~15) + 2 + random.method_43048(12);
            int z = (origin.method_10260() & ~15) + 2 + random.method_43048(12);
            int top = Math.min(210, Math.min(SiftCaveHabitat.rockTop(level, x, z) + 1,
                    SiftCaveHabitat.surfaceRockBottom(level, x, z) - 1));
            for (int y = top; y >= 16; y--) {
                class_2338 pos = new class_2338(x, y, z);
                if (!level.method_22347(pos) || !SiftCaveHabitat.lush(level, pos.method_10074())
                        || !SiftCaveHabitat.broadFloor(level, pos.method_10074())
                        || SiftTerrainFeatureMemory.isProtectedTerrain(x, y - 1, z)) continue;
                boolean clear = true;
                // The inner `break` leaves only the dz loop, but setting `clear` to false also
                // ends the two outer loops through their conditions.
                for (int dy = 0; dy < 10 && clear; dy++) for (int dx = -2; dx <= 2 && clear; dx++)
                    for (int dz = -2; dz <= 2; dz++)
                        if (!level.method_22347(pos.method_10069(dx, dy, dz))) { clear = false; break; }
                if (clear && OvergrownWillowTreeFeature.placeAt(level, random, pos, bounds, false)) return true;
            }
        }
        return false;
    }
}
