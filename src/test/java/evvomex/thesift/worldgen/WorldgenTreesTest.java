/*
 * Grows the mod's willow trees in fresh one-biome WorldgenWorld levels and checks their shape by
 * counting blocks in boxes around them. Each test first lays ground with fill, then runs a feature
 * through place or calls the sapling growth directly, and reads the result back with count and at.
 * Random seeds are fixed so each run gives the same tree.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

/** Ash willows grow from their templates, overgrown willows are grown in caves and from saplings. */
class WorldgenTreesTest {
    @Test
    void ashWillowGrowsFromItsTemplateOnCoralGround() {
        WorldgenWorld world = new WorldgenWorld(3, TheSiftDimension.CORAL_MEADOW);
        // Coral ground fills y 60 to 63 across three chunks each way, so the tree at (5, 5) has a
        // floor under it; the log box below starts at y 64, just above it.
        world.fill(-16, 60, -16, 31, 63, 31, ModBlocks.CORAL_GROWTH);
        // Seed 11 makes the growth repeat exactly, so the counts below hold on every run.
        assertTrue(world.place(new AshWillowTreeFeature(), 5, 5, 11L));

        // A large shipped template: a trunk of 6 logs, wood arms and hanging vines on its top layer, the crown above.
        assertEquals(6, world.count(0, 64, 0, 15, 72, 15, ModBlocks.ASH_WILLOW_LOG));
        // These boxes reach five blocks past the chunk on each side, so arms, vines and crown that
        // hang over its edge are still counted.
        assertTrue(world.count(-5, 69, -5, 20, 69, 20, ModBlocks.ASH_WILLOW_WOOD) >= 4);
        assertTrue(world.count(-5, 69, -5, 20, 69, 20, ModBlocks.ASH_WILLOW_VINES) > 0);
        assertTrue(world.count(-5, 70, -5, 20, 71, 20, ModBlocks.ASH_WILLOW_FOLIAGE) > 20);
    }

    @Test
    void overgrownWillowGrowsOnALushCaveFloor() {
        WorldgenWorld world = new WorldgenWorld(5, TheSiftDimension.OVERGROWN_CAVES);
        // The cave floor fills y 30 to 33, so the trunk is counted from y 34.
        world.fill(-16, 30, -16, 31, 33, 31, ModBlocks.SIFTSLATE_GROWTH);
        // The cave willow tries only a quarter of its calls.
        long random = 0;
        while (class_5819.method_43049(random).method_43048(4) != 0) random++;

        // random is the first seed, counting up from 0, whose generator draws 0 from
        // method_43048(4); place builds its generator from that same seed.
        assertTrue(world.place(new SiftCaveWillowFeature(), 0, 0, random));

        int logs = world.count(0, 34, 0, 15, 40, 15, ModBlocks.OVERGROWN_WILLOW_LOG);
        // Trunk height varies, so only the range 5 to 7 is fixed; the message prints the count on
        // failure.
        assertTrue(logs >= 5 && logs <= 7, "one trunk column of 5 to 7 logs: " + logs);
        assertTrue(world.count(-4, 38, -4, 19, 42, 19, ModBlocks.OVERGROWN_WILLOW_FOLIAGE) > 20);
        assertTrue(world.count(-5, 34, -5, 20, 42, 20, ModBlocks.OVERGROWN_WILLOW_VINES) > 0);
    }

    @Test
    void threeByThreeSaplingsGrowALargeTreeAndABlockedOneKeepsItsSaplings() {
        WorldgenWorld world = new WorldgenWorld(7, TheSiftDimension.OVERGROWN_FOREST);
        world.fill(-16, 30, -16, 31, 33, 31, ModBlocks.SIFTSLATE_GROWTH);
        // A 3x3 sapling patch at x, z 4..6 and a 2x2 patch at 10..11, both resting on the ground
        // top at y 33.
        world.fill(4, 34, 4, 6, 34, 6, ModBlocks.OVERGROWN_WILLOW_SAPLING);
        world.fill(10, 34, 10, 11, 34, 11, ModBlocks.OVERGROWN_WILLOW_SAPLING);
        // This single siftslate block at (10, 37, 10), above the 2x2 patch, is the obstacle for
        // the second growth.
        world.fill(10, 37, 10, 10, 37, 10, ModBlocks.SIFTSLATE);
        // (12, 34, 12) lies beside the 2x2 patch and holds no sapling, so no group is found there.
        assertFalse(OvergrownWillowTreeFeature.hasSaplingGroup(world.level, new class_2338(12, 34, 12)));

        // Growth starts from the centre of the 3x3 patch with seed 1.
        assertTrue(OvergrownWillowTreeFeature.growFromSapling(world.level, class_5819.method_43049(1), new class_2338(5, 34, 5)));
        // The 2x2 trunk stands on the group's corner; the rest of the group is cleared.
        for (int x = 4; x <= 5; x++) for (int z = 4; z <= 5; z++) assertEquals(ModBlocks.OVERGROWN_WILLOW_LOG, world.at(x, 41, z));
        // The far corner (6, 34, 6) no longer holds a sapling; it reads as class_2246.field_10124.
        assertEquals(class_2246.field_10124, world.at(6, 34, 6));

        // Blocked growth returns false and, as the next two lines check, leaves all four saplings
        // and places no logs.
        assertFalse(OvergrownWillowTreeFeature.growFromSapling(world.level, class_5819.method_43049(1), new class_2338(10, 34, 10)));
        assertEquals(4, world.count(10, 34, 10, 11, 34, 11, ModBlocks.OVERGROWN_WILLOW_SAPLING));
        assertEquals(0, world.count(10, 35, 10, 11, 40, 11, ModBlocks.OVERGROWN_WILLOW_LOG));
    }
}
