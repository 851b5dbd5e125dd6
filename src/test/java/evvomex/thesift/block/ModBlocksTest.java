/*
 * Exercises the mod's blocks directly against a server level built in memory, calling block
 * methods such as random ticks, bone meal, neighbour updates and tickers by hand rather than
 * running the game loop. Each test reads and writes the per-instance server, level and random
 * seeded with 7, and JUnit's default lifecycle builds a fresh instance for every test method. The
 * static @BeforeAll runs TestBoot.boot before any instance exists, so it runs before these fields
 * are built. Small helpers place and read states, fill flat rectangles, spawn a player and route
 * item use through a cauldron interaction map. ParticleLevel records particles for the foliage
 * test.
 */
package evvomex.thesift.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.TestBoot;
import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftFeaturePlacementGuard;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2541;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5556;
import net.minecraft.class_5620;
import net.minecraft.class_5819;
import net.minecraft.class_9062;
import net.minecraft.class_9275;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModBlocksTest {
    final MinecraftServer server = new MinecraftServer();
    final class_3218 level = new class_3218(server, class_1937.field_25179);
    /**
     * The fixed seed keeps random ticks and bone meal repeatable between runs, yet the tests still
     * loop or bound their checks where the outcome is random.
     */
    final class_5819 random = class_5819.method_43049(7);

    @BeforeAll
    static void boot() {
        TestBoot.boot();
    }

    static class_2338 at(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    /**
     * Writes the block's default state into the level and returns that same state, so a caller can
     * keep it to compare against or to pass on as a neighbour, as the growth test does with stone.
     */
    class_2680 set(class_2338 pos, class_2248 block) {
        level.method_8652(pos, block.method_9564(), 3);
        return block.method_9564();
    }

    class_2680 get(class_2338 pos) {
        return level.method_8320(pos);
    }

    /**
     * Bounds are inclusive on both axes at the single height y: fill(-6, 63, -6, 6, 6, block)
     * places 13 by 13 = 169 blocks, and an x1 below x0 places nothing.
     */
    void fill(int x0, int y, int z0, int x1, int z1, class_2248 block) {
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) set(at(x, y, z), block);
    }

    /**
     * Each call spawns another player at the block centre 0.5, 64, 0.5 and adds it to the level,
     * so drops, hand contents and breaking all involve an entity that is really in the level.
     */
    class_3222 player() {
        class_3222 player = new class_3222(server, level, "Gardener");
        player.method_5814(0.5, 64, 0.5);
        level.method_8649(player);
        return player;
    }

    /** Uses the held item on the cauldron through its interaction map, as the cauldron block does. */
    class_9062 use(class_5620.class_8821 map, class_1792 item, class_2338 pos, class_3222 player) {
        // Replaces whatever the main hand held, so each use starts with exactly one of the item
        // and later asserts see only what the interaction left there.
        class_1799 stack = new class_1799(item);
        player.method_6122(class_1268.field_5808, stack);
        class_5620 interaction = map.comp_1982().get(item);
        // An item absent from the map returns field_47731 without touching the level, the same
        // result the cauldron tests read as a refusal, so a missing entry and a declined use look
        // alike here.
        return interaction == null ? class_9062.field_47731 : interaction.interact(get(pos), level, pos, player, class_1268.field_5808, stack);
    }

    /**
     * The floor always goes at 0, 63, 0 and the plant is only asked whether its default state
     * could stand at 0, 64, 0; it is never placed, and each call overwrites the previous floor.
     */
    boolean survives(class_2248 plant, class_2248 floor) {
        set(at(0, 63, 0), floor);
        return plant.method_9564().method_26184(level, at(0, 64, 0));
    }

    @Test
    void berryBushRipensIsPickedAndBreaksAsAPair() {
        BlubbyBerriesBushBlock bush = (BlubbyBerriesBushBlock) ModBlocks.BLUBBY_BERRIES_BUSH;
        class_2338 low = at(0, 64, 0), high = low.method_10084();
        set(low.method_10074(), ModBlocks.CORAL_GROWTH);
        // The bush is placed so that both low and the block above it hold bush states, since the
        // later steps read, ripen and break the upper half as well.
        class_2320.method_10021(level, bush.method_9564(), low, 3);
        // Random ticks only sometimes ripen, so the lower half is ticked up to 200 times and the
        // loop stops at the first ripe state; the assert after it fails if 200 ticks were not
        // enough.
        for (int i = 0; i < 200 && !get(low).method_11654(BlubbyBerriesBushBlock.GROWN); i++) bush.method_9514(get(low), level, low, random);
        assertTrue(get(low).method_11654(BlubbyBerriesBushBlock.GROWN));
        assertFalse(get(high).method_11654(BlubbyBerriesBushBlock.GROWN), "a tick ripens only its own half");

        class_3222 player = player();
        // Using the unripe upper half yields field_5811 and does nothing, while using the ripe
        // lower half yields field_5812, drops berries and sets that half back to unripe.
        assertEquals(class_1269.field_5811, bush.method_55766(get(high), level, high, player, new class_3965(class_243.method_24953(high), class_2350.field_11036, high, false)));
        assertEquals(class_1269.field_5812, bush.method_55766(get(low), level, low, player, new class_3965(class_243.method_24953(low), class_2350.field_11036, low, false)));
        assertFalse(get(low).method_11654(BlubbyBerriesBushBlock.GROWN));
        int berries = 0;
        // Drops are searched in a box around low grown by 2 on every side; each item must be
        // blubby berries and their stack sizes together must come to between 1 and 4.
        for (class_1542 item : level.method_8390(class_1542.class, new class_238(low).method_1014(2), e -> true)) {
            assertSame(ModItems.BLUBBY_BERRIES, item.method_6983().method_7909());
            berries += item.method_6983().method_7947();
        }
        assertTrue(berries >= 1 && berries <= 4, "picked " + berries);

        // The ripe lower half does not stop the unripe upper half from taking bone meal, and one
        // call ripens it with this seed.
        assertTrue(bush.method_9651(level, high, get(high)));
        bush.method_9652(level, random, high, get(high));
        assertTrue(get(high).method_11654(BlubbyBerriesBushBlock.GROWN));
        assertFalse(bush.method_9651(level, high, get(high)), "a ripe half takes no more bone meal");

        // Breaking the upper half as the player must also clear the lower half, so the pair never
        // leaves a lone half behind.
        bush.method_9576(level, high, get(high), player);
        assertTrue(get(low).method_26215(), "breaking the top clears the bottom half");
    }

    @Test
    void plantsStandOnlyOnTheirListedSoils() {
        // Each pair names a plant and a floor; where a false case is shown it is a floor that
        // plant refuses.
        assertTrue(survives(ModBlocks.OVERGROWN_FRONDS, ModBlocks.SIFTSLATE));
        assertFalse(survives(ModBlocks.OVERGROWN_FRONDS, ModBlocks.SOULSHALE));
        assertTrue(survives(ModBlocks.HEALTHY_SCULK_SPROUTS, ModBlocks.HEALTHY_SCULK_PORES));
        assertTrue(survives(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT, ModBlocks.HEALTHY_SCULK_CARTILAGE));
        assertFalse(survives(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT, ModBlocks.HEALTHY_SCULK), "cartilage sprouts need cartilage");
        assertTrue(survives(ModBlocks.GRIM_BUSH, ModBlocks.SIFT_RUBBLE));
        assertTrue(survives(ModBlocks.CORAL_BUSH, ModBlocks.COBBLED_SIFTSLATE));
        assertFalse(survives(ModBlocks.CORAL_BUSH, ModBlocks.ICHOR_SNOW_BLOCK));
        // The sculkflower also stands on any solid top; its crop does not.
        assertTrue(survives(ModBlocks.SCULKFLOWER, ModBlocks.SOULSHALE));
        assertFalse(survives(ModBlocks.SCULKFLOWER_CROP, ModBlocks.SOULSHALE));
        assertTrue(survives(ModBlocks.SCULKFLOWER_CROP, ModBlocks.ROYAL_SCULK));
        // Ash willow saplings stand on dry healthy sculk growth but not on plain siftslate.
        assertTrue(survives(ModBlocks.ASH_WILLOW_SAPLING, ModBlocks.DRY_HEALTHY_SCULK_GROWTH));
        assertFalse(survives(ModBlocks.ASH_WILLOW_SAPLING, ModBlocks.SIFTSLATE));
    }

    @Test
    void boneMealOnAGrowthLayerScattersItsPlants() {
        // A 13 by 13 layer of growth at y 63 gives the scatter room on every side of the centre
        // block 0, 63, 0.
        fill(-6, 63, -6, 6, 6, ModBlocks.SIFTSLATE_GROWTH);
        SiftBonemealBlock soil = (SiftBonemealBlock) ModBlocks.SIFTSLATE_GROWTH;
        class_2338 pos = at(0, 63, 0);
        assertTrue(soil.method_9651(level, pos, get(pos)));
        soil.method_9652(level, random, pos, get(pos));
        int plants = 0;
        // The scatter count is random, so the scan only requires at least one plant and that every
        // non-air block in the layer above is one of the three overgrown plants.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) {
            class_2680 plant = get(at(x, 64, z));
            if (plant.method_26215()) continue;
            plants++;
            assertTrue(plant.method_27852(ModBlocks.OVERGROWN_FRONDS) || plant.method_27852(ModBlocks.OVERGROWN_CHARD)
                    || plant.method_27852(ModBlocks.OVERGROWN_STALKS), plant.toString());
        }
        assertTrue(plants > 0);
        set(at(0, 64, 0), ModBlocks.SIFTSLATE);
        // Putting siftslate directly above the centre turns bone meal away, so the open block
        // above is a precondition.
        assertFalse(soil.method_9651(level, pos, get(pos)), "covered soil takes no bone meal");
    }

    @Test
    void growthLayersRevertWhenCoveredButKeepUnderIchorSnow() {
        class_2338 pos = at(0, 64, 0), above = pos.method_10084();
        SiftslateGrowthBlock growth = (SiftslateGrowthBlock) ModBlocks.SIFTSLATE_GROWTH;
        set(pos, growth);
        set(above, ModBlocks.ICHOR_SNOW);
        // Ichor snow above keeps the growth on a random tick and only sets its SNOWY property to
        // true.
        growth.method_9514(get(pos), level, pos, random);
        assertEquals(growth.method_9564().method_11657(SiftslateGrowthBlock.SNOWY, true), get(pos));
        // With the stone kept from set above, the next random tick turns the growth back into
        // plain siftslate; the same stone state then serves as the neighbour below.
        class_2680 stone = set(above, class_2246.field_10540);
        growth.method_9514(get(pos), level, pos, random);
        assertSame(ModBlocks.SIFTSLATE.method_9564(), get(pos));

        // Neighbour updates revert at once: soulshale growth to soulshale, dry growth to dry sculk.
        SoulshaleGrowthBlock soulshale = (SoulshaleGrowthBlock) ModBlocks.SOULSHALE_GROWTH;
        // The neighbour-update method returns the new state rather than writing it, so these
        // asserts compare return values: soulshale growth told of stone on the field_11036 side
        // returns plain soulshale.
        assertSame(ModBlocks.SOULSHALE.method_9564(), soulshale.method_9559(soulshale.method_9564(), class_2350.field_11036, stone, level, pos, above));
        DryHealthySculkGrowthBlock dry = (DryHealthySculkGrowthBlock) ModBlocks.DRY_HEALTHY_SCULK_GROWTH;
        // Stone reported on the field_11034 side leaves dry growth unchanged, so a side neighbour
        // does not revert it.
        assertSame(dry.method_9564(), dry.method_9559(dry.method_9564(), class_2350.field_11034, stone, level, pos, pos.method_10093(class_2350.field_11034)));
        set(pos, dry);
        // The ichor block belongs to ModFluids rather than ModBlocks, so it is placed with a
        // direct level write instead of set.
        level.method_8652(above, ModFluids.ICHOR_BLOCK.method_9564(), 3);
        dry.method_9514(get(pos), level, pos, random);
        assertSame(ModBlocks.DRY_HEALTHY_SCULK.method_9564(), get(pos), "ichor above reverts dry growth");
    }

    @Test
    void landingPlayerTramplesTheCropOnHealthySculk() {
        class_2338 soil = at(0, 63, 0), crop = at(0, 64, 0);
        set(soil, ModBlocks.HEALTHY_SCULK_PORES);
        set(crop, ModBlocks.SCULKFLOWER_CROP);
        class_3222 player = player();
        // The last argument is the fall distance: 0.5 from the player leaves the crop, 3 from an
        // item entity leaves it, and 1.5 from the player clears it, so only a player trampling
        // from above 0.5 counts.
        ModBlocks.HEALTHY_SCULK_PORES.method_9554(level, get(soil), soil, player, 0.5F);
        assertTrue(get(crop).method_27852(ModBlocks.SCULKFLOWER_CROP), "half a block is no trample");
        class_1542 item = new class_1542(level, 0.5, 65, 0.5, new class_1799(class_1802.field_8550));
        ModBlocks.HEALTHY_SCULK_PORES.method_9554(level, get(soil), soil, item, 3F);
        assertTrue(get(crop).method_27852(ModBlocks.SCULKFLOWER_CROP), "only players trample");
        ModBlocks.HEALTHY_SCULK_PORES.method_9554(level, get(soil), soil, player, 1.5F);
        assertTrue(get(crop).method_26215());
    }

    @Test
    void ichorCauldronFillsAndEmptiesByLevel() {
        class_2338 pos = at(0, 64, 0);
        class_3222 player = player();
        set(pos, class_2246.field_10593);
        // Pouring the ichor bucket gives an ichor cauldron at level 3 and leaves
        // class_1802.field_8550 in the hand; using that item on the full cauldron later empties it
        // and hands the ichor bucket back.
        assertEquals(class_9062.field_47728, use(class_5620.field_27775, ModFluids.ICHOR_BUCKET, pos, player));
        assertEquals(ModBlocks.ICHOR_CAULDRON.method_9564().method_11657(class_5556.field_27206, 3), get(pos));
        assertSame(class_1802.field_8550, player.method_5998(class_1268.field_5808).method_7909());
        assertEquals(class_9062.field_47731, use(IchorCauldronBlock.INTERACTIONS, ModItems.ICHOR_BOTTLE, pos, player), "a full cauldron declines a bottle");
        assertEquals(class_9062.field_47728, use(IchorCauldronBlock.INTERACTIONS, class_1802.field_8550, pos, player));
        assertSame(class_2246.field_10593.method_9564(), get(pos));
        assertSame(ModFluids.ICHOR_BUCKET, player.method_5998(class_1268.field_5808).method_7909());

        // From empty, one bottle through field_27775 and a second through the ichor map give level
        // 2, so each bottle adds one level, and the hand then holds class_1802.field_8469.
        use(class_5620.field_27775, ModItems.ICHOR_BOTTLE, pos, player);
        use(IchorCauldronBlock.INTERACTIONS, ModItems.ICHOR_BOTTLE, pos, player);
        assertEquals(2, get(pos).method_11654(class_5556.field_27206));
        assertSame(class_1802.field_8469, player.method_5998(class_1268.field_5808).method_7909());
        assertEquals(class_9062.field_47731, use(IchorCauldronBlock.INTERACTIONS, class_1802.field_8550, pos, player), "a bucket needs a full cauldron");

        // Ichor dripping from a dripstone raises the level by one, up to full.
        IchorCauldronBlock cauldron = ModBlocks.ICHOR_CAULDRON;
        // Drip filling is called directly: still ichor lifts level 2 to 3, and the flowing variant
        // at level 3 leaves it at 3.
        cauldron.method_32764(get(pos), level, pos, ModFluids.ICHOR);
        assertEquals(3, get(pos).method_11654(class_5556.field_27206));
        cauldron.method_32764(get(pos), level, pos, ModFluids.FLOWING_ICHOR);
        assertEquals(3, get(pos).method_11654(class_5556.field_27206));
        // After all these level changes the position still holds an ichor cauldron block entity.
        assertTrue(level.method_8321(pos) instanceof evvomex.thesift.block.entity.IchorCauldronBlockEntity);
    }

    @Test
    void willowSaplingGroupsGrowIntoTrees() {
        // The portal list is reset through a static call, so it is state shared across test
        // instances and must be cleared before trees are grown here.
        SiftFeaturePlacementGuard.clearPortals();
        fill(-4, 63, -4, 4, 4, ModBlocks.SIFTSLATE_GROWTH);
        OvergrownWillowSaplingBlock overgrown = (OvergrownWillowSaplingBlock) ModBlocks.OVERGROWN_WILLOW_SAPLING;
        // A 2 by 2 group of overgrown saplings spans 0..1 on x and z; bone meal on the 1, 1 corner
        // still grows the trunk rooted at 0, 64, 0, with a log also at 0, 66, 0.
        fill(0, 64, 0, 1, 1, overgrown);
        assertTrue(overgrown.method_9651(level, at(1, 64, 1), get(at(1, 64, 1))));
        overgrown.method_9652(level, random, at(1, 64, 1), get(at(1, 64, 1)));
        assertTrue(get(at(0, 64, 0)).method_27852(ModBlocks.OVERGROWN_WILLOW_LOG));
        assertTrue(get(at(0, 66, 0)).method_27852(ModBlocks.OVERGROWN_WILLOW_LOG));

        // Ash saplings grow the small shipped template from a 2x2 group, a large one from a 3x3 group;
        // a single sapling is no group.
        fill(30, 63, 30, 34, 34, ModBlocks.SIFTSLATE_GROWTH);
        OvergrownWillowSaplingBlock ash = (OvergrownWillowSaplingBlock) ModBlocks.ASH_WILLOW_SAPLING;
        set(at(32, 64, 32), ash);
        assertFalse(ash.method_9651(level, at(32, 64, 32), get(at(32, 64, 32))));
        fill(31, 64, 31, 32, 32, ash);
        assertTrue(ash.method_9651(level, at(32, 64, 32), get(at(32, 64, 32))));
        // Growing from the 32, 32 corner of the 31..32 group roots the trunk at 31, 31: logs at y
        // 64 to 67, foliage at 68, and the other saplings become air.
        ash.method_9652(level, random, at(32, 64, 32), get(at(32, 64, 32)));
        for (int y = 64; y < 68; y++) assertTrue(get(at(31, y, 31)).method_27852(ModBlocks.ASH_WILLOW_LOG));
        assertTrue(get(at(31, 68, 31)).method_27852(ModBlocks.ASH_WILLOW_FOLIAGE));
        assertTrue(get(at(32, 64, 32)).method_26215(), "the other saplings make way");
        // A second site far from the first holds a 3 by 3 group spanning 61..63; using the centre
        // 62, 62 roots the larger tree at the 61, 61 corner with logs at y 64 to 69, foliage at 70
        // and wood at 62, 69, 61.
        fill(60, 63, 60, 64, 64, ModBlocks.SIFTSLATE_GROWTH);
        fill(61, 64, 61, 63, 63, ash);
        ash.method_9652(level, random, at(62, 64, 62), get(at(62, 64, 62)));
        for (int y = 64; y < 70; y++) assertTrue(get(at(61, y, 61)).method_27852(ModBlocks.ASH_WILLOW_LOG));
        assertTrue(get(at(61, 70, 61)).method_27852(ModBlocks.ASH_WILLOW_FOLIAGE));
        assertTrue(get(at(62, 69, 61)).method_27852(ModBlocks.ASH_WILLOW_WOOD));
    }

    @Test
    void royalSculkActivatesOnACompletePedestalAndDropsWhenItBreaks() {
        // The pedestal is a soul block at y 60 ringed by its eight ichor neighbours, a soulshale
        // totem at 61 and royal sculk at 62.
        class_2338 soul = at(0, 60, 0), pedestal = at(0, 62, 0);
        set(soul, ModBlocks.SOUL_BLOCK);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            if (dx != 0 || dz != 0) level.method_8652(soul.method_10069(dx, 0, dz), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        set(at(0, 61, 0), ModBlocks.SOULSHALE_TOTEM);
        set(pedestal, ModBlocks.ROYAL_SCULK);
        // refresh is called by hand to evaluate the complete pedestal; placing the blocks alone is
        // not what the assert depends on.
        RoyalSculkBlock.refresh(level, pedestal);
        assertTrue(get(pedestal).method_11654(RoyalSculkBlock.ACTIVE));

        // Removing a single ring block and reporting its old and new states through onBlockChanged
        // is enough to clear ACTIVE on the pedestal two blocks higher.
        class_2338 ring = soul.method_10093(class_2350.field_11034);
        class_2680 ichor = get(ring);
        level.method_8652(ring, class_2246.field_10124.method_9564(), 3);
        RoyalSculkBlock.onBlockChanged(level, ring, ichor, get(ring));
        assertFalse(get(pedestal).method_11654(RoyalSculkBlock.ACTIVE));
    }

    @Test
    void sculkflowerCropGrowsIntoTheSculkflower() {
        SculkflowerCropBlock crop = ModBlocks.SCULKFLOWER_CROP;
        class_2338 pos = at(0, 64, 0);
        set(pos.method_10074(), ModBlocks.HEALTHY_SCULK);
        set(pos, crop);
        // One bone-meal call from age 0 gives age 1, and with this seed the next random tick
        // already turns the crop into the sculkflower's default state.
        crop.method_9826(level, pos, get(pos));
        assertEquals(1, crop.method_9829(get(pos)), "bone meal adds one stage");
        crop.method_9514(get(pos), level, pos, random);
        assertSame(ModBlocks.SCULKFLOWER.method_9564(), get(pos));
        // A crop still holding age 2 turns over on its next tick.
        level.method_8652(pos, crop.method_9564().method_11657(SculkflowerCropBlock.AGE, 2), 3);
        // The age-2 state still reports true from method_9542, and one random tick then replaces
        // it with the flower.
        assertTrue(crop.method_9542(get(pos)));
        crop.method_9514(get(pos), level, pos, random);
        assertSame(ModBlocks.SCULKFLOWER.method_9564(), get(pos));
    }

    @Test
    void portalTickSendsAFastEntityThatJumpedTheSlab() {
        // The same server gets a second level under TheSiftDimension.LEVEL_KEY, and the same 7 by
        // 7 stone pad at y 63 is written into both it and level.
        class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);
        fill(-3, 63, -3, 3, 3, class_2246.field_10540);
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) sift.method_8652(at(x, 63, z), class_2246.field_10540.method_9564(), 3);
        class_2338 pos = at(0, 64, 0);
        class_2680 portal = set(pos, ModBlocks.SIFT_PORTAL);
        SiftPortalBlock block = (SiftPortalBlock) ModBlocks.SIFT_PORTAL;
        SiftPortalBlockEntity entity = (SiftPortalBlockEntity) level.method_8321(pos);

        class_1542 item = new class_1542(level, 0.5, 64, 1.5, new class_1799(class_1802.field_8550));
        // The lines below set the item's previous position to z -0.5, so this tick's path runs
        // from z -0.5 to its current z 1.5, across the portal block spanning z 0 to 1 without
        // ending inside it.
        level.method_8649(item);
        // It started this tick on the far side of the slab, so it went through it.
        item.field_6014 = 0.5; item.field_6036 = 64; item.field_5969 = -0.5;
        class_2680 inactive = portal.method_11657(SiftPortalBlock.ACTIVE, false);
        // The ticker is fetched from the block for a given state and run once by hand; with ACTIVE
        // false the item stays in level.
        block.method_31645(level, inactive, ModBlocks.SIFT_PORTAL_BLOCK_ENTITY).method_31703(level, pos, inactive, entity);
        assertSame(level, item.method_37908(), "an inactive portal sends nothing");
        // The same tick on the active state moves the item into sift even though its current
        // position lies past the block, so the crossing since its previous position is what gets
        // detected.
        block.method_31645(level, portal, ModBlocks.SIFT_PORTAL_BLOCK_ENTITY).method_31703(level, pos, portal, entity);
        assertSame(sift, item.method_37908());
    }

    @Test
    void sonorousModeSwitchesOnRedstoneAndTravelsWithThePickedStack() {
        SonorousDeepslateBlock block = (SonorousDeepslateBlock) ModBlocks.SONOROUS_DEEPSLATE;
        class_2338 pos = at(0, 64, 0);
        set(pos, block);
        SonorousDeepslateBlockEntity entity = (SonorousDeepslateBlockEntity) level.method_8321(pos);
        // Each run fetches the ticker for the state at pos now, so a tick always sees the mode
        // written by the one before.
        Runnable tick = () -> block.method_31645(level, get(pos), ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY).method_31703(level, pos, get(pos), entity);
        tick.run();
        assertEquals(SonorousDeepslateBlock.Mode.HORN, get(pos).method_11654(SonorousDeepslateBlock.MODE));
        set(pos.method_10084(), class_2246.field_10002);
        // The block placed above supplies power; two ticks with the power held switch the mode
        // only once, so the block reacts to power arriving rather than to power being present.
        tick.run();
        tick.run();
        assertEquals(SonorousDeepslateBlock.Mode.NOTE, get(pos).method_11654(SonorousDeepslateBlock.MODE), "held power switches once");

        // The picked stack carries the current mode in its field_49623 component, and the item's
        // tooltip shows it as Note.
        class_1799 picked = block.method_9574(level, pos, get(pos));
        assertSame(ModBlocks.SONOROUS_DEEPSLATE_ITEM, picked.method_7909());
        class_9275 stored = picked.method_57824(class_9334.field_49623);
        assertEquals(SonorousDeepslateBlock.Mode.NOTE, stored.method_57418(SonorousDeepslateBlock.MODE));
        List<class_2561> tooltip = new ArrayList<>();
        // The tooltip lines are collected in the local list, and its first line is the mode name.
        picked.method_7909().method_7851(picked, null, tooltip, null);
        assertEquals("Note", tooltip.get(0).getString());

        set(pos.method_10084(), class_2246.field_10124);
        // Removing the power for one tick and then restoring it counts as a new arrival, which
        // switches NOTE back to HORN.
        tick.run();
        set(pos.method_10084(), class_2246.field_10002);
        tick.run();
        assertEquals(SonorousDeepslateBlock.Mode.HORN, get(pos).method_11654(SonorousDeepslateBlock.MODE));
    }

    @Test
    void foliageDropsLeavesLogsStripAndVinesMarkTheirEnds() {
        // The foliage is placed in a ParticleLevel, so display ticks leave their particles in a
        // list instead of drawing them.
        ParticleLevel leafy = new ParticleLevel(server);
        List<class_2394> particles = leafy.particles;
        class_2338 pos = at(0, 64, 0);
        OvergrownWillowFoliageBlock ash = (OvergrownWillowFoliageBlock) ModBlocks.ASH_WILLOW_FOLIAGE;
        leafy.method_8652(pos, ash.method_9564(), 3);
        // Display ticks are random, so 100 calls are made to get at least one particle, and every
        // recorded one must be the ash willow leaf.
        for (int i = 0; i < 100; i++) ash.method_9496(ash.method_9564(), leafy, pos, random);
        assertFalse(particles.isEmpty());
        assertTrue(particles.stream().allMatch(p -> p == ModParticles.ASH_WILLOW_LEAF));
        particles.clear();
        // With stone directly below, 100 more calls record nothing.
        leafy.method_8652(pos.method_10074(), class_2246.field_10540.method_9564(), 3);
        for (int i = 0; i < 100; i++) ash.method_9496(ash.method_9564(), leafy, pos, random);
        assertTrue(particles.isEmpty(), "no leaves fall onto a solid block");

        // Stripping goes through the map class_1743.field_7898: the ash willow log must map to the
        // very block behind the stripped ash log item.
        assertSame(((class_1747) ModBlocks.STRIPPED_ASH_WILLOW_LOG_ITEM).method_7711(), class_1743.field_7898.get(ModBlocks.ASH_WILLOW_LOG));

        // The lowest vine of a strand marks the face it ends; the one above it does not.
        OvergrownWillowVinesBlock vines = (OvergrownWillowVinesBlock) ModBlocks.ASH_WILLOW_VINES;
        // The vine state has its field_11043 face set; refreshBottomFaces against a vine-plant
        // state with the same face returns a state whose bottom mark for that face is false.
        class_2680 vine = vines.method_9564().method_11657(class_2541.method_10828(class_2350.field_11043), true);
        class_2680 above = OvergrownWillowVinesBlock.refreshBottomFaces(vine, ModBlocks.ASH_WILLOW_VINES_PLANT.method_9564()
                .method_11657(class_2541.method_10828(class_2350.field_11043), true));
        assertFalse(above.method_11654(OvergrownWillowVinesBlock.getBottomProperty(class_2350.field_11043)));
        // A neighbour update reporting air on the field_11033 side turns the same state into a
        // tip: the field_11043 bottom mark becomes true while field_11034, a face the vine never
        // had, stays false.
        class_2680 tip = vines.method_9559(above, class_2350.field_11033, class_2246.field_10124.method_9564(), level, pos, pos.method_10074());
        assertTrue(tip.method_11654(OvergrownWillowVinesBlock.getBottomProperty(class_2350.field_11043)));
        assertFalse(tip.method_11654(OvergrownWillowVinesBlock.getBottomProperty(class_2350.field_11034)), "only faces the vine has end here");
    }
}

/** A level that keeps the particles added to it. Top level, so test scans by class name never load it early. */
final class ParticleLevel extends class_3218 {
    /**
     * Grows in call order and is never cleared by the level itself; the foliage test clears it
     * between phases.
     */
    final List<class_2394> particles = new ArrayList<>();

    ParticleLevel(MinecraftServer server) {
        super(server, class_1937.field_25180);
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        // Only the particle type is kept; position and velocity are dropped, so tests can check
        // which particles appeared but not where.
        particles.add(particle);
    }
}
