/*
 * Answers placement questions for world features: which biome covers a position, where solid rock
 * tops out in a column, where a column's surface band ends and cave space begins, and whether a
 * floor block has enough walkable ground around it for plants or a tree. rockTop feeds
 * surfaceRockBottom, underground compares a height against that boundary, and lush and grim
 * combine a biome tag test with underground. plantFloor tries broadFloor first, then falls back to
 * spaghettiFloor or protected terrain plus a neighbour count. Every method is static and keeps no
 * state between calls.
 */
package evvomex.thesift.worldgen;

import java.util.Arrays;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_5281;
import net.minecraft.class_6880;

/** Shared decisions about whether a position lies in a cave habitat or on the surface. */
final class SiftCaveHabitat {
    private SiftCaveHabitat() {}

    /**
     * For a class_3233 level the lookup uses coordinates shifted right by 2, the 4-block cell
     * holding the block (x 37 gives cell 9); any other level is asked with the block position
     * itself.
     */
    static class_6880<class_1959> biome(class_5281 level, class_2338 pos) {
        if (level instanceof class_3233)
            return level.method_16359(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
        return level.method_23753(pos);
    }

    static int rockTop(class_5281 level, int x, int z) {
        // Starts one below the column height the level reports, capped one below the level's top
        // limit, then scans down at most 48 blocks (never under the level's bottom) for the first
        // ground block; if none is found the start height is returned unchanged.
        int top = Math.min(level.method_31600() - 1, level.method_8624(class_2902.class_2903.field_13194, x, z) - 1);
        class_2338.class_2339 pos = new class_2338.class_2339(x, top, z);
        for (int y = top; y >= Math.max(level.method_31607(), top - 48); y--) {
            pos.method_33098(y);
            if (SiftLandmarkTerrain.isGround(level.method_8320(pos))) return y;
        }
        return top;
    }

    static int surfaceRockBottom(class_5281 level, int x, int z) {
        return surfaceRockBottom(level, x, z, rockTop(level, x, z));
    }

    static int surfaceRockBottom(class_5281 level, int x, int z, int top) {
        // Outside a cave biome at the rock top, the surface band simply ends five blocks below it.
        if (!TheSiftDimension.isCaveBiome(biome(level, new class_2338(x, top, z)))) return top - 5;
        int low = level.method_31607() + 5, high = level.method_31600() - 1;
        // Binary search for the highest y still in a cave biome, which assumes cave cells form one
        // run from the bottom up; with top 60 and highest cave cell 80, 60 < 68 so the boundary is
        // 81, while top 75 gives 70.
        while (low < high) {
            // Rounding the midpoint up lets low = middle make progress: with low 10 and high 11
            // the middle is 11, not 10.
            int middle = (low + high + 1) >>> 1;
            if (TheSiftDimension.isCaveBiome(biome(level, new class_2338(x, middle, z)))) low = middle;
            else high = middle - 1;
        }
        // When the rock top lies well below the highest cave-biome cell, the surface
        // boundary is placed just above that cell instead of just below the rock top.
        return top < low - 12 ? low + 1 : top - 5;
    }

    static boolean underground(class_5281 level, class_2338 pos) {
        // Strictly below the boundary only, and rockTop is recomputed on every call.
        return pos.method_10264() < surfaceRockBottom(level, pos.method_10263(), pos.method_10260());
    }

    static class_6880<class_1959> surfaceBiome(class_5281 level, int x, int z) {
        // Samples one below the top limit, so the result does not depend on local terrain height.
        return biome(level, new class_2338(x, level.method_31600() - 1, z));
    }

    static boolean lush(class_5281 level, class_2338 pos) {
        // Both the biome tag and the underground test must hold; a tagged position in the surface
        // band is rejected.
        return biome(level, pos).method_40225(TheSiftDimension.OVERGROWN_CAVES) && underground(level, pos);
    }

    static boolean grim(class_5281 level, class_2338 pos) {
        return biome(level, pos).method_40225(TheSiftDimension.SOULSHALE_CAVES) && underground(level, pos);
    }

    static boolean spaghettiFloor(class_5281 level, class_2338 floor) {
        // A crawlway floor lies at y 40 or lower and has its two blocks above open.
        if (floor.method_10264() > 40 || !open(level.method_8320(floor.method_10084())) ||
                !open(level.method_8320(floor.method_10086(2)))) return false;
        // Some ground 3 to 18 blocks up acts as the ceiling; without it the floor is rejected.
        for (int dy = 3; dy <= 18; dy++)
            if (SiftLandmarkTerrain.isGround(level.method_8320(floor.method_10086(dy)))) return true;
        return false;
    }

    private static boolean open(class_2680 state) {
        // Open means not ground, fluid-free, and replaceable according to SiftLandmarkTerrain.
        return !SiftLandmarkTerrain.isGround(state) && state.method_26227().method_15769() &&
                SiftLandmarkTerrain.canReplace(state);
    }

    /** Accepts a broad floor, or a spaghetti crawlway or protected floor with at least two walkable neighbours. */
    static boolean plantFloor(class_5281 level, class_2338 floor) {
        if (broadFloor(level, floor)) return true;
        if (!spaghettiFloor(level, floor) && !SiftTerrainFeatureMemory.isProtectedTerrain(
                floor.method_10263(), floor.method_10264(), floor.method_10260())) return false;
        // Both fallback cases still need ground two blocks under the floor.
        if (!SiftLandmarkTerrain.isGround(level.method_8320(floor.method_10087(2)))) return false;
        int neighbours = 0;
        // Each face in this set adds at most one neighbour: the first of the side block one below,
        // level, or one above that is ground with a non-ground, fluid-free block over it counts,
        // and break stops that side counting twice.
        for (class_2350 face : class_2350.class_2353.field_11062) {
            class_2338 other = floor.method_10093(face);
            for (int dy = -1; dy <= 1; dy++) {
                class_2338 pos = other.method_10086(dy);
                if (!SiftLandmarkTerrain.isGround(level.method_8320(pos))) continue;
                class_2680 above = level.method_8320(pos.method_10084());
                if (!SiftLandmarkTerrain.isGround(above) && above.method_26227().method_15769()) {
                    if (++neighbours == 2) return true;
                    break;
                }
            }
        }
        return false;
    }

    /** Surface trees must stand outside cave biomes and no more than 12 blocks below the
     * median rock top of the surrounding columns. */
    static boolean surfaceTreeFloor(class_5281 level, class_2338 floor) {
        if (TheSiftDimension.isCaveBiome(biome(level, floor))) return false;
        int[] neighbours = new int[8];
        int index = 0;
        // Eight columns are sampled, six blocks out on the axes and four out on each diagonal.
        for (int[] offset : new int[][]{{-6, 0}, {6, 0}, {0, -6}, {0, 6}, {-4, -4}, {-4, 4}, {4, -4}, {4, 4}})
            neighbours[index++] = rockTop(level, floor.method_10263() + offset[0], floor.method_10260() + offset[1]);
        java.util.Arrays.sort(neighbours);
        // Index 4 of the sorted eight is the upper middle value; rock tops 50, 52, 55, 58, 60, 61,
        // 63, 70 give 60, so floors at y 48 or higher pass.
        return floor.method_10264() >= neighbours[4] - 12;
    }

    /** Requires ten supported, open-topped columns within two blocks (diamond) of the floor,
     * allowing a step of one block up or down. */
    static boolean broadFloor(class_5281 level, class_2338 floor) {
        if (!SiftLandmarkTerrain.isGround(level.method_8320(floor.method_10087(2)))) return false;
        int supported = 0;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            // Keeps the 13 cells with |dx| + |dz| at most 2, so 10 of those 13 must qualify.
            if (Math.abs(dx) + Math.abs(dz) > 2) continue;
            // Each cell is tried one above, level, then one below; a cell counts when it and the
            // block under it are ground and the block two above it is non-ground and fluid-free,
            // and break keeps one cell from counting twice.
            for (int dy = 1; dy >= -1; dy--) {
                cursor.method_10103(floor.method_10263() + dx, floor.method_10264() + dy, floor.method_10260() + dz);
                if (!SiftLandmarkTerrain.isGround(level.method_8320(cursor)) ||
                        !SiftLandmarkTerrain.isGround(level.method_8320(cursor.method_10100(0, -1, 0)))) continue;
                class_2680 above = level.method_8320(cursor.method_10100(0, 2, 0));
                if (!SiftLandmarkTerrain.isGround(above) && above.method_26227().method_15769()) {
                    if (++supported == 10) return true;
                    break;
                }
            }
        }
        return false;
    }
}
