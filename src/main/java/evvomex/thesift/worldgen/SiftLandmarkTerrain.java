/*
 * Decides which blocks count as terrain for landmark placement in the Sift dimension and finds
 * usable floors in a block column. isGround and canReplace are the base predicates. surfaceBlockY
 * scans a column with them directly, while exposedSurfaces and surfaceNearY go through
 * exposedFloor, which only accepts floors between Y 40 and 220. Biome lookups go through
 * SiftCaveHabitat, and growthSurface uses allowsGrowth to turn growth-covered blocks back into
 * bare blocks where growth is not supported. Integer.MIN_VALUE is the "no surface found" result
 * for the Y-returning methods.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_5281;
import net.minecraft.class_6880;

public final class SiftLandmarkTerrain {
    /**
     * Soulshale caves, coral biomes and organic deserts give SOULSHALE; any other biome falls back
     * to SIFTSLATE.
     */
    public static class_2248 stoneForBiome(class_6880<class_1959> biome) {
        return biome.method_40225(TheSiftDimension.SOULSHALE_CAVES)
                || TheSiftDimension.isCoralBiome(biome)
                || TheSiftDimension.isOrganicDesert(biome)
                ? ModBlocks.SOULSHALE : ModBlocks.SIFTSLATE;
    }

    private SiftLandmarkTerrain() {
    }

    static boolean allowsGrowth(class_5281 level, class_2338 pos) {
        class_6880<class_1959> biome = SiftCaveHabitat.biome(level, pos);
        // In an overgrown cave at a spot that is not underground, the column's surface biome
        // decides instead. Growth above ground then needs an overgrown or ichor snowy peaks
        // surface biome.
        if (biome.method_40225(TheSiftDimension.OVERGROWN_CAVES) && !SiftCaveHabitat.underground(level, pos)) {
            biome = SiftCaveHabitat.surfaceBiome(level, pos.method_10263(), pos.method_10260());
        }
        return TheSiftDimension.isOvergrownBiome(biome) || biome.method_40225(TheSiftDimension.ICHOR_SNOWY_PEAKS);
    }

    /**
     * The checks run in order and the first match wins. Soulshale growth outside grim spots comes
     * first, then surface soulshale under a non-grim surface biome, then the growth-stripping
     * step. Any state no check matches is returned unchanged.
     */
    static class_2680 growthSurface(class_5281 level, class_2338 pos, class_2680 state) {
        if (state.method_27852(ModBlocks.SOULSHALE_GROWTH) && !SiftCaveHabitat.grim(level, pos)) {
            return (SiftCaveHabitat.underground(level, pos)
                    ? ModBlocks.SOULSHALE : ModBlocks.SIFTSLATE).method_9564();
        }
        if (state.method_27852(ModBlocks.SOULSHALE) && !SiftCaveHabitat.underground(level, pos)
                && !TheSiftDimension.isGrimSurfaceBiome(
                        SiftCaveHabitat.surfaceBiome(level, pos.method_10263(), pos.method_10260()))) {
            return ModBlocks.SIFTSLATE.method_9564();
        }
        // Soulshale growth that reaches this step sits in a grim spot, so it is kept even where
        // growth is otherwise disallowed; only the two listed growth variants are stripped.
        if (!allowsGrowth(level, pos)) {
            if (state.method_27852(ModBlocks.SIFTSLATE_GROWTH)) {
                return ModBlocks.SIFTSLATE.method_9564();
            }
            if (state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) {
                return ModBlocks.DRY_HEALTHY_SCULK.method_9564();
            }
        }
        return state;
    }

    /**
     * Siftslate and soulshale are tested directly; every other ground block comes from
     * GroundBlocks.VALUES.
     */
    static boolean isGround(class_2680 state) {
        class_2248 block = state.method_26204();
        return block == ModBlocks.SIFTSLATE
                || block == ModBlocks.SOULSHALE
                || GroundBlocks.VALUES.contains(block);
    }

    /**
     * Being nested, this set is built the first time isGround reads VALUES, not when
     * SiftLandmarkTerrain loads. Set.of throws on a repeated or null entry, so a block added twice
     * fails at that first read.
     */
    private static final class GroundBlocks {
        private static final Set<class_2248> VALUES = Set.of(
                ModBlocks.CORAL_SOIL,
                ModBlocks.CORAL_GROWTH,
                ModBlocks.BRIGHT_CORAL_GROWTH,
                ModBlocks.SOULSHALE_GROWTH,
                ModBlocks.SOULSHALE_COAL_ORE,
                ModBlocks.SOULSHALE_DIAMOND_ORE,
                ModBlocks.SOULSHALE_EMERALD_ORE,
                ModBlocks.SOULSHALE_CHAROITE_ORE,
                ModBlocks.SOULSHALE_SIFTITE_ORE,
                ModBlocks.COBBLED_SIFTSLATE,
                ModBlocks.SIFT_RUBBLE,
                ModBlocks.SIFTSLATE_GROWTH,
                ModBlocks.HEALTHY_SCULK,
                ModBlocks.HEALTHY_SCULK_CARTILAGE,
                ModBlocks.HEALTHY_SCULK_PORES,
                ModBlocks.DRY_HEALTHY_SCULK,
                ModBlocks.DRY_HEALTHY_SCULK_GROWTH,
                ModBlocks.SIFTSLATE_COAL_ORE,
                ModBlocks.SIFTSLATE_DIAMOND_ORE,
                ModBlocks.SIFTSLATE_EMERALD_ORE,
                ModBlocks.SIFTSLATE_CHAROITE_ORE,
                ModBlocks.SIFTSLATE_SIFTITE_ORE,
                ModBlocks.ICHOR_SNOW_BLOCK,
                class_2246.field_37568,
                class_2246.field_10166);
    }

    /**
     * Every ground block counts as replaceable, so a true result does not mean the spot is empty;
     * exposedFloor tests isGround separately to tell the two apart. A state that holds fluid fails
     * the method_45474 test but can still pass one of the listed block checks.
     */
    static boolean canReplace(class_2680 state) {
        return state.method_26215()
                || isGround(state)
                || state.method_26227().method_15769() && state.method_45474()
                || state.method_27852(ModBlocks.ICHOR_SNOW)
                || state.method_27852(class_2246.field_37569)
                || state.method_27852(class_2246.field_28108)
                || state.method_27852(class_2246.field_37571)
                || state.method_27852(class_2246.field_37570)
                || state.method_27852(ModBlocks.OVERGROWN_FRONDS)
                || state.method_27852(ModBlocks.OVERGROWN_CHARD)
                || state.method_27852(ModBlocks.OVERGROWN_STALKS)
                || state.method_27852(ModBlocks.SIFTSLATE_STALKS)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_SPROUTS)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS)
                || state.method_27852(ModBlocks.SIFTSLATE_HANGING_ROOTS)
                || state.method_27852(ModBlocks.OVERGROWN_HANGING_ROOTS);
    }

    /**
     * Topmost ground block within 32 blocks below the heightmap, or
     * {@link Integer#MIN_VALUE} if a non-replaceable block is hit first.
     */
    static int surfaceBlockY(class_5281 level, int x, int z) {
        // Example: a heightmap value of 100 gives top 99 and, above a low world bottom, minimum
        // 67, so 33 positions are checked.
        int top = level.method_8624(class_2902.class_2903.field_13194, x, z) - 1;
        int minimum = Math.max(level.method_31607() + 1, top - 32);
        class_2338.class_2339 cursor = new class_2338.class_2339(x, top, z);
        for (int y = top; y >= minimum; y--) {
            cursor.method_33098(y);
            class_2680 state = level.method_8320(cursor);
            if (isGround(state)) {
                return y;
            }
            // A block that is neither ground nor replaceable ends the search, so any ground
            // beneath it is never reported.
            if (!canReplace(state)) {
                return Integer.MIN_VALUE;
            }
        }
        // Reached when every position in the window is replaceable but not ground.
        return Integer.MIN_VALUE;
    }

    /**
     * Every exposed walkable floor in this column between Y=40 and Y=220,
     * scanning downward and skipping the five blocks below each floor found.
     */
    static List<Integer> exposedSurfaces(class_5281 level, int x, int z) {
        List<Integer> surfaces = new ArrayList<>();
        // Capping at 220, with the loop stopping at 40, keeps the scan inside the range
        // exposedFloor accepts.
        int top = Math.min(220,
                level.method_8624(class_2902.class_2903.field_13194, x, z) - 1);
        for (int y = top; y >= 40; y--) {
            if (exposedFloor(level, x, y, z)) {
                surfaces.add(y);
                // Together with the loop's own decrement, the next checked Y is six lower; a floor
                // at 100 moves the scan to 94.
                y -= 5;
            }
        }
        return surfaces;
    }

    /**
     * At each distance the upward position is checked before the downward one, so ties go to the
     * higher floor. For referenceY 80 and range 2 the order is 80, 81, 79, 82, 78. A negative
     * range checks nothing and returns Integer.MIN_VALUE.
     */
    static int surfaceNearY(class_5281 level, int x, int z, int referenceY, int range) {
        for (int distance = 0; distance <= range; distance++) {
            if (exposedFloor(level, x, referenceY + distance, z)) {
                return referenceY + distance;
            }
            // The distance > 0 guard keeps referenceY from being tested twice.
            if (distance > 0 && exposedFloor(level, x, referenceY - distance, z)) {
                return referenceY - distance;
            }
        }
        return Integer.MIN_VALUE;
    }

    private static boolean exposedFloor(class_5281 level, int x, int y, int z) {
        if (y < 40 || y > 220) {
            return false;
        }
        class_2338 floor = new class_2338(x, y, z);
        // A floor must be ground two blocks deep: the floor block and the block directly below it.
        if (!isGround(level.method_8320(floor)) || !isGround(level.method_8320(floor.method_10074()))) {
            return false;
        }
        for (int above = 1; above <= 5; above++) {
            class_2680 state = level.method_8320(floor.method_10086(above));
            // The isGround test is needed because canReplace alone accepts ground blocks. The five
            // blocks of headroom must all be non-ground, fluid-free and replaceable.
            if (isGround(state) || !state.method_26227().method_15769() || !canReplace(state)) {
                return false;
            }
        }
        return true;
    }

}
