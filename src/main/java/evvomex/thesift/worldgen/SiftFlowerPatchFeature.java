/*
 * Places small flower patches. The worldgen feature scatters flowers on the surface around the
 * middle of the origin's chunk, and placeCavePatch does the same on cave floors near an anchor.
 * Both pass each placed flower to SiftFlowerHabitat.record. The feature picks a single flower type
 * from a random roll that depends on whether the biome at the chunk center is overgrown. It then
 * makes up to 24 random tries to place 3 or 4 of that type on soil accepted by isFlowerSoil.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftFlowerPatchFeature extends class_3031<class_3111> {
    /**
     * When true, each run selects a saucer bloom, and the feature gives up outside overgrown
     * biomes.
     */
    private final boolean saucerOnly;

    public SiftFlowerPatchFeature() {
        // The no-argument form mixes all three flower types.
        this(false);
    }

    public SiftFlowerPatchFeature(boolean saucerOnly) {
        super(class_3111.field_24893);
        this.saucerOnly = saucerOnly;
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        // Clearing the low four bits snaps to the chunk's minimum corner, and adding 8 gives its
        // middle. For example x 37 becomes 32 and then 40, and -5 becomes -16 and then -8.
        int centerX = (context.method_33655().method_10263() & ~15) + 8;
        int centerZ = (context.method_33655().method_10260() & ~15) + 8;
        int target = 3 + random.method_43048(2);
        int placed = 0;
        // surfaceY is used only to sample the biome at the center column.
        int surfaceY = level.method_8624(
                class_2902.class_2903.field_13194, centerX, centerZ);
        boolean overgrown = TheSiftDimension.isOvergrownBiome(
                level.method_23753(new class_2338(centerX, surfaceY, centerZ)));
        if (saucerOnly && !overgrown) return false;
        // saucerOnly fixes selection at 3. Otherwise the roll is 0 to 5 in overgrown biomes or 0
        // to 23 elsewhere, and 0 to 2 yields no patch. So overgrown biomes get a patch 3 times in
        // 6, and other biomes 21 times in 24.
        int selection = saucerOnly ? 3 : random.method_43048(overgrown ? 6 : 24);
        if (selection < 3) return false;
        // The remainder picks the type: 3 gives a saucer bloom, 4 sunburst and 5 whisperbloom.
        // Over 3 to 23, each type gets seven values, and the type stays fixed for the whole patch.
        var flower = switch (selection % 3) {
            case 0 -> saucerBloom(random);
            case 1 -> ModBlocks.SUNBURST_PLANT;
            default -> ModBlocks.WHISPERBLOOM;
        };
        // The loop stops once target flowers are placed. An offset of a random 0 to 6 minus 3
        // keeps each try within three blocks of the center on x and z.
        for (int attempt = 0; attempt < 24 && placed < target; attempt++) {
            int x = centerX + random.method_43048(7) - 3;
            int z = centerZ + random.method_43048(7) - 3;
            int y = level.method_8624(
                    class_2902.class_2903.field_13194, x, z);
            class_2338 plantPos = new class_2338(x, y, z);
            class_2680 floor = level.method_8320(plantPos.method_10074());
            // A try is skipped unless the block below passes isFlowerSoil and the spot passes both
            // level checks. The state's own method_26184 check runs last.
            if (!isFlowerSoil(floor)
                    || !level.method_22347(plantPos)
                    || !level.method_37368(plantPos)) continue;
            class_2680 flowerState = flower.method_9564();
            if (flowerState.method_26184(level, plantPos)) {
                level.method_8652(plantPos, flowerState, 2);
                SiftFlowerHabitat.record(level, plantPos, flowerState);
                placed++;
            }
        }
        // Success needs only one placed flower, even if the target was not reached.
        return placed > 0;
    }

    static int placeCavePatch(class_5281 level, class_5819 random, class_2338 anchor,
            net.minecraft.class_2248 flower, boolean wildflowers) {
        // Returns the count placed. Grim bushes aim for 4 to 6 plants, and other flowers for 3 or
        // 4.
        int target = flower == ModBlocks.GRIM_BUSH ? 4 + random.method_43048(3) : 3 + random.method_43048(2);
        int placed = 0;
        // Whether the anchor is grim picks one set of soil rules for every attempt.
        boolean grim = SiftCaveHabitat.grim(level, anchor);
        for (int attempt = 0; attempt < 24 && placed < target; attempt++) {
            int x = anchor.method_10263() + random.method_43048(7) - 3;
            int z = anchor.method_10260() + random.method_43048(7) - 3;
            // Search the floor at the anchor height first, then alternately one and two blocks above and below.
            for (int step = 0; step < 5; step++) {
                // Steps 0 to 4 give dy 0, +1, -1, +2, -2: (step+1)/2 yields 1, 1, 2, 2, and odd
                // steps go up.
                int dy = step == 0 ? 0 : ((step + 1) / 2) * (step % 2 == 1 ? 1 : -1);
                class_2338 floor = new class_2338(x, anchor.method_10264() + dy, z);
                class_2680 soil = level.method_8320(floor);
                // In a grim area a grim bush takes any SiftLandmarkTerrain ground, while other
                // flowers need soulshale growth, dry healthy sculk or its growth; either way the
                // floor itself must be grim. Outside grim areas only siftslate growth or dry
                // healthy sculk growth in a lush spot qualifies.
                boolean habitat = grim
                        ? (flower == ModBlocks.GRIM_BUSH
                                ? SiftLandmarkTerrain.isGround(soil)
                                : soil.method_27852(ModBlocks.SOULSHALE_GROWTH)
                                        || soil.method_27852(
                                                ModBlocks.DRY_HEALTHY_SCULK)
                                        || soil.method_27852(
                                                ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                                && SiftCaveHabitat.grim(level, floor)
                        : (soil.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                                || soil.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                                && SiftCaveHabitat.lush(level, floor);
                class_2338 pos = floor.method_10084();
                // Both the plant spot and the block above it must pass method_22347. Shelter
                // positions and floors rejected by plantFloor are also skipped.
                if (!habitat || SiftTerrainFeatureMemory.isShelter(pos)
                        || !level.method_22347(pos)
                        || !level.method_22347(pos.method_10084())
                        || !SiftCaveHabitat.plantFloor(level, floor)
                        || !level.method_37368(pos)) continue;
                class_2680 plant = flower.method_9564();
                if (plant.method_26184(level, pos)) {
                    level.method_8652(pos, plant, 2);
                    SiftFlowerHabitat.record(level, pos, plant);
                    placed++;
                    // Placing one plant ends the height search, so each attempt adds at most one
                    // plant.
                    break;
                }
            }
        }
        return placed;
    }

    static net.minecraft.class_2248 saucerBloom(class_5819 random) {
        // Blue or green is picked by a single random boolean.
        return random.method_43056() ? ModBlocks.BLUE_SAUCER_BLOOM : ModBlocks.GREEN_SAUCER_BLOOM;
    }

    static boolean isFlowerSoil(class_2680 floor) {
        return floor.method_27852(ModBlocks.SIFTSLATE)
                || floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                || floor.method_27852(ModBlocks.HEALTHY_SCULK);
    }

    static boolean isLakeFlowerSoil(class_2680 floor) {
        // Lake soil also accepts dry healthy sculk growth on top of the isFlowerSoil blocks.
        return isFlowerSoil(floor)
                || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
    }
}
