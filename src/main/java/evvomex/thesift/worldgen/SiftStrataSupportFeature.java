/*
 * Carves away floating rock fragments in the chunk, then builds stone pillar supports between cave
 * floors and ceilings at anchors on a 24-block grid. All terrain reads go through the Terrain view
 * from terrainView, and SiftStrataSupportShape uses that view to find fragments, locate each
 * support's floor and ceiling, and decide which voxels belong to a pillar. Each support is
 * recorded in SiftTerrainFeatureMemory before it is built, and the view's protectedRock reads that
 * memory back. The block for each voxel comes from material, using noise seeded by the anchor
 * cell's salt. Returns true when at least one block was written.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3233;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

public final class SiftStrataSupportFeature extends class_3031<class_3111> {
    public SiftStrataSupportFeature() { super(class_3111.field_24893); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
        SiftStrataSupportShape.Terrain terrain = terrainView(level, bounds);
        // Rounds down to the chunk's corner; the mask also works for negatives, e.g. 37 gives 32
        // and -5 gives -16.
        int minX = origin.method_10263() & ~15;
        int minZ = origin.method_10260() & ~15;
        boolean changed = false;
        // Clear loose rock fragments left floating in this chunk.
        for (SiftStrataSupportShape.Voxel fragment : SiftStrataSupportShape.floatingFragments(terrain, minX, minZ)) {
            class_2338 pos = new class_2338(fragment.x(), fragment.y(), fragment.z());
            if (level.method_37368(pos) && !SiftFeaturePlacementGuard.intersectsPortal(pos, 2)) {
                level.method_8652(pos, class_2246.field_10124.method_9564(), 2); changed = true;
            }
        }
        // Supports are anchored on a 24-block grid; only anchors inside this chunk are built here.
        for (int cellX = Math.floorDiv(minX, 24) - 1; cellX <= Math.floorDiv(minX + 15, 24) + 1; cellX++)
        for (int cellZ = Math.floorDiv(minZ, 24) - 1; cellZ <= Math.floorDiv(minZ + 15, 24) + 1; cellZ++) {
            // The salt depends on the level seed and the cell, so every chunk that visits a cell
            // computes the same anchor and shape for it.
            long salt = SiftStrataSupportShape.salt(level.method_8412(), cellX, cellZ);
            int x = SiftStrataSupportShape.anchorX(salt, cellX), z = SiftStrataSupportShape.anchorZ(salt, cellZ);
            if (x < minX || x > minX + 15 || z < minZ || z > minZ + 15) continue;
            if (SiftFeaturePlacementGuard.intersectsPortal(new class_2338(x, 0, z), 16)) continue;
            SiftStrataSupportShape.Support support = SiftStrataSupportShape.findSupport(terrain, x, z);
            if (support == null || SiftCampProtection.near(level, support.x(), support.z(), 8)) continue;
            // Recorded before building so the terrain view's protectedRock already reports this
            // support's rock.
            SiftTerrainFeatureMemory.support(salt, support);
            class_2338.class_2339 cursor = new class_2338.class_2339();
            // An 8-block radius gives a 17 by 17 footprint, clipped to the sampled bounds on the
            // next line.
            int radius = 8;
            boolean grimSurface = TheSiftDimension.isGrimSurfaceBiome(SiftCaveHabitat.surfaceBiome(level, x, z));
            for (int px = support.x() - radius; px <= support.x() + radius; px++)
            for (int pz = support.z() - radius; pz <= support.z() + radius; pz++) {
                if (!bounds.contains(px, pz)) continue;
                int cap = SiftStrataSupportShape.capTop(terrain, support, px, pz);
                // Starts 4 below the floor but never under 12, e.g. floor 40 scans from 36 up to
                // the cap.
                for (int y = Math.max(12, support.floor() - 4); y <= cap; y++) {
                    if (!SiftStrataSupportShape.contains(salt, support.x(), support.z(), support.floor(), support.ceiling(), px, y, pz)) continue;
                    cursor.method_10103(px, y, pz);
                    // Only air is filled, so existing rock keeps its block.
                    if (level.method_37368(cursor) && level.method_22347(cursor)) {
                        level.method_8652(cursor, material(salt, support, px, y, pz, grimSurface), 2); changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * A grim surface biome makes the whole pillar soulshale. Otherwise two noise samples are
     * blended 55/45 into a pocket value. Voxels at most 4 above the floor, more than 2.5 blocks
     * from the axis and with pocket above .48 become rubble; for example, offset (3, 0) has
     * distance 3.0. Other voxels become cobbled siftslate when pocket is above .57 or below -.68,
     * and plain siftslate otherwise.
     */
    private static class_2680 material(long salt, SiftStrataSupportShape.Support support, int x, int y, int z, boolean grimSurface) {
        if (grimSurface) return ModBlocks.SOULSHALE.method_9564();
        double pocket = .55 * SiftTerrainShapeNoise.noise(salt, x + z * .31, 7.0) + .45 * SiftTerrainShapeNoise.noise(salt ^ 0x38bad1L, y + x * .23, 6.0);
        double distance = Math.hypot(x - support.x(), z - support.z());
        if (y <= support.floor() + 4 && distance > 2.5 && pocket > .48) return ModBlocks.SIFT_RUBBLE.method_9564();
        if (pocket > .57) return ModBlocks.COBBLED_SIFTSLATE.method_9564();
        if (pocket < -.68) return ModBlocks.COBBLED_SIFTSLATE.method_9564();
        return ModBlocks.SIFTSLATE.method_9564();
    }

    static SiftStrataSupportShape.Terrain terrainView(class_5281 level, SiftWorldgenBounds bounds) {
        return new SiftStrataSupportShape.Terrain() {
            // Set only when the level is a generation region; otherwise every read goes through
            // the level.
            private final class_3233 region = level instanceof class_3233 generation ? generation : null;
            private final class_2338.class_2339 cursor = new class_2338.class_2339();
            // Caches the most recently used chunk, since consecutive samples usually fall in the
            // same chunk.
            private class_2791 lastChunk; private int lastChunkX; private int lastChunkZ;

            // Reads straight from the cached chunk inside the generation region, otherwise through the level.
            private class_2680 block(int x, int y, int z) {
                if (region == null || !bounds.contains(x, z)) return level.method_8320(new class_2338(x, y, z));
                // The shift floors negatives, so x = -1 maps to chunk -1.
                int chunkX = x >> 4, chunkZ = z >> 4;
                if (lastChunk == null || lastChunkX != chunkX || lastChunkZ != chunkZ) {
                    lastChunk = region.method_8392(chunkX, chunkZ);
                    lastChunkX = chunkX; lastChunkZ = chunkZ;
                }
                return lastChunk.method_8320(cursor.method_10103(x, y, z));
            }
            @Override public boolean ground(int x, int y, int z) { return SiftLandmarkTerrain.isGround(block(x, y, z)); }
            @Override public boolean air(int x, int y, int z) {
                class_2680 state = block(x, y, z);
                // Counts as air only with no fluid, not ground, and replaceable.
                return state.method_26227().method_15769() && !SiftLandmarkTerrain.isGround(state) && SiftLandmarkTerrain.canReplace(state);
            }
            // The heightmap value minus one, i.e. the topmost block rather than the space above
            // it.
            @Override public int surfaceY(int x, int z) { return level.method_8624(class_2902.class_2903.field_13194, x, z) - 1; }
            @Override public boolean canSample(int x, int z) { return bounds.contains(x, z); }
            @Override public boolean protectedRock(int x, int y, int z) { return SiftTerrainFeatureMemory.isSupport(x, y, z); }
        };
    }
}
