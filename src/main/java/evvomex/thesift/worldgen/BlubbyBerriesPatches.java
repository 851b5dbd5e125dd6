/*
 * Decides whether a two-block Blubby Berries bush grows on a coral surface block, and places it.
 * tryPlace first rejects by soil block, surface biome and height, then asks inPatch whether the
 * column lands on a patch slot. inPatch and scatterOffset build that answer from the seed and the
 * x and z coordinates through SiftTerrainShapeNoise.unit. The random argument only picks the grown
 * values. Shore patches count only where nearIchor finds ichor near the floor, and both halves are
 * checked before either is written.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.BlubbyBerriesBushBlock;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

public final class BlubbyBerriesPatches {
    private BlubbyBerriesPatches() {
    }

    /**
     * floor is the soil block, and the bush takes the two positions above it. Returns true only
     * after both halves are written; CoralSurfaceFeature then skips its coral bush roll for that
     * spot.
     */
    static boolean tryPlace(class_5281 level, class_5819 random, class_2338 floor,
                            SiftCampProtection camp) {
        class_2680 soil = level.method_8320(floor);
        if (!soil.method_27852(ModBlocks.CORAL_GROWTH)
                && !soil.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH))
            return false;
        // The biome is sampled at the column's surface rather than at floor. The next check keeps
        // floors at or above surfaceRockBottom, so cave floors under a coral surface get no
        // patches.
        if (!TheSiftDimension.isCoralBiome(SiftCaveHabitat.surfaceBiome(level,
                floor.method_10263(), floor.method_10260())))
            return false;
        if (floor.method_10264() < SiftCaveHabitat.surfaceRockBottom(level,
                floor.method_10263(), floor.method_10260()))
            return false;

        // The XOR with a fixed constant gives this field a seed apart from other noise derived
        // from the same world seed.
        long seed = level.method_8412() ^ 0x426c756262794cL;
        boolean forest = SiftCaveHabitat.surfaceBiome(level, floor.method_10263(), floor.method_10260())
                .method_40225(TheSiftDimension.CORAL_FOREST);
        boolean patch = false;
        // Coral forests try several independent patch layers, other coral biomes only one.
        for (int layer = 0; layer < (forest ? 3 : 1) && !patch; layer++) {
            // Each layer shifts the seed by a fixed multiple; layer 1, for example, adds
            // 7146057691288625177 once. The three forest layers therefore lay out unrelated cell
            // grids, and a column counts if any layer covers it.
            long layerSeed = seed + layer * 7146057691288625177L;
            // Ordinary patches use 32-block cells, and a cell hosts one when its unit value is at
            // most 0.55. Shore patches use 24-block cells at 0.65, with the seed moved by 137 so
            // the two grids differ.
            boolean ordinary = inPatch(layerSeed, floor.method_10263(), floor.method_10260(),
                    32, 0.55);
            boolean shore = inPatch(layerSeed + 137L, floor.method_10263(),
                    floor.method_10260(), 24, 0.65);
            // && binds tighter than ||, so nearIchor, which can read up to 207 positions, runs
            // only when the ordinary test failed and the shore test passed.
            patch = ordinary || shore && nearIchor(level, floor);
        }
        if (!patch) return false;

        class_2338 lower = floor.method_10084();
        class_2338 upper = lower.method_10084();
        // Every condition for both halves is tested here before anything is written, so a failing
        // upper half leaves the lower position untouched. The lower half may replace a coral bush
        // through canReplace, while the upper half must pass level.method_22347.
        if (camp.contains(lower) || camp.contains(upper)
                || SiftFeaturePlacementGuard.protectsPortalTerrain(lower)
                || SiftFeaturePlacementGuard.protectsPortalTerrain(upper)
                || !level.method_37368(lower) || !level.method_37368(upper)
                || !canReplace(level.method_8320(lower))
                || !level.method_22347(upper))
            return false;
        class_2680 plant = ModBlocks.BLUBBY_BERRIES_BUSH.method_9564();
        // method_26184 is asked only for the lower half at lower; the upper half gets no separate
        // check.
        if (!plant.method_26184(level, lower)) return false;
        // In a forest both halves share this grown value; elsewhere the upper half draws its own,
        // so the halves can disagree.
        boolean grown = forest ? random.method_43048(4) != 0 : random.method_43056();
        level.method_8652(lower, plant.method_11657(BlubbyBerriesBushBlock.GROWN, grown), 2);
        level.method_8652(upper, plant
                .method_11657(BlubbyBerriesBushBlock.field_10929, class_2756.field_12609)
                .method_11657(BlubbyBerriesBushBlock.GROWN,
                        forest ? grown : random.method_43056()), 2);
        return true;
    }

    /**
     * Lets a berry bush take the place of an existing Coral Bush or Bright Coral Bush, as well as
     * a position that passes method_26215.
     */
    private static boolean canReplace(class_2680 state) {
        return state.method_26215() || state.method_27852(ModBlocks.CORAL_BUSH)
                || state.method_27852(ModBlocks.BRIGHT_CORAL_BUSH);
    }

    /**
     * Tests whether (x, z) is one of the scattered slot positions of a patch on a grid of
     * spacing-sized cells. Math.floorDiv keeps negative coordinates in the right cell: x = -5 with
     * spacing 32 gives cell -1, not 0. The 3x3 block of cells is checked because a centre from a
     * neighbouring cell can lie within 6 blocks of x.
     */
    private static boolean inPatch(long seed, int x, int z, int spacing, double density) {
        int cellX = Math.floorDiv(x, spacing);
        int cellZ = Math.floorDiv(z, spacing);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                long salt = seed ^ ((long) (cellX + dx) * -7046029254386353131L)
                        ^ ((long) (cellZ + dz) * 7146057691288625177L);
                if (SiftTerrainShapeNoise.unit(salt) > density) continue;
                // The centre is the cell origin plus spacing times a unit draw. A point more than
                // 6 blocks from it on either axis is skipped before any slot is generated.
                int cx = (cellX + dx) * spacing + (int) (spacing * SiftTerrainShapeNoise.unit(salt + 17L));
                int cz = (cellZ + dz) * spacing + (int) (spacing * SiftTerrainShapeNoise.unit(salt + 37L));
                if (Math.abs(x - cx) > 6 || Math.abs(z - cz) > 6) continue;
                // A unit draw of 0.5 gives 6 + 2 = 8 slots for this patch.
                int attempts = 6 + (int) (5 * SiftTerrainShapeNoise.unit(salt + 57L));
                for (int slot = 0; slot < attempts; slot++) {
                    int ox = scatterOffset(salt, slot, 71);
                    int oz = scatterOffset(salt, slot, 131);
                    // The position must equal the slot exactly, so a patch is a sparse set of
                    // single columns rather than a filled area.
                    if (x != cx + ox || z != cz + oz) continue;
                    // A slot only counts if no earlier slot sits right next to it.
                    boolean spaced = true;
                    for (int previous = 0; previous < slot; previous++) {
                        int px = scatterOffset(salt, previous, 71);
                        int pz = scatterOffset(salt, previous, 131);
                        // A squared distance of 2 or less rejects the same spot, an edge neighbour
                        // or a diagonal neighbour. An earlier slot at offset (1, 1) blocks one at
                        // (2, 2), distance 2, but not one at (3, 1), distance 4. Slots are
                        // regenerated from salt, so this check is repeated on each call rather
                        // than stored.
                        if ((px - ox) * (px - ox) + (pz - oz) * (pz - oz) <= 2) {
                            spaced = false;
                            break;
                        }
                    }
                    if (spaced) return true;
                }
            }
        }
        return false;
    }

    /**
     * Draws two unit values per slot and axis and subtracts their truncated sevenfold values;
     * draws of 0.9 and 0.2 give 6 - 1 = 5. The slot multiplier spreads the salts of consecutive
     * slots, and axis 71 or 131 keeps the x and z offsets apart.
     */
    private static int scatterOffset(long seed, int slot, int axis) {
        long salt = seed + slot * -7723592293110705685L + axis;
        return (int) (7 * SiftTerrainShapeNoise.unit(salt))
                - (int) (7 * SiftTerrainShapeNoise.unit(salt + 19L));
    }

    /**
     * Looks for ichor in a disc of squared radius 20 around floor, from one block above to one
     * below. Offset (4, 2) gives 20 and is scanned; (4, 3) gives 25 and is skipped. Each position
     * is read only after level.method_37368 accepts it.
     */
    private static boolean nearIchor(class_5281 level, class_2338 floor) {
        for (int dx = -4; dx <= 4; dx++)
            for (int dz = -4; dz <= 4; dz++) {
                if (dx * dx + dz * dz > 20) continue;
                for (int dy = -1; dy <= 1; dy++) {
                    class_2338 pos = floor.method_10069(dx, dy, dz);
                    if (level.method_37368(pos)
                            && level.method_8320(pos).method_27852(ModFluids.ICHOR_BLOCK))
                        return true;
                }
            }
        return false;
    }

}
