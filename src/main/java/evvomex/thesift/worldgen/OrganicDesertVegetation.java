/*
 * Scatters plant patches over the floor positions that OrganicDesertFeature collects in its phase
 * 2 pass. The floors are sorted by surface block and by the seeded pore-edge pattern, and random
 * clusters pick start floors from each group. The patch method hands placement to
 * SiftPlantPatches, then registers each resulting plant in SiftTerrainFeatureMemory, which the
 * feature's later plant clearing checks.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

public final class OrganicDesertVegetation {
    private OrganicDesertVegetation() {}

    public static boolean place(class_5281 level, class_2794 generator, class_5819 random,
            List<class_2338> floors) {
        List<class_2338> cartilage = new ArrayList<>();
        List<class_2338> dry = new ArrayList<>();
        List<class_2338> edge = new ArrayList<>();
        List<class_2338> other = new ArrayList<>();
        // The two block checks and the edge test are independent, so a cartilage floor may also be
        // an edge floor, while edge and other split the floors between them.
        for (class_2338 floor : floors) {
            class_2680 surface = level.method_8320(floor);
            if (surface.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)) cartilage.add(floor);
            if (surface.method_27852(ModBlocks.DRY_HEALTHY_SCULK)) dry.add(floor);
            if (OrganicDesertShape.poreEdge(level.method_8412(), floor.method_10263(),
                    floor.method_10260())) {
                edge.add(floor);
            } else {
                other.add(floor);
            }
        }

        boolean changed = false;
        // Cluster counts are 5 to 7 cartilage sprout patches, 1 to 2 dry sprout patches, 1 to 3
        // pore-edge patches, and a one-in-four chance of one grim bush patch; each loop stops
        // early if its group is empty.
        int clusters = 5 + random.method_43048(3);
        for (int i = 0; i < clusters && !cartilage.isEmpty(); i++) {
            changed |= patch(level, generator, random, choose(cartilage, random),
                    ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT, 64, 5,
                    ModBlocks.HEALTHY_SCULK_CARTILAGE);
        }
        int dryClusters = 1 + random.method_43048(2);
        for (int i = 0; i < dryClusters && !dry.isEmpty(); i++) {
            changed |= patch(level, generator, random, choose(dry, random),
                    ModBlocks.DRY_HEALTHY_SCULK_SPROUTS, 48, 4,
                    ModBlocks.DRY_HEALTHY_SCULK);
        }
        int poreClusters = 1 + random.method_43048(3);
        for (int i = 0; i < poreClusters && !edge.isEmpty(); i++) {
            // Each pore-edge patch picks its own plant, sprouts or grim bush with even odds.
            class_2248 plant = random.method_43056()
                    ? ModBlocks.HEALTHY_SCULK_SPROUTS : ModBlocks.GRIM_BUSH;
            changed |= patch(level, generator, random, choose(edge, random), plant, 36, 5,
                    ModBlocks.HEALTHY_SCULK_CARTILAGE, ModBlocks.HEALTHY_SCULK_PORES, ModBlocks.DRY_HEALTHY_SCULK);
        }
        if (!other.isEmpty() && random.method_43048(4) == 0) {
            changed |= patch(level, generator, random, choose(other, random),
                    ModBlocks.GRIM_BUSH, 28, 5, ModBlocks.HEALTHY_SCULK_CARTILAGE, ModBlocks.DRY_HEALTHY_SCULK);
        }
        return changed;
    }

    /**
     * Picks uniformly with repetition, so one floor can seed several patches; every caller passes
     * a non-empty list.
     */
    private static class_2338 choose(List<class_2338> positions, class_5819 random) {
        return positions.get(random.method_43048(positions.size()));
    }

    /**
     * Returns false without touching the area when SiftPlantPatches places nothing. Otherwise it
     * scans spread blocks each way around the point above the floor and 2 blocks up and down,
     * which is 11 × 11 × 5 = 605 positions for spread 5. It handles every block of this plant
     * found there, whether placed now or earlier.
     */
    private static boolean patch(class_5281 level, class_2794 generator, class_5819 random,
            class_2338 floor, class_2248 plant, int tries, int spread, class_2248... soils) {
        class_2338 origin = floor.method_10084();
        boolean placed = SiftPlantPatches.place(level, generator, random, origin, plant, tries, spread, soils);
        if (!placed) return false;
        for (int dx = -spread; dx <= spread; dx++) {
            for (int dz = -spread; dz <= spread; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    class_2338 plantPos = origin.method_10069(dx, dy, dz);
                    if (!level.method_8320(plantPos).method_27852(plant)) {
                        continue;
                    }
                    // A plant standing on protected terrain is removed; every other one is
                    // recorded so that the feature's phase 2 does not clear it.
                    if (SiftTerrainFeatureMemory.isProtectedTerrain(
                            plantPos.method_10263(), plantPos.method_10264() - 1, plantPos.method_10260())) {
                        level.method_8652(plantPos, class_2246.field_10124.method_9564(), 2);
                    } else {
                        SiftTerrainFeatureMemory.organicPlant(plantPos);
                    }
                }
            }
        }
        return true;
    }
}
