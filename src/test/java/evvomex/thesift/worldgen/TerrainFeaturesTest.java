/*
 * Each test builds its own TerrainWorld, lays rock into it with fill, runs one registered feature
 * with place, and checks the result with at and count. A new TerrainWorld clears the shared
 * feature, portal and landmark memories, so no test sees another's claims. cave and lowCave supply
 * the two rock layouts most tests start from. opening searches for a random seed that makes a
 * rarely starting feature run in a given chunk.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/** Terrain and geology features place their blocks on a generation region. */
class TerrainFeaturesTest {
    /**
     * Serves both as the block that carves space in fill and as the value expected in open cells.
     */
    static final class_2248 AIR = class_2246.field_10124;

    /** Ground to y 30, a cave up to 44 and an 8-block roof over the chunk at 0, 0 and its neighbours. */
    static TerrainWorld cave(long seed, class_2248 rock) {
        TerrainWorld world = new TerrainWorld(seed);
        // Ground fills y 20 to 30 across x and z from -16 to 31, which is the chunk at 0, 0 plus
        // one chunk on every side, so features that reach past their own chunk still find rock.
        world.fill(-16, 20, -16, 31, 30, 31, rock);
        // The roof spans y 45 to 52. The cave between y 31 and 44 is never written and reads back
        // as AIR in these tests.
        world.fill(-16, 45, -16, 31, 52, 31, rock);
        return world;
    }

    /** Rock from y 10 to 60 over the chunk at 0, 0 and its neighbours, with a low cave: three blocks of air at y 21 to 23. */
    static TerrainWorld lowCave() {
        TerrainWorld world = new TerrainWorld(7);
        world.fill(-16, 10, -16, 31, 60, 31, ModBlocks.SIFTSLATE);
        world.fill(-16, 21, -16, 31, 23, 31, AIR);
        return world;
    }

    /** A random seed whose first draw of nextInt(bound) is 0, the draw that lets a rare feature start. */
    static long opening(int bound) {
        // Seeds are tried upward from 0. The generator is built the same way TerrainWorld.place
        // builds its random, so passing the result as place's random gives the feature that first
        // draw of 0.
        long seed = 0;
        while (class_5819.method_43049(seed).method_43048(bound) != 0) seed++;
        return seed;
    }

    @Test
    void strataSupportHoldsTheRoofAndLooseRockIsCleared() {
        // A linear search that stops at the first seed whose anchor x and z are both at most 15.
        // This keeps the support inside the chunk that place decorates.
        long seed = 1;
        // A seed whose support anchor for cell (0, 0) lies in chunk (0, 0).
        while (SiftStrataSupportShape.anchorX(SiftStrataSupportShape.salt(seed, 0, 0), 0) > 15
                || SiftStrataSupportShape.anchorZ(SiftStrataSupportShape.salt(seed, 0, 0), 0) > 15) seed++;
        long salt = SiftStrataSupportShape.salt(seed, 0, 0);
        int x = SiftStrataSupportShape.anchorX(salt, 0), z = SiftStrataSupportShape.anchorZ(salt, 0);
        TerrainWorld world = cave(seed, ModBlocks.SIFTSLATE);
        // A loose lump in the cave at least 8 columns from the support's axis.
        int fx = x <= 7 ? 15 : 0;
        // A two-block lump at y 37 and 38, floating in the cave with air above and below it.
        world.fill(fx, 37, z, fx, 38, z, ModBlocks.SIFTSLATE);

        assertTrue(world.place("strata_support", 5, 64, 5, 7L));

        assertEquals(AIR, world.at(fx, 37, z));
        assertEquals(AIR, world.at(fx, 38, z));
        // The axis column must be solid from just above the floor (y 31) to just under the roof (y
        // 44).
        for (int y = 31; y <= 44; y++) assertNotEquals(AIR, world.at(x, y, z), "axis at " + y);
        int built = 0;
        // The search box spans 17 by 14 by 17 blocks around the axis and sums all three support
        // materials.
        for (class_2248 block : new class_2248[]{ModBlocks.SIFTSLATE, ModBlocks.COBBLED_SIFTSLATE, ModBlocks.SIFT_RUBBLE})
            built += world.count(x - 8, 31, z - 8, x + 8, 44, z + 8, block);
        assertTrue(built > 150, "support blocks " + built);
        // The support is recorded in the feature memory at its axis, not only built as blocks.
        assertTrue(SiftTerrainFeatureMemory.isSupport(x, 38, z));
        // The column 9 blocks off the axis lies just beyond the 8-block reach and stays open.
        assertEquals(AIR, world.at(x + 9, 38, z));
    }

    @Test
    void caveGeologyFollowsTheCaveBiome() {
        TerrainWorld world = cave(3, ModBlocks.SIFTSLATE);
        // The biome is set on the whole level before placing, because the feature chooses its
        // style from the biome.
        world.biome(TheSiftDimension.SOULSHALE_CAVES);
        assertTrue(world.place("cave_geology", 0, 64, 0, 1L));
        // Grim caves turn the rock to soulshale and grow on the floor.
        assertEquals(ModBlocks.SOULSHALE, world.at(4, 25, 4));
        assertEquals(ModBlocks.SOULSHALE, world.at(4, 48, 4));
        // At least 20 of the 256 floor cells at y 30 must become growth.
        assertTrue(world.count(0, 30, 0, 15, 30, 15, ModBlocks.SOULSHALE_GROWTH) > 20);

        // Siftslate caves keep their rock, striped with soulshale where a wall is exposed.
        world = cave(3, ModBlocks.SIFTSLATE);
        world.biome(TheSiftDimension.SIFTSLATE_CAVES);
        // Filling x up to 7 leaves the cave open from x = 8, so x = 7 is the only exposed wall
        // face inside the chunk.
        world.fill(-16, 31, -16, 7, 44, 31, ModBlocks.SIFTSLATE);
        assertTrue(world.place("cave_geology", 0, 64, 0, 1L));
        // The face at x = 7 has 14 rows (y 31 to 44) by 16 z values, which is 224 cells. Stripes
        // must cover some of them but not all.
        int stripes = world.count(7, 31, 0, 7, 44, 15, ModBlocks.SOULSHALE);
        assertTrue(stripes > 0 && stripes < 14 * 16, "stripes " + stripes);
        // One column deeper, at x = 6, no wall is exposed, so it must stay free of soulshale.
        assertEquals(0, world.count(6, 31, 0, 6, 44, 15, ModBlocks.SOULSHALE));
    }

    @Test
    void coralSurfaceGrowsOverCoralSoil() {
        TerrainWorld world = new TerrainWorld(5);
        world.biome(TheSiftDimension.CORAL_MEADOW);
        // Rock from y 20 to 40 makes y 40 the top surface of every column.
        world.fill(-16, 20, -16, 31, 40, 31, ModBlocks.SIFTSLATE);
        assertTrue(world.place("coral_vegetation", 0, 64, 0, 2L));
        // All 16 by 16 top cells must hold one of the two growth variants, so every column is
        // covered.
        assertEquals(256, world.count(0, 40, 0, 15, 40, 15, ModBlocks.CORAL_GROWTH)
                + world.count(0, 40, 0, 15, 40, 15, ModBlocks.BRIGHT_CORAL_GROWTH));
        // The soil sits three blocks under the surface at y 37 in every column, and deeper rock
        // such as y 30 turns to soulshale.
        assertEquals(256, world.count(0, 37, 0, 15, 37, 15, ModBlocks.CORAL_SOIL));
        assertEquals(ModBlocks.SOULSHALE, world.at(3, 30, 3));
        // Plants stand on the layer above the surface at y 41.
        int bushes = world.count(0, 41, 0, 15, 41, 15, ModBlocks.CORAL_BUSH) + world.count(0, 41, 0, 15, 41, 15, ModBlocks.BRIGHT_CORAL_BUSH);
        assertTrue(bushes > 100, "bushes " + bushes);
        // The terrain-only variant leaves the plants alone.
        world.fill(0, 41, 0, 15, 41, 15, AIR);
        // The result is not asserted. Only the absence of bushes on the cleared layer matters
        // here.
        world.place("coral_surface", 0, 64, 0, 2L);
        assertEquals(0, world.count(0, 41, 0, 15, 41, 15, ModBlocks.CORAL_BUSH));
    }

    @Test
    void organicDesertPhasesResurfacePoolAndPlant() {
        // A seed whose pool hollows reach into the chunk.
        long seed = 0;
        for (int wet = 0; wet < 6; seed++) {
            wet = 0;
            for (int x = 1; x < 15; x++) for (int z = 1; z < 15; z++) if (OrganicDesertShape.waterDepth(seed, x, z) > 0) wet++;
        }
        TerrainWorld world = new TerrainWorld(seed - 1);
        world.biome(TheSiftDimension.ORGANIC_DESERT);
        world.fill(-16, 20, -16, 31, 40, 31, ModBlocks.SIFTSLATE);
        assertTrue(world.place("organic_desert_surface", 0, 64, 0, 1L));
        int cartilage = world.count(0, 40, 0, 15, 40, 15, ModBlocks.HEALTHY_SCULK_CARTILAGE);
        int pores = world.count(0, 40, 0, 15, 40, 15, ModBlocks.HEALTHY_SCULK_PORES);
        int dry = world.count(0, 40, 0, 15, 40, 15, ModBlocks.DRY_HEALTHY_SCULK);
        // Every top cell at y 40 must end as one of the three desert surfaces, and both wet kinds
        // must appear.
        assertEquals(256, cartilage + pores + dry);
        assertTrue(cartilage > 0 && pores > 0, cartilage + " " + pores);
        assertEquals(ModBlocks.SOULSHALE, world.at(2, 37, 2));

        // The three phases run in order on the same world. Pools are looked for from y 38 to the
        // surface.
        assertTrue(world.place("organic_desert_pools", 0, 64, 0, 1L));
        int ichor = world.count(0, 38, 0, 15, 40, 15, evvomex.thesift.fluid.ModFluids.ICHOR_BLOCK);
        assertTrue(ichor > 0, "ichor " + ichor);

        assertTrue(world.place("organic_desert_finish", 0, 64, 0, 1L));
        int plants = 0;
        for (class_2248 plant : new class_2248[]{ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT, ModBlocks.DRY_HEALTHY_SCULK_SPROUTS, ModBlocks.HEALTHY_SCULK_SPROUTS, ModBlocks.GRIM_BUSH})
            plants += world.count(-8, 41, -8, 23, 41, 23, plant);
        assertTrue(plants > 0);
    }

    @Test
    void caveEntranceCarvesFromTheBankToTheCave() {
        TerrainWorld world = lowCave();
        // opening(4) makes the feature's first nextInt(4) return 0, so the entrance starts.
        assertTrue(world.place("cave_entrance", 0, 64, 0, opening(4)));
        // Only air from y 24 up to the top at 60 is counted, so the existing cave at y 21 to 23 is
        // excluded.
        int carved = world.count(-16, 24, -16, 31, 60, 31, AIR);
        assertTrue(carved > 150, "carved " + carved);
        // The route must break through the top three layers, which form the mouth.
        assertTrue(world.count(-16, 58, -16, 31, 60, 31, AIR) > 0, "mouth");
        // A chunk whose draw refuses leaves the rock whole.
        assertFalse(world.place("cave_entrance", 64, 64, 64, opening(4) + 1));

        // A camp on the bank, far above the cave, keeps every route's mouth out of it.
        TerrainWorld camped = lowCave();
        // Registers a camp start on chunk 0, 0. Its single piece is a bare piece whose box covers
        // the top five layers (y 56 to 60) over the whole filled area, so every possible mouth
        // lies inside it.
        class_3195 camp = camped.level.method_30349().method_30530(class_7924.field_41246)
                .method_10223(class_2960.method_60655("the_sift", "abandoned_camp_coral"));
        class_3443 piece = new class_3443(new class_3341(-16, 56, -16, 31, 60, 31)) { };
        camped.level.method_8497(0, 0).method_12184(camp, new class_3449(camp, new class_1923(0, 0), List.of(piece)));
        assertFalse(camped.place("cave_entrance", 0, 64, 0, opening(4)));
        // The feature declines, and none of the camp box is carved.
        assertEquals(0, camped.count(-16, 56, -16, 31, 60, 31, AIR), "camp carved");
    }

    @Test
    void strataRimGrowsRibsOffALedge() {
        TerrainWorld world = new TerrainWorld(9);
        // The floor is at y 20 to 30, with a ledge up to y 50 for x up to 7, which leaves x from 8
        // open beside it.
        world.fill(-16, 20, -16, 31, 30, 31, ModBlocks.SIFTSLATE);
        world.fill(-16, 31, -16, 7, 50, 31, ModBlocks.SIFTSLATE);
        assertTrue(world.place("strata_rim", 0, 64, 0, 4L));
        // Ribs grow out from the ledge face into x 8 to 14 between y 40 and 49.
        assertTrue(world.count(8, 40, 0, 14, 49, 15, ModBlocks.SIFTSLATE) > 10);
        // Nothing grows above the ledge top at y 50.
        assertEquals(0, world.count(8, 50, 0, 14, 60, 15, ModBlocks.SIFTSLATE));
    }

    @Test
    void lavaFloorFillsOnlyOpenCellsUpToY11() {
        TerrainWorld world = new TerrainWorld(13);
        // A single block at 0, 5, 0. Every other cell of the chunk is open.
        world.fill(0, 5, 0, 0, 5, 0, ModBlocks.SIFTSLATE);
        assertTrue(world.place("lava_floor", 0, 64, 0, 1L));
        // Open cells up to y 11 are filled, as is the lowest layer at y -64.
        assertEquals(class_2246.field_10164, world.at(3, 11, 3));
        assertEquals(class_2246.field_10164, world.at(15, -64, 15));
        assertEquals(AIR, world.at(3, 12, 3));
        // The pre-set block is kept, because only open cells are filled.
        assertEquals(ModBlocks.SIFTSLATE, world.at(0, 5, 0));
        // x = 16 is outside the chunk at 0, 0, so it stays untouched.
        assertEquals(AIR, world.at(16, 0, 0));
    }
}
