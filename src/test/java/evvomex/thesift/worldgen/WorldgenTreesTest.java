package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2960;
import net.minecraft.class_3499;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

/** G4: ash willows grow from their templates, overgrown willows are grown in caves and from saplings. */
class WorldgenTreesTest {
    @Test
    void ashWillowGrowsFromItsTemplateOnCoralGround() {
        WorldgenWorld world = new WorldgenWorld(3, TheSiftDimension.CORAL_MEADOW);
        world.fill(-16, 60, -16, 31, 63, 31, ModBlocks.CORAL_GROWTH);
        // A trunk of 5 logs at the pivot (2, 0, 2) under a 5x5 crown, stored under every variant id.
        List<class_3499.class_3501> blocks = new ArrayList<>();
        for (int y = 0; y < 5; y++) blocks.add(new class_3499.class_3501(new class_2338(2, y, 2), ModBlocks.ASH_WILLOW_LOG.method_9564(), null));
        for (int x = 0; x < 5; x++) for (int z = 0; z < 5; z++) if (x != 2 || z != 2)
            blocks.add(new class_3499.class_3501(new class_2338(x, 4, z), ModBlocks.ASH_WILLOW_FOLIAGE.method_9564(), null));
        for (int variant = 1; variant <= 7; variant++)
            world.server.method_27727().put(class_2960.method_60655("the_sift", "ash_willow_" + variant), new class_3499(new class_2382(5, 5, 5), blocks));

        assertTrue(world.place(new AshWillowTreeFeature(), 5, 5, 11L));

        assertEquals(5, world.count(0, 64, 0, 15, 68, 15, ModBlocks.ASH_WILLOW_LOG));
        assertEquals(24, world.count(-2, 68, -2, 17, 68, 17, ModBlocks.ASH_WILLOW_FOLIAGE));
    }

    @Test
    void overgrownWillowGrowsOnALushCaveFloor() {
        WorldgenWorld world = new WorldgenWorld(5, TheSiftDimension.OVERGROWN_CAVES);
        world.fill(-16, 30, -16, 31, 33, 31, ModBlocks.SIFTSLATE_GROWTH);
        // The cave willow tries only a quarter of its calls.
        long random = 0;
        while (class_5819.method_43049(random).method_43048(4) != 0) random++;

        assertTrue(world.place(new SiftCaveWillowFeature(), 0, 0, random));

        int logs = world.count(0, 34, 0, 15, 40, 15, ModBlocks.OVERGROWN_WILLOW_LOG);
        assertTrue(logs >= 5 && logs <= 7, "one trunk column of 5 to 7 logs: " + logs);
        assertTrue(world.count(-4, 38, -4, 19, 42, 19, ModBlocks.OVERGROWN_WILLOW_FOLIAGE) > 20);
        assertTrue(world.count(-5, 34, -5, 20, 42, 20, ModBlocks.OVERGROWN_WILLOW_VINES) > 0);
    }

    @Test
    void threeByThreeSaplingsGrowALargeTreeAndABlockedOneKeepsItsSaplings() {
        WorldgenWorld world = new WorldgenWorld(7, TheSiftDimension.OVERGROWN_FOREST);
        world.fill(-16, 30, -16, 31, 33, 31, ModBlocks.SIFTSLATE_GROWTH);
        world.fill(4, 34, 4, 6, 34, 6, ModBlocks.OVERGROWN_WILLOW_SAPLING);
        world.fill(10, 34, 10, 11, 34, 11, ModBlocks.OVERGROWN_WILLOW_SAPLING);
        world.fill(10, 37, 10, 10, 37, 10, ModBlocks.SIFTSLATE);
        assertFalse(OvergrownWillowTreeFeature.hasSaplingGroup(world.level, new class_2338(12, 34, 12)));

        assertTrue(OvergrownWillowTreeFeature.growFromSapling(world.level, class_5819.method_43049(1), new class_2338(5, 34, 5)));
        // The 2x2 trunk stands on the group's corner; the rest of the group is cleared.
        for (int x = 4; x <= 5; x++) for (int z = 4; z <= 5; z++) assertEquals(ModBlocks.OVERGROWN_WILLOW_LOG, world.at(x, 41, z));
        assertEquals(class_2246.field_10124, world.at(6, 34, 6));

        assertFalse(OvergrownWillowTreeFeature.growFromSapling(world.level, class_5819.method_43049(1), new class_2338(10, 34, 10)));
        assertEquals(4, world.count(10, 34, 10, 11, 34, 11, ModBlocks.OVERGROWN_WILLOW_SAPLING));
        assertEquals(0, world.count(10, 35, 10, 11, 40, 11, ModBlocks.OVERGROWN_WILLOW_LOG));
    }
}
