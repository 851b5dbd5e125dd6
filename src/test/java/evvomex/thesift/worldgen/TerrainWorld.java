/*
 * Sets up a level in the Sift dimension for one seed and gives tests helpers to write blocks, read
 * them back and run registered features on it. Blocks are written straight into level, while
 * features run on region, which is built from that level. Each instance has its own server, so
 * biomes registered through holder never leak into another instance.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.TestBoot;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** A Sift level built for feature tests, its generation region, and helpers to shape and read it. */
final class TerrainWorld {
    final MinecraftServer server = new MinecraftServer();
    final class_3218 level;
    final class_3233 region;

    TerrainWorld(long seed) {
        // Booting comes first. After that the static memories are reset, so no claims from earlier
        // tests remain.
        TestBoot.boot();
        // A fresh server: nothing of an earlier test's portals or landmarks stays reserved.
        SiftTerrainFeatureMemory.clear();
        SiftFeaturePlacementGuard.clearPortals();
        SiftLandmarkTracker.clear();
        level = new class_3218(server, TheSiftDimension.LEVEL_KEY, null, seed);
        region = new class_3233(level);
    }

    /**
     * Looks up the biome in this server's registry. If the key is missing, an empty biome is
     * registered under it first, so repeated calls with the same key register it only once.
     */
    class_6880<class_1959> holder(class_5321<class_1959> key) {
        class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
        if (biomes.method_40264(key).isEmpty()) class_2378.method_10230(biomes, key.method_29177(), new class_1959());
        return biomes.method_40264(key).orElseThrow();
    }

    /** Sets the biome of the whole level. */
    void biome(class_5321<class_1959> key) {
        level.setDefaultBiome(holder(key));
    }

    /**
     * Bounds are inclusive on every axis. For example, fill(0, 5, 0, 0, 5, 0, b) sets exactly one
     * block.
     */
    void fill(int x0, int y0, int z0, int x1, int y1, int z1, class_2248 block) {
        class_2680 state = block.method_9564();
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            level.method_8652(new class_2338(x, y, z), state, 2);
    }

    class_2248 at(int x, int y, int z) {
        return level.method_8320(new class_2338(x, y, z)).method_26204();
    }

    /**
     * Uses the same inclusive bounds as fill. A layer from 0, y, 0 to 15, y, 15 covers 256 cells.
     */
    int count(int x0, int y0, int z0, int x1, int y1, int z1, class_2248 block) {
        int count = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            if (at(x, y, z) == block) count++;
        return count;
    }

    /** Runs the registered feature the_sift:id on the region as the host does. */
    @SuppressWarnings("unchecked")
    <C> boolean place(String id, int x, int y, int z, long random, C config) {
        class_3031<C> feature = (class_3031<C>) class_7923.field_41144.method_10223(class_2960.method_60655("the_sift", id));
        return feature.method_13151(new class_5821<>(region, null, class_5819.method_43049(random), new class_2338(x, y, z), config));
    }

    boolean place(String id, int x, int y, int z, long random) {
        // The form most tests use, passing a fresh class_3111 as the config.
        return place(id, x, y, z, random, new class_3111());
    }
}
