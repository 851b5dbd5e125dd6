package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1268;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;

class GrazerMobsTest {
    final TestWorld world = new TestWorld();
    final class_3218 level = world.sift;

    @Test
    void nuzzleTakesDyeGetsABiomeCoatAndBreedsNuzzles() {
        NuzzleEntity nuzzle = TestWorld.spawn(ModEntities.NUZZLE, level, 0.5, 64, 0.5);
        class_3222 player = world.player(level, 1.5, 64, 0.5);
        class_1799 dye = new class_1799(new class_1769(class_1767.field_7955, new class_1792.class_1793()), 2);
        player.method_6122(class_1268.field_5808, dye);
        nuzzle.method_5992(player, class_1268.field_5808);
        assertEquals(class_1767.field_7955, nuzzle.method_6633());
        assertEquals(1, dye.method_7947());
        // The same colour again is not taken.
        nuzzle.method_5992(player, class_1268.field_5808);
        assertEquals(1, dye.method_7947());

        class_2338 pos = nuzzle.method_24515();
        level.setBiome(pos, TestWorld.biome(level, TheSiftDimension.ORGANIC_DESERT));
        Set<class_1767> coats = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            nuzzle.method_5943(level, level.method_8404(pos), class_3730.field_16459, null);
            coats.add(nuzzle.method_6633());
        }
        assertEquals(Set.of(class_1767.field_7947, class_1767.field_7952, class_1767.field_7964), coats);

        NuzzleEntity mate = TestWorld.spawn(ModEntities.NUZZLE, level, 2.5, 64, 0.5);
        var baby = nuzzle.method_5613(level, mate);
        assertInstanceOf(NuzzleEntity.class, baby);
        assertTrue(List.of(nuzzle.method_6633(), mate.method_6633()).contains(((NuzzleEntity) baby).method_6633()));
    }

    @Test
    void slabberLicksANearbyPlayerAndBreedsSlabbers() {
        TestWorld.fill(level, -8, 63, -8, 8, 8, ModBlocks.SIFTSLATE.method_9564());
        SlabberEntity slabber = TestWorld.spawn(ModEntities.SLABBER, level, 0.5, 64, 0.5);
        // Past its first quiet spell.
        world.time(300);
        world.player(level, 4.5, 64, 0.5);
        boolean licked = false;
        for (int i = 0; i < 200 && !licked; i++) {
            slabber.method_5773();
            licked = slabber.isLicking();
        }
        assertTrue(licked);
        assertInstanceOf(SlabberEntity.class, slabber.method_5613(level, slabber));
    }
}
