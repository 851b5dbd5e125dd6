/*
 * Places a rib-cage skeleton of axis-oriented field_10166 blocks on the organic desert surface.
 * The generate method tries up to eight surface points in the chunk, with several variant and
 * rotation fits at each. placeVariant builds the shape, fits it to the terrain under its legs and
 * checks every block. It then reserves the area through SiftFeaturePlacementGuard, and only after
 * that writes the blocks and records their columns as protected terrain. shape and put produce the
 * rotated layout, and surfaceY finds ground beneath air and plants.
 */
package evvomex.thesift.worldgen;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class OrganicRibFossilFeature extends class_3031<class_3111> {
    public OrganicRibFossilFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        int chunkX = origin.method_10263() & ~15;
        int chunkZ = origin.method_10260() & ~15;
        for (int attempt = 0; attempt < 8; ++attempt) {
            // The first attempt uses the origin itself; later ones pick x and z from 2 to 13
            // within the chunk, keeping a two-block margin on each side.
            int x = attempt == 0 ? origin.method_10263() : chunkX + 2 + random.method_43048(12);
            int z = attempt == 0 ? origin.method_10260() : chunkZ + 2 + random.method_43048(12);
            if (!TheSiftDimension.isOrganicDesert(SiftCaveHabitat.surfaceBiome(level, x, z))) continue;
            int y = surfaceY(level, x, z);
            if (y == Integer.MIN_VALUE) continue;
            class_2338 candidate = new class_2338(x, y, z);
            int preferredVariant = random.method_43048(12);
            int preferredRotation = random.method_43048(4);
            // The first fit uses the preferred variant and rotation. Fits 1 to 3 fall back to
            // variants 0, 4 and 8, starting at the random family and turning a quarter more each
            // time. For family 2 and preferred rotation 3 they try variant 8 at rotation 0,
            // variant 0 at rotation 1 and variant 4 at rotation 2.
            int family = random.method_43048(3);
            for (int fitIndex = 0; fitIndex < 4; ++fitIndex) {
                int variant = fitIndex == 0 ? preferredVariant : (family + fitIndex - 1) % 3 * 4;
                if (placeVariant(level, candidate, variant, preferredRotation + fitIndex & 3)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works in two passes so that nothing is written unless the whole skeleton fits; it returns
     * false at the first failed test and true after writing.
     */
    public static boolean placeVariant(class_5281 level, class_2338 center, int variant, int rotation) {
        Map<class_2338, class_2350.class_2351> shape = shape(variant, rotation);
        Map<class_2338, Integer> bases = new LinkedHashMap<>();
        int minBase = Integer.MAX_VALUE, maxBase = Integer.MIN_VALUE;
        // Legs end at relative y -2, so these entries are the leg feet, and each foot column must
        // have a surface.
        for (class_2338 relative : shape.keySet()) {
            if (relative.method_10264() != -2) continue;
            int y = surfaceY(level, center.method_10263() + relative.method_10263(),
                    center.method_10260() + relative.method_10260());
            if (y == Integer.MIN_VALUE) return false;
            bases.put(relative, y);
            minBase = Math.min(minBase, y);
            maxBase = Math.max(maxBase, y);
        }
        // Feet may differ in height by at most 4. The skeleton is re-centred at their midpoint
        // rounded up, so feet at 60 and 63 give 62, and that centre may not move more than 3 from
        // the candidate height.
        if (bases.isEmpty() || maxBase - minBase > 4) return false;
        int adapted = (minBase + maxBase + 1) / 2;
        if (Math.abs(adapted - center.method_10264()) > 3) return false;
        class_2338 fittedCenter = new class_2338(center.method_10263(), adapted, center.method_10260());
        for (Map.Entry<class_2338, Integer> base : bases.entrySet()) {
            int x = fittedCenter.method_10263() + base.getKey().method_10263();
            int z = fittedCenter.method_10260() + base.getKey().method_10260();
            // Both blocks beneath each foot's surface must be ground.
            for (int depth = 1; depth <= 2; ++depth) {
                if (!SiftLandmarkTerrain.isGround(level.method_8320(
                        new class_2338(x, base.getValue() - depth, z)))) return false;
            }
            // Extends each leg down so its column reaches at least two blocks below that foot's
            // own surface. For a centre at 62 and a surface at 60 this adds relative y -4 and -3,
            // absolute 58 and 59; a surface at 62 adds nothing. The keys are already rotated, so
            // they go straight into the map rather than through put.
            int supportTop = base.getValue() - fittedCenter.method_10264() - 2;
            for (int y = supportTop; y < -2; ++y) {
                shape.put(new class_2338(base.getKey().method_10263(), y, base.getKey().method_10260()),
                        class_2350.class_2351.field_11052);
            }
        }
        int x0 = Integer.MAX_VALUE, z0 = Integer.MAX_VALUE;
        int x1 = Integer.MIN_VALUE, z1 = Integer.MIN_VALUE;
        Set<class_2338> supportColumns = new HashSet<>();
        Map<class_2338, int[]> protectedColumns = new LinkedHashMap<>();
        // Validation pass: every block must be writable and unprotected, and every column must
        // have an organic desert surface. Each target must hold no fluid and no field_10166 block,
        // and must be air, ground or a desert plant. Blocks from relative y 3 upward may not
        // replace ground, so the arches stand in open air. The pass also gathers the bounding box
        // and the y range of each column.
        for (Map.Entry<class_2338, class_2350.class_2351> entry : shape.entrySet()) {
            class_2338 pos = fittedCenter.method_10081(entry.getKey());
            class_2338 column = new class_2338(pos.method_10263(), 0, pos.method_10260());
            if (!level.method_37368(pos)
                    || SiftTerrainFeatureMemory.isProtectedTerrain(pos.method_10263(), pos.method_10264(), pos.method_10260()))
                return false;
            if (supportColumns.add(column) && !TheSiftDimension.isOrganicDesert(
                    SiftCaveHabitat.surfaceBiome(level, pos.method_10263(), pos.method_10260()))) {
                return false;
            }
            class_2680 state = level.method_8320(pos);
            if (!state.method_26227().method_15769() || state.method_27852(class_2246.field_10166)
                    || (!state.method_26215() && !SiftLandmarkTerrain.isGround(state) && !organicPlant(state)))
                return false;
            if (entry.getKey().method_10264() >= 3 && SiftLandmarkTerrain.isGround(state)) return false;
            x0 = Math.min(x0, pos.method_10263()); x1 = Math.max(x1, pos.method_10263());
            z0 = Math.min(z0, pos.method_10260()); z1 = Math.max(z1, pos.method_10260());
            int[] span = protectedColumns.computeIfAbsent(column, ignored ->
                    new int[]{Integer.MAX_VALUE, Integer.MIN_VALUE});
            span[0] = Math.min(span[0], pos.method_10264());
            span[1] = Math.max(span[1], pos.method_10264());
        }
        // The reservation covers the bounding box plus 2 blocks on each side; if it fails, nothing
        // has been written yet.
        if (!SiftFeaturePlacementGuard.tryReserveSolid(x0 - 2, z0 - 2, x1 + 2, z1 + 2)) return false;
        for (Map.Entry<class_2338, class_2350.class_2351> entry : shape.entrySet()) {
            level.method_8652(fittedCenter.method_10081(entry.getKey()),
                    class_2246.field_10166.method_9564()
                            .method_11657(class_2465.field_11459, entry.getValue()), 2);
        }
        // Recording each column's y span makes isProtectedTerrain checks keep away from the
        // skeleton, both in later skeletons here and in the desert feature and vegetation patches.
        for (Map.Entry<class_2338, int[]> column : protectedColumns.entrySet()) {
            SiftTerrainFeatureMemory.protectTerrain(column.getKey().method_10263(),
                    column.getKey().method_10260(), column.getValue()[0], column.getValue()[1]);
        }
        return true;
    }

    /**
     * The four desert plants that a skeleton may replace and that surfaceY looks through.
     */
    private static boolean organicPlant(class_2680 state) {
        return state.method_27852(ModBlocks.GRIM_BUSH)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_SPROUTS)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT);
    }

    /**
     * Returns the y of the first ground block found by scanning down from just under the heightmap
     * top. It looks at no more than 17 blocks (top down to top - 16) and never below two above the
     * level's bottom. Air and desert plants are passed over. Fluid, an existing field_10166 block
     * or any other block ends the search with Integer.MIN_VALUE, the failure marker that callers
     * test for.
     */
    private static int surfaceY(class_5281 level, int x, int z) {
        int top = level.method_8624(class_2902.class_2903.field_13194, x, z) - 1;
        class_2338.class_2339 pos = new class_2338.class_2339(x, top, z);
        for (int y = top; y >= Math.max(level.method_31607() + 2, top - 16); --y) {
            pos.method_33098(y);
            class_2680 state = level.method_8320(pos);
            if (!state.method_26227().method_15769() || state.method_27852(class_2246.field_10166)) {
                return Integer.MIN_VALUE;
            }
            if (SiftLandmarkTerrain.isGround(state)) return y;
            if (state.method_26215() || organicPlant(state)) continue;
            return Integer.MIN_VALUE;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Builds the unrotated skeleton: a spine along z at y 0, with a pair of ribs every 3 blocks.
     * The variant sets the rib count to 3 + variant % 4, the half width to 3 + variant / 4 and the
     * rise to 5 + variant % 4. Variant 5 gives 4 ribs, half width 4, rise 6 and a span of 9, so
     * the spine runs from z -4 to 5 with ribs at -4, -1, 2 and 5.
     */
    public static Map<class_2338, class_2350.class_2351> shape(int variant, int rotation) {
        Map<class_2338, class_2350.class_2351> blocks = new LinkedHashMap<>();
        int ribs = 3 + variant % 4;
        int halfWidth = 3 + variant / 4;
        int rise = 5 + variant % 4;
        int span = (ribs - 1) * 3;
        for (int z = -span / 2; z <= span - span / 2; ++z)
            put(blocks, 0, 0, z, class_2350.class_2351.field_11051, rotation);
        for (int index = 0; index < ribs; ++index) {
            int z = index * 3 - span / 2;
            // End ribs shrink to 80%, but never below width 2 or height 4; half width 4 and rise 6
            // give width 3 and height 5.
            double taper = index == 0 || index == ribs - 1 ? 0.8 : 1;
            int width = Math.max(2, (int) Math.round(halfWidth * taper));
            int height = Math.max(4, (int) Math.round(rise * taper));
            for (int side : new int[]{-1, 1}) {
                // Each side first gets a three-block vertical leg from y -2 to 0 at x = ±width.
                for (int y = -2; y <= 0; ++y)
                    put(blocks, side * width, y, z, class_2350.class_2351.field_11052, rotation);
                int x = side * width;
                int y = 0;
                // The arc is walked in height × 4 steps up to an angle of 1.28 radians. Each
                // target point is reached by stepping up first with vertical blocks, then sideways
                // with x-axis blocks, so the blocks form a connected staircase.
                int steps = height * 4;
                for (int step = 1; step <= steps; ++step) {
                    // Variants 8 and above break off some ribs after 72% of their steps, picked by
                    // index, side and variant.
                    if (variant >= 8 && (index + side + variant) % 3 == 0
                            && step > steps * 0.72) {
                        break;
                    }
                    double angle = 1.28d * step / steps;
                    int targetX = (int) Math.round(side * width * Math.cos(angle));
                    int targetY = (int) Math.round(height * Math.sin(angle));
                    // When variant % 3 == 1, the upper half of both sides shifts one block toward
                    // positive x.
                    if (variant % 3 == 1 && targetY > height / 2) targetX += 1;
                    while (y < targetY) {
                        ++y;
                        put(blocks, x, y, z, class_2350.class_2351.field_11052, rotation);
                    }
                    while (x != targetX) {
                        x += Integer.signum(targetX - x);
                        put(blocks, x, y, z, class_2350.class_2351.field_11048, rotation);
                    }
                }
            }
        }
        return blocks;
    }

    /**
     * Rotates x and z a quarter turn per step, (x, z) to (-z, x), so rotation 1 maps (3, 0, 2) to
     * (-2, 0, 3). Odd rotations swap the x and z axes while vertical stays vertical, and a later
     * put at the same spot replaces the earlier axis.
     */
    private static void put(Map<class_2338, class_2350.class_2351> blocks, int x, int y, int z,
            class_2350.class_2351 axis, int rotation) {
        int rx = x, rz = z;
        for (int i = 0; i < rotation; ++i) { int next = rx; rx = -rz; rz = next; }
        if ((rotation & 1) != 0 && axis != class_2350.class_2351.field_11052)
            axis = axis == class_2350.class_2351.field_11048
                    ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048;
        blocks.put(new class_2338(rx, y, rz), axis);
    }
}
