/*
 * Places a small soulshale marker in the Sift dimension: a loot chest buried under a three-block
 * pillar near the middle of a 16-block cell, plus three to five single polished blocks on the
 * ground within eight blocks. method_13151 picks a base height with findBase, runs every placement
 * check, picks the scattered spots with nearbyGround, and reserves the area before writing
 * anything, so a failed check leaves the level untouched. clearColumn, buriedChestSite and
 * naturalGround are the shared terrain tests, and protect records each written column in
 * SiftTerrainFeatureMemory.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_7924;

public final class SoulshaleTowerFeature extends class_3031<class_3111> {
    /**
     * Horizontal radius of the scattered markers; also the half-width of the reserved square and
     * the distance passed to the portal, landmark and camp checks.
     */
    private static final int RADIUS = 8;

    public SoulshaleTowerFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        if (!level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)) return false;
        // Clearing the low four bits snaps to the 16-block cell, then 7 or 8 is added; origin x 37
        // gives 32 + 7 + 0 or 1, so 39 or 40, and x -5 gives -16 + 7, so -9 or -8.
        int x = (origin.method_10263() & ~0xf) + 7 + random.method_43048(2);
        int z = (origin.method_10260() & ~0xf) + 7 + random.method_43048(2);
        class_2338 base = findBase(level, random, x, z);
        // The base needs a clear three-block column, and the cell below it, where the chest goes,
        // needs natural ground beneath it and on every horizontal side.
        if (base == null || !clearColumn(level, base, 3) || !buriedChestSite(level, base.method_10074()))
            return false;
        // Rejects sites whose chest cell cannot be written or whose eight-block radius touches a
        // portal, a reserved landmark or a camp.
        if (!level.method_37368(base.method_10074())
                || SiftFeaturePlacementGuard.intersectsPortal(base, RADIUS)
                || SiftFeaturePlacementGuard.intersectsReservedLandmark(base, RADIUS)
                || SiftCampProtection.near(level, x, z, RADIUS)) return false;
        // Number of scattered markers, 3 to 5; the feature fails rather than place fewer.
        int target = 3 + random.method_43048(3);
        List<class_2338> candidates = new ArrayList<>();
        // Collects every offset inside the radius-8 disk except the centre, 196 in all, since 8 *
        // 8 = 64 bounds the squared distance.
        for (int dx = -RADIUS; dx <= RADIUS; dx++)
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                int distance = dx * dx + dz * dz;
                if (distance > 0 && distance <= RADIUS * RADIUS)
                    candidates.add(new class_2338(dx, 0, dz));
            }
        List<class_2338> scattered = new ArrayList<>();
        while (!candidates.isEmpty() && scattered.size() < target) {
            // Removing each drawn offset samples without replacement, so no spot is tried twice
            // and the loop ends once the disk is used up.
            class_2338 offset = candidates.remove(random.method_43048(candidates.size()));
            class_2338 pos = nearbyGround(level, x + offset.method_10263(),
                    base.method_10264(), z + offset.method_10260());
            // A spot is kept only if its ground lies within four blocks of the base height,
            // keeping the markers near the pillar's level.
            if (pos != null && Math.abs(pos.method_10264() - base.method_10264()) <= 4
                    && clearColumn(level, pos, 1))
                scattered.add(pos);
        }
        if (scattered.size() != target) return false;
        // The square is reserved only after every check has passed, so a rejected site reserves
        // nothing, and a false result aborts before any block is written.
        if (!SiftFeaturePlacementGuard.tryReserveSolid(x - RADIUS, z - RADIUS,
                x + RADIUS, z + RADIUS)) return false;
        class_2338 chestPos = base.method_10074();
        // Saved so the chest cell can be put back if no chest block entity appears.
        class_2680 ground = level.method_8320(chestPos);
        class_2350 facing = class_2350.method_10139(random.method_43048(4));
        level.method_8652(chestPos, class_2246.field_10034.method_9564()
                .method_11657(class_2281.field_10768, facing), 2);
        // Restore the original ground if no chest block entity was created
        if (!(level.method_8321(chestPos) instanceof class_2595 chest)) {
            level.method_8652(chestPos, ground, 2);
            return false;
        }
        chest.method_54867(class_5321.method_29179(class_7924.field_50079,
                class_2960.method_60655("the_sift", "chests/soulshale_tower")),
                random.method_43055());
        // The pillar fills the three cells clearColumn checked: two polished blocks under a
        // chiseled cap.
        level.method_8652(base, ModBlocks.POLISHED_SOULSHALE.method_9564(), 2);
        level.method_8652(base.method_10084(), ModBlocks.POLISHED_SOULSHALE.method_9564(), 2);
        level.method_8652(base.method_10086(2), ModBlocks.CHISELED_SOULSHALE.method_9564(), 2);
        // Protects from the chest, one below base, up to the cap two above.
        protect(base, -1, 2);
        for (class_2338 pos : scattered) {
            level.method_8652(pos, ModBlocks.POLISHED_SOULSHALE.method_9564(), 2);
            class_2338 above = pos.method_10084();
            class_2680 plant = level.method_8320(above);
            // Clears a non-air, replaceable, fluid-free block above the new marker when it can no
            // longer stay on the block under it.
            if (!plant.method_26215() && plant.method_45474()
                    && plant.method_26227().method_15769()
                    && !plant.method_26184(level, above)
                    && level.method_37368(above))
                level.method_8652(above, class_2246.field_10124.method_9564(), 2);
            protect(pos, 0, 0);
        }
        return true;
    }

    private static void protect(class_2338 pos, int bottom, int top) {
        SiftTerrainFeatureMemory.protectTerrain(pos.method_10263(), pos.method_10260(),
                pos.method_10264() + bottom, pos.method_10264() + top);
    }

    /**
     * True when each of the height cells from base upward can be written, holds no fluid or block
     * entity, and is air or replaceable.
     */
    private static boolean clearColumn(class_5281 level, class_2338 base, int height) {
        for (int dy = 0; dy < height; dy++) {
            class_2338 pos = base.method_10086(dy);
            class_2680 state = level.method_8320(pos);
            if (!level.method_37368(pos)
                    || !state.method_26227().method_15769()
                    || !state.method_26215() && !state.method_45474()
                    || level.method_8321(pos) != null) return false;
        }
        return true;
    }

    private static class_2338 findBase(class_5281 level, class_5819 random, int x, int z) {
        // Starts at the surface height but at most three below the level top, so the three-block
        // column fits.
        int top = Math.min(level.method_8624(class_2902.class_2903.field_13194, x, z),
                level.method_31600() - 3);
        class_2338 selected = null;
        int candidates = 0;
        // Picks one valid height uniformly at random (reservoir sampling)
        for (int y = top; y > level.method_31607() + 2; y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (!naturalGround(level, pos.method_10074())
                    || !buriedChestSite(level, pos.method_10074())
                    || !clearColumn(level, pos, 3)) continue;
            candidates++;
            // With k valid heights seen, the k-th replaces the choice with chance 1/k; with three
            // heights, each ends up chosen with chance 1/3.
            if (random.method_43048(candidates) == 0) selected = pos;
        }
        // Null when no height between the start and three above the floor qualifies.
        return selected;
    }

    /**
     * Searches outward from centerY in the order 0, +1, -1, +2, -2 up to ±4 and returns the first
     * cell that sits on natural ground and is clear, or null.
     */
    private static class_2338 nearbyGround(class_5281 level, int x, int centerY, int z) {
        for (int distance = 0; distance <= 4; distance++)
            for (int direction : new int[] {1, -1}) {
                // Skips the second pass at distance zero so the centre is tested once.
                if (distance == 0 && direction < 0) continue;
                class_2338 pos = new class_2338(x, centerY + distance * direction, z);
                if (pos.method_10264() <= level.method_31607()
                        || pos.method_10264() >= level.method_31600()) continue;
                if (naturalGround(level, pos.method_10074()) && clearColumn(level, pos, 1))
                    return pos;
            }
        return null;
    }

    /**
     * Checks the cell below and each horizontal neighbour; findBase tests the cell itself, so the
     * chest ends up enclosed on five sides.
     */
    private static boolean buriedChestSite(class_5281 level, class_2338 pos) {
        if (!naturalGround(level, pos.method_10074())) return false;
        for (class_2350 direction : class_2350.class_2353.field_11062)
            if (!naturalGround(level, pos.method_10093(direction))) return false;
        return true;
    }

    /**
     * Natural ground is one of the listed terrain blocks with a solid top face, no fluid and no
     * block entity.
     */
    private static boolean naturalGround(class_5281 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        return (SiftMonolithFeature.isSiftTerrain(state)
                || state.method_27852(ModBlocks.SOULSHALE_GROWTH)
                || state.method_27852(ModBlocks.ICHOR_SNOW_BLOCK)
                || state.method_27852(class_2246.field_37568))
                && state.method_26206(level, pos, class_2350.field_11036)
                && state.method_26227().method_15769()
                && level.method_8321(pos) == null;
    }
}
