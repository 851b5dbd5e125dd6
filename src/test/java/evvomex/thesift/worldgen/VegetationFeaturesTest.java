/*
 * Tests vegetation features on the rock layouts from TerrainFeaturesTest. Each test sets a floor
 * block and a biome, runs a feature through TerrainWorld.place, and counts plants on the layer
 * above the floor. plants sums several plant kinds on one layer, so a test can accept any mix of a
 * feature's plants.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2248;

import org.junit.jupiter.api.Test;

/** Cave vegetation, undergrowth, flower, siftslate, sniffer and berries patches. */
class VegetationFeaturesTest {
    /**
     * Counts one layer at height y over an inclusive x and z range for every given block. Called
     * as 0, 31, 0, 15, 15, it covers the 256 cells above a y 30 floor.
     */
    static int plants(TerrainWorld world, int x0, int y, int z0, int x1, int z1, class_2248... blocks) {
        int count = 0;
        for (class_2248 block : blocks) count += world.count(x0, y, z0, x1, y, z1, block);
        return count;
    }

    /** The test cave of TerrainFeaturesTest with a floor of the given block at y 30. */
    static TerrainWorld cave(long seed, class_2248 floor) {
        TerrainWorld world = TerrainFeaturesTest.cave(seed, ModBlocks.SIFTSLATE);
        // Overwrites the top ground layer at y 30, so plants are expected at y 31.
        world.fill(-16, 30, -16, 31, 30, 31, floor);
        return world;
    }

    @Test
    void caveVegetationPlantsLushAndGrimFloors() {
        TerrainWorld world = cave(2, ModBlocks.SIFTSLATE_GROWTH);
        world.biome(TheSiftDimension.OVERGROWN_CAVES);
        assertTrue(world.place("cave_vegetation", 0, 64, 0, 5L));
        assertTrue(plants(world, 0, 31, 0, 15, 15, ModBlocks.OVERGROWN_FRONDS, ModBlocks.OVERGROWN_CHARD, ModBlocks.OVERGROWN_STALKS) > 10);

        world = cave(2, ModBlocks.SOULSHALE_GROWTH);
        world.biome(TheSiftDimension.SOULSHALE_CAVES);
        assertTrue(world.place("cave_vegetation", 0, 64, 0, 5L));
        // On soulshale growth, more than 60 of the 256 cells must get sprouts, and at least one
        // bush or bloom must appear.
        assertTrue(plants(world, 0, 31, 0, 15, 15, ModBlocks.HEALTHY_SCULK_SPROUTS) > 60);
        assertTrue(plants(world, 0, 31, 0, 15, 15, ModBlocks.GRIM_BUSH, ModBlocks.WHISPERBLOOM) > 0);
    }

    @Test
    void undergrowthDecoratesCaveFloorsOnly() {
        TerrainWorld world = cave(4, ModBlocks.SOULSHALE);
        // The west half (x 0 to 7) gets a siftslate floor and the east half keeps soulshale. Each
        // half must get its own plant.
        world.fill(0, 30, 0, 7, 30, 15, ModBlocks.SIFTSLATE);
        assertTrue(world.place("strata_undergrowth", 0, 64, 0, 6L));
        int bushes = plants(world, 8, 31, 0, 15, 15, ModBlocks.GRIM_BUSH);
        int stalks = plants(world, 0, 31, 0, 7, 15, ModBlocks.SIFTSLATE_STALKS);
        assertTrue(bushes > 5 && stalks > 5, bushes + " " + stalks);
        assertEquals(0, plants(world, 0, 31, 0, 15, 15, ModBlocks.HEALTHY_SCULK_SPROUTS));
        // The open surface on the roof is not a cave floor.
        assertEquals(128, world.count(0, 53, 0, 15, 53, 7, class_2246.field_10124));
        // Overgrown caves are left to the cave vegetation.
        world = cave(4, ModBlocks.SOULSHALE);
        world.biome(TheSiftDimension.OVERGROWN_CAVES);
        // In an overgrown cave biome the feature returns false.
        assertFalse(world.place("strata_undergrowth", 0, 64, 0, 6L));
    }

    @Test
    void surfacePatchesGrowOnTheirSoils() {
        TerrainWorld world = new TerrainWorld(8);
        world.biome(TheSiftDimension.OVERGROWN_FOREST);
        // Rock covers two chunks in x (0 and 16) plus a border. Only the chunk at 0, 0 gets a
        // growth surface, so the chunk at 16 keeps bare siftslate.
        world.fill(-16, 30, -16, 47, 40, 31, ModBlocks.SIFTSLATE);
        world.fill(-16, 40, -16, 15, 40, 31, ModBlocks.SIFTSLATE_GROWTH);
        boolean flowers = false;
        // Tries randoms 0 to 5 and passes if any placement succeeds. With |= every attempt still
        // runs, so the flowers of all six add up.
        for (long random = 0; random < 6; random++) flowers |= world.place("sift_flower_patch", 0, 64, 0, random);
        assertTrue(flowers);
        assertTrue(plants(world, 0, 41, 0, 15, 15, ModBlocks.SUNBURST_PLANT, ModBlocks.WHISPERBLOOM, ModBlocks.GREEN_SAUCER_BLOOM, ModBlocks.BLUE_SAUCER_BLOOM) >= 3);
        assertTrue(world.place("siftslate_plant_patch", 16, 64, 0, 1L));
        assertTrue(plants(world, 16, 41, 0, 31, 15, ModBlocks.OVERGROWN_FRONDS, ModBlocks.OVERGROWN_STALKS, ModBlocks.OVERGROWN_CHARD,
                ModBlocks.SIFTSLATE_STALKS, ModBlocks.HEALTHY_SCULK_SPROUTS, ModBlocks.DRY_HEALTHY_SCULK_SPROUTS) >= 4);
        // Sniffer plants take only sculk soil (standing on it is BushBlockMixin's, not applied here).
        assertFalse(world.place("sniffer_plant_patch", 16, 64, 0, 1L));
        // Saucer blooms stay in overgrown biomes.
        world.biome(TheSiftDimension.SIFT_WASTES);
        assertFalse(world.place("saucer_bloom_patch", 0, 64, 0, 1L));
    }

    @Test
    void berriesPatchesGrowInCoralForests() {
        TerrainWorld world = new TerrainWorld(12);
        world.biome(TheSiftDimension.CORAL_FOREST);
        // Rock from y 38 to 40 over a 4 by 4 block of chunks plus a one-chunk border.
        world.fill(-16, 38, -16, 79, 40, 79, ModBlocks.SIFTSLATE);
        // Each chunk gets its own random, x * 31 + z. For example, the chunk at 16, 32 gets 528.
        for (int x = 0; x < 64; x += 16) for (int z = 0; z < 64; z += 16) world.place("coral_vegetation", x, 64, z, x * 31L + z);
        int berries = world.count(0, 41, 0, 63, 41, 63, ModBlocks.BLUBBY_BERRIES_BUSH);
        assertTrue(berries > 3, "berries " + berries);
        // There are as many berry bushes at y 42 as at y 41, so each bush takes two blocks.
        assertEquals(berries, world.count(0, 42, 0, 63, 42, 63, ModBlocks.BLUBBY_BERRIES_BUSH));
    }
}
