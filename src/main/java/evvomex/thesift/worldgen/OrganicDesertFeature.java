/*
 * Reshapes the organic desert surface across the 16×16 chunk that holds the feature origin, doing
 * one of three passes chosen by the constructor argument. The generate method walks each column
 * from the top down and filters blocks by biome, writability, portal distance and protected
 * terrain. Phase 0 restores host rock, lays the seeded ground pattern and puts soulshale beneath
 * it. Phase 1 carves ichor pools, using the bank and connectivity helpers. Phase 2 lays the ground
 * again, clears unregistered plants and hands the collected floors to OrganicDesertVegetation. The
 * soil and plant-space predicates decide what counts at every step.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.IchorFluid;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class OrganicDesertFeature extends class_3031<class_3111> {
    /**
     * Selects the pass; the code tests for 0, 1 and 2.
     */
    private final int phase;

    public OrganicDesertFeature(int phase) {
        super(class_3111.field_24893);
        this.phase = phase;
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        // Rounds the origin down to its chunk corner so the loops cover exactly that chunk; for
        // example x = -5 gives -16 and x = 37 gives 32.
        int x0 = origin.method_10263() & ~15;
        int z0 = origin.method_10260() & ~15;
        // The scan stays between y 5 and y 240 and also inside the level's own height range.
        int bottom = Math.max(5, level.method_31607());
        int top = Math.min(240, level.method_31600() - 1);

        boolean changed = false;
        List<class_2338> soilPatchCandidates = new ArrayList<>();
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int x = x0; x < x0 + 16; x++) {
            for (int z = z0; z < z0 + 16; z++) {
                // These column facts are computed once per column: whether the surface biome is
                // organic desert, and from which y the surface rock starts.
                boolean organicDesert = TheSiftDimension.isOrganicDesert(SiftCaveHabitat.surfaceBiome(level, x, z));
                int surfaceBottom = SiftCaveHabitat.surfaceRockBottom(level, x, z);
                for (int y = top; y >= bottom; y--) {
                    mutable.method_10103(x, y, z);
                    class_2680 stateAtSoil = level.method_8320(mutable);
                    if (stateAtSoil.method_26215()) continue;
                    // Only phase 0 looks at non-soil blocks, because host-rock recovery may turn
                    // them into soil; the other phases skip them at once.
                    if (phase != 0 && !soilOrSoulshale(stateAtSoil)) continue;
                    // A block qualifies if it lies in the surface layer of a column whose surface
                    // biome is organic desert, or if its own biome is organic desert;
                    // waterCandidate repeats this rule for neighbouring floors.
                    boolean biomeAllowed = (organicDesert && y >= surfaceBottom) || TheSiftDimension.isOrganicDesert(level.method_23753(mutable));
                    if (!biomeAllowed) continue;
                    // Leaves alone any block that cannot be written in this region, lies within 2
                    // blocks of a portal, or is recorded as protected terrain, such as the columns
                    // of placed rib fossils.
                    if (!level.method_37368(mutable) || SiftFeaturePlacementGuard.intersectsPortal(mutable, 2)
                            || SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z)) continue;

                    if (phase == 0) {
                        class_2248 recoveredHost = CoralSurfaceFeature.hostRock(stateAtSoil);
                        // hostRock returns null when a block has no host. The local state is
                        // updated so that the soil test below sees the recovered block.
                        if (recoveredHost != null && !stateAtSoil.method_27852(recoveredHost)) {
                            level.method_8652(mutable, recoveredHost.method_9564(), 2);
                            stateAtSoil = recoveredHost.method_9564();
                            changed = true;
                        }
                    }

                    if (!soilOrSoulshale(stateAtSoil)) continue;
                    // An immutable copy is needed because the mutable position keeps moving and
                    // floors are stored in the candidate list.
                    class_2338 floor = mutable.method_10062();
                    class_2338 plantPos = mutable.method_10084();
                    class_2680 plantSpace = level.method_8320(plantPos);
                    // Outside phase 1, cartilage or pores with soil directly above count as buried
                    // and become soulshale, so these two blocks stay only on exposed tops.
                    if (phase != 1
                            && (stateAtSoil.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                            || stateAtSoil.method_27852(ModBlocks.HEALTHY_SCULK_PORES))
                            && soilOrSoulshale(plantSpace)) {
                        level.method_8652(mutable, ModBlocks.SOULSHALE.method_9564(), 2);
                        changed = true;
                        continue;
                    }
                    // From here on the block must be an exposed floor: nothing fluid above it, and
                    // that space either air or one of the four desert plants.
                    if (!plantSpace.method_26227().method_15769() || !plantSpace(plantSpace)) {
                        continue;
                    }
                    if (phase != 1) {
                        // Overwrites the floor with the block that the seeded ground pattern picks
                        // for this column.
                        class_2680 expected = ground(level.method_8412(), x, z);
                        if (!stateAtSoil.equals(expected)) {
                            level.method_8652(mutable, expected, 2);
                            changed = true;
                        }
                        // Fills up to five blocks beneath the floor with soulshale, stopping at
                        // the first block that is unwritable, not soil, or protected.
                        for (int depth = 1; depth <= 5; depth++) {
                            class_2338 deep = floor.method_10087(depth);
                            class_2680 deepState = level.method_8320(deep);
                            if (!level.method_37368(deep) || !soilOrSoulshale(deepState)
                                    || SiftTerrainFeatureMemory.isProtectedTerrain(x, deep.method_10264(), z)) {
                                break;
                            }
                            if (!deepState.method_27852(ModBlocks.SOULSHALE)) {
                                level.method_8652(deep, ModBlocks.SOULSHALE.method_9564(), 2);
                            }
                        }
                        // Phase 2 removes any non-air block above the floor that is not a plant
                        // recorded by OrganicDesertVegetation or that can no longer stand there,
                        // then keeps the floor as a vegetation site.
                        if (phase == 2 && level.method_37368(plantPos)) {
                            if (!plantSpace.method_26215() && (!SiftTerrainFeatureMemory.isOrganicPlant(plantPos)
                                    || !plantSpace.method_26184(level, plantPos))) {
                                level.method_8652(plantPos, class_2246.field_10124.method_9564(), 2);
                                changed = true;
                            }
                            soilPatchCandidates.add(floor);
                        }
                        continue;
                    }

                    // A pool cell needs a nonzero seeded depth, a contained bank, and either
                    // adjacent ichor or an adjacent cell that is carved along with it, so a lone
                    // cell never becomes a pool.
                    int waterDepth = OrganicDesertShape.waterDepth(level.method_8412(), x, z);
                    if (waterDepth == 0 || !containedBank(level, floor, waterDepth) || !connectedWaterCandidate(level, floor)) {
                        continue;
                    }
                    carveWater(level, floor, waterDepth);
                    changed = true;
                }
            }
        }
        // Vegetation runs after the whole chunk has been reshaped, so it sees the final ground
        // blocks.
        if (phase == 2) {
            changed |= OrganicDesertVegetation.place(level, context.method_33653(), random, soilPatchCandidates);
        }
        return changed;
    }

    /**
     * Checks that a pool of waterDepth cells would sit in soil. Every block from 1 to waterDepth +
     * 1 below the floor must be writable soil, and each horizontal neighbour at floor level must
     * be soil or ichor. For waterDepth 2 it tests floor-1 to floor-3; carveWater then turns floor
     * and floor-1 into ichor and floor-2 into soulshale.
     */
    private static boolean containedBank(class_5281 level, class_2338 floor, int waterDepth) {
        for (int depth = 1; depth <= waterDepth + 1; depth++) {
            if (!level.method_37368(floor.method_10087(depth))
                    || !soilOrSoulshale(level.method_8320(floor.method_10087(depth)))) return false;
        }
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 side = floor.method_10093(direction);
            class_2680 state = level.method_8320(side);
            if (!soilOrSoulshale(state) && !(state.method_26227().method_15772() instanceof IchorFluid)) return false;
        }
        return true;
    }

    /**
     * Maps the seeded shape value to a surface block: 1 gives pores, 2 gives dry sculk, and any
     * other value gives cartilage.
     */
    public static class_2680 ground(long seed, int x, int z) {
        return switch (OrganicDesertShape.ground(seed, x, z)) {
            case 1 -> ModBlocks.HEALTHY_SCULK_PORES.method_9564();
            case 2 -> ModBlocks.DRY_HEALTHY_SCULK.method_9564();
            default -> ModBlocks.HEALTHY_SCULK_CARTILAGE.method_9564();
        };
    }

    /**
     * Tries the four horizontal neighbours in order and stops at the first one that already holds
     * ichor or is a valid candidate. A candidate is carved at once with its own seeded depth, so
     * the pair of cells forms together; neighbours of that neighbour are not examined.
     */
    private static boolean connectedWaterCandidate(class_5281 level, class_2338 floor) {
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 neighbour = floor.method_10093(direction);
            if (level.method_8320(neighbour).method_26227().method_15772() instanceof IchorFluid) return true;
            if (waterCandidate(level, neighbour)) {
                int depth = OrganicDesertShape.waterDepth(level.method_8412(), neighbour.method_10263(),
                        neighbour.method_10260());
                carveWater(level, neighbour, depth);
                return true;
            }
        }
        return false;
    }

    /**
     * Lays a soulshale bed at depth waterDepth and clears the block above the floor. It then fills
     * the floor and the waterDepth - 1 blocks under it with ichor; for depth 3 that means ichor at
     * floor, floor-1 and floor-2, with soulshale at floor-3.
     */
    private static void carveWater(class_5281 level, class_2338 floor, int waterDepth) {
        level.method_8652(floor.method_10087(waterDepth), ModBlocks.SOULSHALE.method_9564(), 2);
        if (!level.method_8320(floor.method_10084()).method_26215())
            level.method_8652(floor.method_10084(), class_2246.field_10124.method_9564(), 2);
        for (int depth = 0; depth < waterDepth; ++depth)
            level.method_8652(floor.method_10087(depth), ModFluids.ICHOR_BLOCK.method_9564(), 2);
    }

    /**
     * Repeats the main loop's tests for a neighbouring floor at the same height, since that floor
     * may be carved out of the loop's order. The tests are: nonzero depth, soil with plant space
     * above, writable, away from portals, unprotected, the same biome rule, and a contained bank.
     */
    private static boolean waterCandidate(class_5281 level, class_2338 floor) {
        int waterDepth = OrganicDesertShape.waterDepth(level.method_8412(), floor.method_10263(), floor.method_10260());
        if (waterDepth == 0 || !soilOrSoulshale(level.method_8320(floor))
                || !plantSpace(level.method_8320(floor.method_10084()))
                || !level.method_37368(floor) || SiftFeaturePlacementGuard.intersectsPortal(floor, 2)
                || SiftTerrainFeatureMemory.isProtectedTerrain(floor.method_10263(), floor.method_10264(), floor.method_10260())) return false;
        if (!TheSiftDimension.isOrganicDesert(level.method_23753(floor))
                && (!TheSiftDimension.isOrganicDesert(SiftCaveHabitat.surfaceBiome(level, floor.method_10263(), floor.method_10260()))
                || floor.method_10264() < SiftCaveHabitat.surfaceRockBottom(level, floor.method_10263(), floor.method_10260()))) return false;
        return containedBank(level, floor, waterDepth);
    }

    /**
     * Air or one of the four desert plants counts as open space above a floor.
     */
    private static boolean plantSpace(class_2680 state) {
        return state.method_26215() || state.method_27852(ModBlocks.GRIM_BUSH)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_SPROUTS)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT);
    }

    /**
     * The seven blocks treated as desert soil; every ground, bank and subsoil test in this class
     * goes through this set.
     */
    private static boolean soilOrSoulshale(class_2680 state) {
        return state.method_27852(ModBlocks.SOULSHALE)
                || state.method_27852(ModBlocks.SOULSHALE_GROWTH)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
                || state.method_27852(ModBlocks.HEALTHY_SCULK)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
    }
}
