/*
 * Gives each worldgen test a fresh level of the Sift with a fixed seed and one default biome, plus
 * box helpers to shape and read it. The constructor runs the test boot, clears the state of three
 * worldgen classes, and only then creates the level. fill, at and count take inclusive
 * coordinates. place runs a feature on a generation region wrapped around the level.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.TestBoot;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** A fresh Sift level of one biome for the worldgen tests, with helpers to shape and read it. */
final class WorldgenWorld {
    /**
     * Owns the registry access that holder reads biomes from; each world gets its own server.
     */
    final MinecraftServer server = new MinecraftServer();
    final class_3218 level;

    WorldgenWorld(long seed, class_5321<class_1959> biome) {
        // Boot runs before the trackers are cleared and before the level and registries are
        // touched.
        TestBoot.boot();
        // Clears what these classes hold, so placements left by an earlier test cannot change this
        // one.
        SiftTerrainFeatureMemory.clear();
        SiftLandmarkTracker.clear();
        SiftFeaturePlacementGuard.clearPortals();
        level = new class_3218(server, TheSiftDimension.LEVEL_KEY, null, seed);
        level.setDefaultBiome(holder(biome));
    }

    /**
     * Registers an empty biome under the key the first time it is asked for, so any key works; the
     * second lookup then cannot be empty.
     */
    class_6880<class_1959> holder(class_5321<class_1959> key) {
        class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
        if (biomes.method_40264(key).isEmpty()) class_2378.method_10230(biomes, key.method_29177(), new class_1959());
        return biomes.method_40264(key).orElseThrow();
    }

    /**
     * Bounds are inclusive: fill(4, 34, 4, 6, 34, 6, b) sets 3 x 1 x 3 = 9 blocks, each to the
     * block's default state with flag 2.
     */
    void fill(int x0, int y0, int z0, int x1, int y1, int z1, class_2248 block) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            level.method_8652(new class_2338(x, y, z), block.method_9564(), 2);
    }

    class_2248 at(int x, int y, int z) {
        return level.method_8320(new class_2338(x, y, z)).method_26204();
    }

    /**
     * Also inclusive: the box 10..11, 34, 10..11 holds 4 positions, so a full 2x2 patch counts 4.
     */
    int count(int x0, int y0, int z0, int x1, int y1, int z1, class_2248 block) {
        int count = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            if (at(x, y, z) == block) count++;
        return count;
    }

    /** Runs the feature on a generation region of the level for the chunk holding (x, z), as the host does. */
    boolean place(class_3031<class_3111> feature, int x, int z, long random) {
        // The origin's y is level.method_31607(), not the ground height, and the generator comes
        // from the given seed so a run repeats; each call makes a fresh region and a fresh
        // class_3111 config.
        return feature.method_13151(new class_5821<>(new class_3233(level), null, class_5819.method_43049(random),
                new class_2338(x, level.method_31607(), z), new class_3111()));
    }
}
