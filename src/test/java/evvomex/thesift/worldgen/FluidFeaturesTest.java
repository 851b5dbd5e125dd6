/*
 * Tests the ichor fluid features: terraces and their ravines, cave ichor lakes and cave springs.
 * Each test builds a TerrainWorld from a seed, fills boxes with rock, places a named feature at a
 * position with a further number or config, and then reads single blocks or counts ichor in boxes.
 * hall gives an open space between a floor and a roof around a chunk.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2248;
import net.minecraft.class_4642;

import org.junit.jupiter.api.Test;

/** Ichor terraces with their ravines, cave ichor lakes and cave springs. */
class FluidFeaturesTest {
    static final class_2248 ICHOR = ModFluids.ICHOR_BLOCK;

    /** Ground to y 30 and a roof from 60 over the chunk at (x, z) and its neighbours. */
    static TerrainWorld hall(long seed, int x, int z, class_2248 rock) {
        // The boxes span x - 16 to x + 31 and z - 16 to z + 31, covering the chunk and one chunk
        // on every side; rock fills 10 to 30 and 60 to 64, leaving 31 to 59 open.
        TerrainWorld world = new TerrainWorld(seed);
        world.fill(x - 16, 10, z - 16, x + 31, 30, z + 31, rock);
        world.fill(x - 16, 60, z - 16, x + 31, 64, z + 31, rock);
        return world;
    }

    @Test
    void ravineIsCutAndFilledToTheWaterLine() {
        // The middle of a ravine on seed 5.
        SiftIchorRavineShape shape = new SiftIchorRavineShape(5);
        // Steps by 3 over a 1200-block square until it finds a cut with radius above 3 and
        // distance below 1; the labelled break keeps cx and cz at that column.
        int cx = 0, cz = 0;
        search:
        for (cx = -600; cx < 600; cx += 3) for (cz = -600; cz < 600; cz += 3) {
            SiftIchorRavineShape.Cut cut = shape.sampleWithLining(cx, cz);
            if (cut != null && cut.radius() > 3 && cut.distance() < 1) break search;
        }
        // Clearing the low four bits rounds down to the chunk's start: cx = 37 gives x0 = 32, and
        // cx = -5 gives x0 = -16.
        int x0 = cx & ~15, z0 = cz & ~15;
        TerrainWorld world = new TerrainWorld(5);
        world.fill(x0 - 16, 20, z0 - 16, x0 + 31, 60, z0 + 31, ModBlocks.SIFTSLATE);

        assertTrue(world.place("ichor_terraces", cx, 64, cz, 3L));

        // In the ravine column there is ichor at 44 and air at 50 and 60, rock at 25 stays, and 60
        // is recorded as the bank height.
        assertEquals(ICHOR, world.at(cx, 44, cz));
        assertEquals(TerrainFeaturesTest.AIR, world.at(cx, 50, cz));
        assertEquals(TerrainFeaturesTest.AIR, world.at(cx, 60, cz));
        assertEquals(ModBlocks.SIFTSLATE, world.at(cx, 25, cz));
        assertEquals(60, SiftTerrainFeatureMemory.ravineBank(cx, cz));
        // No ichor may reach the chunk row at z0 - 16 to z0 - 1, or lie above 44 inside the chunk.
        assertEquals(0, world.count(x0 - 16, 20, z0 - 16, x0 + 31, 60, z0 - 1, ICHOR) + world.count(x0 - 16, 45, z0, x0 + 31, 60, z0 + 15, ICHOR));
    }

    @Test
    void terracesStepDownInAnOpenHall() {
        long seed = 0;
        // A seed with no ravine near chunk (0, 0), so only the terraces can place ichor.
        for (boolean ravine = true; ravine; seed++) {
            SiftIchorRavineShape shape = new SiftIchorRavineShape(seed);
            ravine = false;
            for (int x = -16; x < 32; x++) for (int z = -16; z < 32; z++) ravine |= shape.sampleWithLining(x, z) != null;
        }
        TerrainWorld world = hall(seed - 1, 0, 0, ModBlocks.SIFTSLATE);
        assertTrue(world.place("ichor_terraces", 0, 64, 0, 3L));
        // More than 30 ichor blocks between 31 and 45, in at least three separate layers, show the
        // terraces stepping down.
        int ichor = world.count(-16, 31, -16, 31, 45, 31, ICHOR);
        assertTrue(ichor > 30, "ichor " + ichor);
        // Pools sit at several heights.
        int levels = 0;
        for (int y = 31; y <= 45; y++) if (world.count(-16, y, -16, 31, y, 31, ICHOR) > 0) levels++;
        assertTrue(levels >= 3, "levels " + levels);
    }

    @Test
    void caveIchorLakeFillsASoulshaleCaveFloor() {
        TerrainWorld world = hall(21, 0, 0, ModBlocks.SOULSHALE);
        // The lake needs the soulshale caves biome; the second world below skips this call and is
        // refused.
        world.biome(TheSiftDimension.SOULSHALE_CAVES);
        assertTrue(world.place("cave_ichor_lake", 0, 64, 0, TerrainFeaturesTest.opening(5)));
        // Ichor must lie in the floor rock from 26 to 29 and not from 30 to 35.
        assertTrue(world.count(-8, 26, -8, 23, 29, 23, ICHOR) > 20);
        assertEquals(0, world.count(-8, 30, -8, 23, 35, 23, ICHOR));
        // Outside the soulshale caves nothing is placed.
        world = hall(21, 0, 0, ModBlocks.SOULSHALE);
        assertFalse(world.place("cave_ichor_lake", 0, 64, 0, TerrainFeaturesTest.opening(5)));
    }

    @Test
    void caveSpringOpensOnlyDeepInTheRock() {
        // Ichor is the spring's fluid and its block set holds siftslate and soulshale.
        class_4642 config = new class_4642(ModFluids.ICHOR.method_15785(), true, 4, 1, Set.of(ModBlocks.SIFTSLATE, ModBlocks.SOULSHALE));
        TerrainWorld world = new TerrainWorld(1);
        world.fill(-16, 10, -16, 31, 40, 31, ModBlocks.SIFTSLATE);
        // One air block at (6, 20, 5) beside the spring spot gives it a single opening.
        world.fill(6, 20, 5, 6, 20, 5, TerrainFeaturesTest.AIR);
        assertTrue(world.place("ichor_cave_spring", 5, 20, 5, 1L, config));
        assertEquals(ICHOR, world.at(5, 20, 5));
        // An opening into a shaft under the open sky is refused.
        world.fill(6, 30, 9, 6, 40, 9, TerrainFeaturesTest.AIR);
        assertFalse(world.place("ichor_cave_spring", 5, 30, 9, 1L, config));
        assertEquals(ModBlocks.SIFTSLATE, world.at(5, 30, 9));
        // Outside heights 14 to 30 too.
        world.fill(6, 12, 5, 6, 12, 5, TerrainFeaturesTest.AIR);
        assertFalse(world.place("ichor_cave_spring", 5, 12, 5, 1L, config));
    }
}
