/*
 * Tests breeding for NuzzleEntity and SlabberEntity in the sift level. feedAndMeet reads a food
 * tag JSON from the resources, feeds both animals that item, ticks them 20 times, and returns
 * every animal of the kind within 16 blocks, so a count of 3 means one young was born. The nuzzle
 * test also covers dyeing, biome coats chosen by method_5943 and regrowing wool on growth; the
 * slabber test checks that it licks a nearby player.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evvomex.thesift.TestBoot;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1268;
import net.minecraft.class_1429;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class GrazerMobsTest {
    final TestWorld world = new TestWorld();
    final class_3218 level = world.sift;

    /** Feeds both animals the first item of the shipped food tag, then lets them meet; gives the animals of that kind. */
    <T extends class_1429> List<T> feedAndMeet(String tag, Class<T> kind, T first, T second) {
        class_3222 player = world.player(level, 0.5, 64, 2.5);
        // Only the first entry of the tag's values array is used, so it must be an item id, which
        // class_2960.method_60654 parses and class_7923.field_41178 resolves.
        String food = TestBoot.json("/data/the_sift/tags/item/" + tag + ".json").getAsJsonArray("values").get(0).getAsString();
        // Two items, one for each animal.
        player.method_6122(class_1268.field_5808, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(food)), 2));
        first.method_5992(player, class_1268.field_5808);
        second.method_5992(player, class_1268.field_5808);
        // An empty hand proves each animal took one item.
        assertTrue(player.method_6047().method_7960(), "both ate");
        // Only the two parents are ticked, 20 times each.
        for (int i = 0; i < 20; i++) {
            first.method_5773();
            second.method_5773();
        }
        // The box covers one block at the origin grown by 16 on every side.
        return level.method_8390(kind, new class_238(new class_2338(0, 64, 0)).method_1014(16.0), mob -> true);
    }

    @Test
    void nuzzleTakesDyeGetsABiomeCoatBreedsOnItsFoodAndGrazes() {
        TestWorld.fill(level, -8, 63, -8, 8, 8, ModBlocks.SIFTSLATE_GROWTH.method_9564());
        NuzzleEntity nuzzle = TestWorld.spawn(ModEntities.NUZZLE, level, 0.5, 64, 0.5);
        class_3222 player = world.player(level, 1.5, 64, 0.5);
        class_1799 dye = new class_1799(new class_1769(class_1767.field_7955, new class_1792.class_1793()), 2);
        player.method_6122(class_1268.field_5808, dye);
        nuzzle.method_5992(player, class_1268.field_5808);
        assertEquals(class_1767.field_7955, nuzzle.method_6633());
        // One dye call sets method_6633 to that colour and takes one item from the stack of 2.
        assertEquals(1, dye.method_7947());
        // The same colour again is not taken.
        nuzzle.method_5992(player, class_1268.field_5808);
        assertEquals(1, dye.method_7947());

        class_2338 pos = nuzzle.method_24515();
        level.setBiome(pos, TestWorld.biome(level, TheSiftDimension.ORGANIC_DESERT));
        Set<class_1767> coats = new HashSet<>();
        // 200 method_5943 runs in ORGANIC_DESERT must produce exactly these three colours, with
        // none missing and none extra.
        for (int i = 0; i < 200; i++) {
            nuzzle.method_5943(level, level.method_8404(pos), class_3730.field_16459, null);
            coats.add(nuzzle.method_6633());
        }
        assertEquals(Set.of(class_1767.field_7947, class_1767.field_7952, class_1767.field_7964), coats);

        NuzzleEntity mate = TestWorld.spawn(ModEntities.NUZZLE, level, 2.5, 64, 0.5);
        List<NuzzleEntity> nuzzles = feedAndMeet("nuzzle_food", NuzzleEntity.class, nuzzle, mate);
        assertEquals(3, nuzzles.size());
        // The young one is found through method_6109, and its colour must match one of the
        // parents'.
        NuzzleEntity lamb = nuzzles.stream().filter(NuzzleEntity::method_6109).findFirst().orElseThrow();
        assertTrue(List.of(nuzzle.method_6633(), mate.method_6633()).contains(lamb.method_6633()));

        // A shorn lamb grazes its wool back on Sift growth.
        lamb.method_6635(true);
        // method_6635(true) sets the state that method_6629 reports; up to 1000 ticks on
        // SIFTSLATE_GROWTH must clear it.
        for (int i = 0; i < 1000 && lamb.method_6629(); i++) lamb.method_5773();
        assertFalse(lamb.method_6629());
    }

    @Test
    void slabberLicksANearbyPlayerAndBreedsOnItsFood() {
        TestWorld.fill(level, -8, 63, -8, 8, 8, ModBlocks.SIFTSLATE.method_9564());
        SlabberEntity slabber = TestWorld.spawn(ModEntities.SLABBER, level, 0.5, 64, 0.5);
        // Past its first quiet spell.
        world.time(300);
        // The player stands 4 blocks away; licking is checked after each tick, stopping at the
        // first one or after 200.
        world.player(level, 4.5, 64, 0.5);
        boolean licked = false;
        for (int i = 0; i < 200 && !licked; i++) {
            slabber.method_5773();
            licked = slabber.isLicking();
        }
        assertTrue(licked);
        SlabberEntity mate = TestWorld.spawn(ModEntities.SLABBER, level, 2.5, 64, 0.5);
        // Three slabbers in range after feeding means one young.
        assertEquals(3, feedAndMeet("slabber_food", SlabberEntity.class, slabber, mate).size());
    }
}
