/*
 * Re-skins the rock in one chunk, column by column from the top down, according to biome and local
 * shape. Sections holding no rock are skipped whole. In the corrupted biome, siftslate and
 * soulshale become seed-derived stone. At or above the column's surface rock, soulshale blocks and
 * ores revert to siftslate unless the surface is grim. Below it, the three cave biomes pick floor,
 * wall or interior blocks and convert ores to match. One mutable position and a cached block-above
 * are shared through the loop, and the method returns whether any block was written.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_6880;

public final class SiftCaveGeologyFeature extends class_3031<class_3111> {
    public SiftCaveGeologyFeature() { super(class_3111.field_24893); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        // Both coordinates snap to the chunk's minimum corner, e.g. -5 becomes -16.
        int startX = origin.method_10263() & ~15, startZ = origin.method_10260() & ~15;
        int bottom = Math.max(5, level.method_31607());
        int top = Math.min(240, level.method_31600() - 3);
        SiftBlockSampler blocks = new SiftBlockSampler(level, startX, startZ);
        class_2791 chunk = blocks.chunk();
        class_2826[] sections = chunk.method_12006();
        boolean[] solidSections = new boolean[sections.length];
        // A section is scanned only if it is not empty and contains at least one isRock state; the
        // column loop jumps over all others.
        for (int index = 0; index < sections.length; index++) solidSections[index] = !sections[index].method_38292() && sections[index].method_19523(SiftCaveGeologyFeature::isRock);
        SiftBiomeSampler biomes = new SiftBiomeSampler(level, startX, startZ, bottom, top);
        SiftCaveLayers layers = new SiftCaveLayers(level.method_8412());
        SiftGrimGrowthPattern grimGrowth = new SiftGrimGrowthPattern(level.method_8412());
        SiftCampProtection protection = SiftCampProtection.around(level, startX, startZ, startX + 15, startZ + 15);
        // pedestals is indexed by y - bottom and refilled for each column by fillColumn; its
        // length covers y from bottom to top - 1.
        boolean modified = false; int[] pedestals = new int[top - bottom];
        class_2338.class_2339 position = new class_2338.class_2339();
        for (int x = startX; x < startX + 16; x++) for (int z = startZ; z < startZ + 16; z++) {
            layers.fillColumn(x, z, bottom, pedestals);
            int surfaceRock = SiftCaveHabitat.surfaceRockBottom(level, x, z);
            boolean grimSurface = TheSiftDimension.isGrimSurfaceBiome(SiftCaveHabitat.surfaceBiome(level, x, z));
            // Holds the state read at y + 1 in this column, so each block is read once; null means
            // it must be read again.
            class_2680 aboveState = null;
            for (int y = top - 1; y >= bottom;) {
                // skip the rest of a section that holds no rock
                if (!solidSections[chunk.method_31602(y)]) { y = (y & ~15) - 1; aboveState = null; continue; }
                position.method_10103(x, y, z);
                class_2680 state = blocks.get(position);
                class_2680 above = aboveState;
                aboveState = state;
                if (protection.contains(position) || state.method_26215() || !isRock(state) || SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z) || SiftFeaturePlacementGuard.protectsPortalTerrain(position)) { y--; continue; }
                class_6880<class_1959> biome = biomes.get(position);
                if ((state.method_27852(ModBlocks.SIFTSLATE) || state.method_27852(ModBlocks.SOULSHALE)) && biome.method_40225(TheSiftDimension.CORRUPTED_SIFT)) {
                    class_2680 stone = CorruptedSiftStone.at(position, level.method_8412());
                    // Any write makes the cached state stale, so aboveState is cleared after every
                    // set.
                    if (!state.equals(stone) && level.method_37368(position)) { level.method_8652(position, stone, 2); aboveState = null; modified = true; }
                    y--; continue;
                }
                if (y >= surfaceRock) {
                    if (!grimSurface) {
                        class_2248 ore = siftslateOre(state);
                        // Soulshale ores map to their siftslate ores, and soulshale and its growth
                        // become plain siftslate.
                        if (ore == null && (state.method_27852(ModBlocks.SOULSHALE) || state.method_27852(ModBlocks.SOULSHALE_GROWTH))) ore = ModBlocks.SIFTSLATE;
                        if (ore != null && level.method_37368(position)) { level.method_8652(position, ore.method_9564(), 2); aboveState = null; modified = true; }
                    }
                    y--; continue;
                }
                boolean grim = biome.method_40225(TheSiftDimension.SOULSHALE_CAVES), lush = biome.method_40225(TheSiftDimension.OVERGROWN_CAVES);
                // && binds tighter than ||, so the block is skipped when its biome is none of the
                // three cave biomes, or when it is rubble in the soulshale caves.
                if (!grim && !lush && !biome.method_40225(TheSiftDimension.SIFTSLATE_CAVES) || grim && state.method_27852(ModBlocks.SIFT_RUBBLE)) { y--; continue; }
                int pedestal = pedestals[y - bottom];
                // A block with a clear block above counts as floor.
                boolean openAbove = clear(above != null ? above : blocks.get(x, y + 1, z));
                class_2248 replacement;
                if (openAbove) {
                    if (grim) {
                        boolean spaghettiFloor = SiftCaveHabitat.spaghettiFloor(level, position);
                        boolean plantFloor = SiftCaveHabitat.plantFloor(level, position);
                        boolean healthy = spaghettiFloor ? grimGrowth.spaghettiGrowth(x, z) : grimGrowth.grows(x, z);
                        // Growth needs a plant floor, a spaghetti floor and healthy growth;
                        // failing that, dry sculk if the pattern is dry; then growth if healthy;
                        // otherwise soulshale.
                        replacement = plantFloor && spaghettiFloor && healthy ? ModBlocks.SOULSHALE_GROWTH : plantFloor && grimGrowth.dry(x, z, spaghettiFloor) ? ModBlocks.DRY_HEALTHY_SCULK : plantFloor && healthy ? ModBlocks.SOULSHALE_GROWTH : ModBlocks.SOULSHALE;
                    } else if (lush) {
                        boolean plantFloor = SiftCaveHabitat.broadFloor(level, position);
                        if (plantFloor) {
                            replacement = layers.dryFloor(x, z) ? ModBlocks.DRY_HEALTHY_SCULK_GROWTH : ModBlocks.SIFTSLATE_GROWTH;
                        } else if (state.method_27852(ModBlocks.SIFTSLATE_GROWTH)) {
                            replacement = ModBlocks.SIFTSLATE;
                        } else if (state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) {
                            replacement = ModBlocks.DRY_HEALTHY_SCULK;
                        } else if (state.method_27852(ModBlocks.SOULSHALE)) {
                            replacement = ModBlocks.SIFTSLATE;
                        } else {
                            replacement = null;
                        }
                    } else {
                        replacement = state.method_27852(ModBlocks.SOULSHALE) ? ModBlocks.SIFTSLATE : null;
                    }
                } else if (pedestal != 0 && exposedWall(blocks, position)) {
                    replacement = grim ? ModBlocks.COBBLED_SIFTSLATE : lush ? ModBlocks.DRY_HEALTHY_SCULK : ModBlocks.SOULSHALE;
                } else {
                    // Interior blocks become soulshale in grim caves. In lush caves the siftslate
                    // and soulshale families become siftslate, and the siftslate caves leave them
                    // unchanged.
                    replacement = grim ? ModBlocks.SOULSHALE : lush && (state.method_27852(ModBlocks.SIFTSLATE) || state.method_27852(ModBlocks.SOULSHALE) || state.method_27852(ModBlocks.SIFTSLATE_GROWTH) || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) ? ModBlocks.SIFTSLATE : null;
                }
                // A siftslate ore becomes its soulshale ore only where the chosen block is
                // soulshale or its growth; otherwise it is left. Soulshale ores are never
                // rewritten in this branch.
                class_2248 biomeOre = grimOre(state);
                if (biomeOre != null) {
                    if (replacement == ModBlocks.SOULSHALE || replacement == ModBlocks.SOULSHALE_GROWTH) {
                        replacement = biomeOre;
                    } else {
                        y--;
                        continue;
                    }
                } else if (isGrimOre(state)) {
                    y--;
                    continue;
                }
                // Writes only when the replacement differs from the current block and the position
                // is settable.
                if (replacement != null && !state.method_27852(replacement) && level.method_37368(position)) { level.method_8652(position, replacement.method_9564(), 2); aboveState = null; modified = true; }
                y--;
            }
        }
        return modified;
    }

    /**
     * True if any of the four horizontal neighbours is clear.
     */
    private static boolean exposedWall(SiftBlockSampler blocks, class_2338 position) {
        for (class_2350 side : class_2350.class_2353.field_11062) {
            if (clear(blocks.get(position.method_10263() + side.method_10148(), position.method_10264(), position.method_10260() + side.method_10165()))) return true;
        }
        return false;
    }

    /**
     * Clear means not ground, holding no fluid and replaceable.
     */
    private static boolean clear(class_2680 state) {
        return !SiftLandmarkTerrain.isGround(state) && state.method_26227().method_15769() && SiftLandmarkTerrain.canReplace(state);
    }

    /**
     * Covers the cave block family and both ore sets; it also serves as the section filter.
     */
    private static boolean isRock(class_2680 state) {
        return state.method_27852(ModBlocks.SIFTSLATE) || state.method_27852(ModBlocks.SOULSHALE) || state.method_27852(ModBlocks.SOULSHALE_GROWTH) || state.method_27852(ModBlocks.COBBLED_SIFTSLATE) || state.method_27852(ModBlocks.SIFTSLATE_GROWTH) || state.method_27852(ModBlocks.SIFT_RUBBLE) || state.method_27852(ModBlocks.HEALTHY_SCULK) || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK) || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH) || grimOre(state) != null || isGrimOre(state);
    }

    /**
     * Maps each soulshale ore to its siftslate ore; grimOre is the inverse.
     */
    private static class_2248 siftslateOre(class_2680 state) {
        if (state.method_27852(ModBlocks.SOULSHALE_COAL_ORE)) return ModBlocks.SIFTSLATE_COAL_ORE;
        if (state.method_27852(ModBlocks.SOULSHALE_DIAMOND_ORE)) return ModBlocks.SIFTSLATE_DIAMOND_ORE;
        if (state.method_27852(ModBlocks.SOULSHALE_EMERALD_ORE)) return ModBlocks.SIFTSLATE_EMERALD_ORE;
        if (state.method_27852(ModBlocks.SOULSHALE_CHAROITE_ORE)) return ModBlocks.SIFTSLATE_CHAROITE_ORE;
        if (state.method_27852(ModBlocks.SOULSHALE_SIFTITE_ORE)) return ModBlocks.SIFTSLATE_SIFTITE_ORE;
        return null;
    }

    private static class_2248 grimOre(class_2680 state) {
        if (state.method_27852(ModBlocks.SIFTSLATE_COAL_ORE)) return ModBlocks.SOULSHALE_COAL_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_DIAMOND_ORE)) return ModBlocks.SOULSHALE_DIAMOND_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_EMERALD_ORE)) return ModBlocks.SOULSHALE_EMERALD_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_CHAROITE_ORE)) return ModBlocks.SOULSHALE_CHAROITE_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_SIFTITE_ORE)) return ModBlocks.SOULSHALE_SIFTITE_ORE;
        return null;
    }

    private static boolean isGrimOre(class_2680 state) {
        return state.method_27852(ModBlocks.SOULSHALE_COAL_ORE) ||
            state.method_27852(ModBlocks.SOULSHALE_DIAMOND_ORE) ||
            state.method_27852(ModBlocks.SOULSHALE_EMERALD_ORE) ||
            state.method_27852(ModBlocks.SOULSHALE_CHAROITE_ORE) ||
            state.method_27852(ModBlocks.SOULSHALE_SIFTITE_ORE);
    }
}
