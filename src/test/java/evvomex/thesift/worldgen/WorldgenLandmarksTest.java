/*
 * Runs landmark features on a WorldgenWorld built for a seed and a biome, then reads the blocks
 * they set and what they recorded in SiftLandmarkTracker and SiftTerrainFeatureMemory. Several
 * tests search for a seed first, so that the landmark's selection rule picks the chunk under test.
 * The last two tests build structure pieces and template block lists directly to run the lair's
 * piece placement and the camp processor. They also read shipped JSON and template data through
 * TestBoot and the classpath.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.Predicate;

import evvomex.thesift.TestBoot;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.fluid.IchorWaterlogging;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2541;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2919;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3222;
import net.minecraft.class_3233;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3790;
import net.minecraft.class_5819;
import net.minecraft.class_6626;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Landmarks and structures place their blocks; the lair and camp processors rework a piece. */
class WorldgenLandmarksTest {
    /**
     * Builds one template block entry at a relative position, with its state and optional nbt.
     */
    private static class_3499.class_3501 info(int x, int y, int z, class_2680 state, class_2487 nbt) {
        return new class_3499.class_3501(new class_2338(x, y, z), state, nbt);
    }

    @Test
    void shelterIsCarvedIntoACaveWallAndClaimed() {
        // Steps through seeds until the selection rule, with the shelter's cell size, salt and
        // candidate count, picks the chunk at the origin.
        long seed = 0;
        while (!SiftLandmarkPlacement.isSelectedChunk(seed, class_2338.field_10980, SoulshaleShelterFeature.CELL_CHUNKS,
                SoulshaleShelterFeature.SALT, SoulshaleShelterFeature.CANDIDATES)) seed++;
        WorldgenWorld world = new WorldgenWorld(seed, TheSiftDimension.SOULSHALE_CAVES);
        // Rock to y 40 with a cave (floor 20, roof 27) west of a wall at x 8.
        world.fill(-16, 10, -16, 31, 40, 31, ModBlocks.SOULSHALE);
        // Clears y 21 to 26 for x up to 7, so the cave floor top is y 20, the roof is y 27 and the
        // wall face begins at x 8.
        world.fill(-16, 21, -16, 7, 26, 31, class_2246.field_10124);
        assertTrue(world.place(new SoulshaleShelterFeature(), 0, 0, 3L));

        List<class_2338> shelters = SiftLandmarkTracker.snapshot(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER);
        assertEquals(1, shelters.size());
        // One shelter is recorded, at the first air layer above the floor.
        assertEquals(21, shelters.get(0).method_10264());
        assertTrue(SiftTerrainFeatureMemory.isShelter(shelters.get(0)));
        // The shipped template's room (6 x 3 x 7 blocks) and the tunnel to it are hollowed out of the wall.
        assertTrue(world.count(8, 21, -16, 31, 23, 31, class_2246.field_10124) >= 126);
    }

    @Test
    void towerFossilAndMonolithStandOnOpenGround() {
        WorldgenWorld world = new WorldgenWorld(9, TheSiftDimension.ORGANIC_DESERT);
        world.fill(-16, 56, -16, 63, 60, 63, ModBlocks.SOULSHALE);

        assertTrue(world.place(new SoulshaleTowerFeature(), 0, 0, 4L));
        // A single chiseled block caps the central columns 7 to 8 at y 63.
        assertEquals(1, world.count(7, 63, 7, 8, 63, 8, ModBlocks.CHISELED_SOULSHALE));
        class_2338 chest = null;
        // Searches the same 2 by 2 columns at ground level (y 60) for the chest. If none is found,
        // chest stays null and the next line fails.
        for (int x = 7; x <= 8; x++) for (int z = 7; z <= 8; z++) if (world.at(x, 60, z) == class_2246.field_10034) chest = new class_2338(x, 60, z);
        class_2960 loot = ((class_2595) world.level.method_8321(chest)).lootTable().method_29177();
        assertEquals("the_sift:chests/soulshale_tower", loot.toString());
        // The table is shipped and names registered items.
        for (JsonElement entry : TestBoot.json("/data/the_sift/loot_table/" + loot.method_12832() + ".json").getAsJsonArray("pools")
                .get(0).getAsJsonObject().getAsJsonArray("entries")) {
            assertNotNull(class_7923.field_41178.method_10223(class_2960.method_60654(entry.getAsJsonObject().get("name").getAsString())));
        }
        // One POLISHED_SOULSHALE block in the area is subtracted. The rest, scattered around, must
        // number 3 to 5.
        int scattered = world.count(-1, 61, -1, 16, 61, 16, ModBlocks.POLISHED_SOULSHALE) - 1;
        assertTrue(scattered >= 3 && scattered <= 5, "scattered " + scattered);

        assertTrue(world.place(new OrganicRibFossilFeature(), 40, 40, 5L));
        assertTrue(world.count(24, 55, 24, 56, 80, 56, class_2246.field_10166) > 10);

        assertTrue(world.place(new SiftMonolithFeature(), 0, 48, 6L));
        int top = 0;
        // The highest layer in the chunk at 0, 48 holding exactly one chiseled block is taken as
        // the top. Height is measured from y 61, the first layer above the ground.
        for (int y = 61; y < 80; y++) if (world.count(0, y, 48, 15, y, 63, ModBlocks.CHISELED_SOULSHALE) == 1) top = y;
        int height = top - 61;
        assertTrue(height >= 6 && height <= 11, "height " + height);
        // A 2x2 shaft whose corner column rises two blocks above the other three.
        assertEquals(4 * height - 6, world.count(0, 61, 48, 15, 79, 63, ModBlocks.SOULSHALE));
    }

    @Test
    void sculkRegionCoversItsBlobAndAwaitsResidents() {
        long seed = 0;
        while (SiftSurfaceSculkRegionFeature.residentCenter(seed, class_2338.field_10980).equals(class_2338.field_10980)) seed++;
        class_2338 center = SiftSurfaceSculkRegionFeature.residentCenter(seed, new class_2338(0, 61, 0));
        // & ~15 rounds down to the chunk's minimum corner. For example, -5 becomes -16 and 37
        // becomes 32.
        int minX = center.method_10263() & ~15, minZ = center.method_10260() & ~15;
        WorldgenWorld world = new WorldgenWorld(seed, TheSiftDimension.SIFT_WASTES);
        // Rock covers 80 by 80 columns, which is five chunks each way around the centre's chunk.
        world.fill(minX - 32, 56, minZ - 32, minX + 47, 60, minZ + 47, ModBlocks.SIFTSLATE);

        // Every chunk the blob may reach is decorated; only the centre's chunk records it.
        for (int x = minX - 32; x <= minX + 32; x += 16) for (int z = minZ - 32; z <= minZ + 32; z += 16)
            world.place(new SiftSurfaceSculkRegionFeature(), x, z, 1L);

        Predicate<class_2338> shape = SiftSurfaceSculkRegionFeature.blobShape(seed, center);
        for (int x = minX - 32; x < minX + 48; x++) for (int z = minZ - 32; z < minZ + 48; z++)
            assertEquals(shape.test(new class_2338(x, 0, z)) ? class_2246.field_37568 : ModBlocks.SIFTSLATE, world.at(x, 60, z));
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center));

        // A player within 128 blocks brings the first two residents onto the blob's sculk.
        class_3222 player = new class_3222(world.server, world.level, "Watcher");
        // The player stands 60 blocks south of the centre, and one tick is run.
        player.method_5814(center.method_10263(), 61, center.method_10260() + 60);
        world.level.method_8649(player);
        SiftSculkBlobResidents.tick(world.level);
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.SCULK_BLOB_MEMBER_SPAWNED, center));
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.SCULK_BLOB_MEMBER_SPAWNED, center.method_10084()));
        // The pending record is still present after the first two residents spawn.
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center));
    }

    @Test
    void lairPlacesItsPiecesAndItsProcessorGrowsSculkOnThem() {
        WorldgenWorld world = new WorldgenWorld(11, TheSiftDimension.CORRUPTED_SIFT);
        // Builds the lair's start for chunk 0, 0 with a class_2919 seeded with 5. orElseThrow
        // fails the test if the structure declines.
        var start = new SculkersLairStructure(new class_3195.class_7302()).method_38676(new class_3195.class_7149(
                world.server.method_30611(), world.server.method_27727(), new class_2919(5), new class_1923(0, 0))).orElseThrow();
        class_6626 pieces = new class_6626();
        start.generator().accept(pieces);
        assertEquals(10, pieces.pieces().size());
        int sculk = 0;
        for (class_3443 piece : pieces.pieces()) {
            class_3341 box = piece.method_14935();
            ((class_3790) piece).method_14931(new class_3233(world.level), null, null, class_5819.method_43049(1), box, new class_1923(0, 0), start.position());
            assertTrue(world.count(box.method_35415(), box.method_35416(), box.method_35417(), box.method_35418(), box.method_35419(),
                    box.method_35420(), ModBlocks.SOULSHALE) > 0);
            sculk += world.count(box.method_35415(), box.method_35416(), box.method_35417(), box.method_35418(), box.method_35419(),
                    box.method_35420(), class_2246.field_37568);
        }
        assertTrue(sculk > 0, "no sculk patch");
    }

    /** A chest: waterloggable, so from the start it can hold ichor too. */
    private static final class_2248 CHEST = class_2246.field_10034;

    @Test
    void campProcessorFillsLootTouchingIchorAndSetsVineBottoms() throws IOException {
        WorldgenWorld world = new WorldgenWorld(13, TheSiftDimension.CORAL_MEADOW);
        class_2487 loot = new class_2487();
        loot.method_10582("LootTable", "the_sift:chests/camp");
        // A vine state with its north-face property set to true.
        class_2680 vine = ModBlocks.OVERGROWN_WILLOW_VINES.method_9564().method_11657(class_2541.method_10828(class_2350.field_11043), true);
        // The chest at 0 touches the ichor at 1, while the chest at 5 does not. The two vines are
        // stacked at y 4 and 5.
        List<class_3499.class_3501> camp = List.of(info(0, 0, 0, CHEST.method_9564(), loot),
                info(1, 0, 0, ModFluids.ICHOR_BLOCK.method_9564(), null), info(5, 0, 0, CHEST.method_9564(), loot),
                info(0, 5, 0, vine, null), info(0, 4, 0, vine, null));

        // The same list is passed as both the original and the processed block list.
        List<class_3499.class_3501> result = new CampCoralVinesProcessor().method_49887(world.level, class_2338.field_10980,
                class_2338.field_10980, camp, camp, new class_3492());

        // Only the chest touching ichor becomes ichorlogged.
        assertTrue(IchorWaterlogging.isIchorlogged(result.get(0).comp_1342()));
        assertFalse(IchorWaterlogging.isIchorlogged(result.get(2).comp_1342()));
        // Vines come last, highest first; a vine over another vine has no bottom on that face.
        class_2680 upper = result.get(3).comp_1342(), lower = result.get(4).comp_1342();
        assertEquals(5, result.get(3).comp_1341().method_10264());
        // The upper vine loses its north bottom because another vine hangs below it. The lowest
        // vine keeps its bottom.
        assertFalse(upper.method_11654(OvergrownWillowVinesBlock.getBottomProperty(class_2350.field_11043)));
        assertTrue(lower.method_11654(OvergrownWillowVinesBlock.getBottomProperty(class_2350.field_11043)));

        // The shipped camps start from a placeholder template that this processor reworks.
        JsonObject list = TestBoot.json("/data/the_sift/worldgen/processor_list/camp_coral_vines.json");
        assertSame(ModWorldgen.CAMP_CORAL_VINES, class_7923.field_41161.method_10223(class_2960.method_60654(
                list.getAsJsonArray("processors").get(0).getAsJsonObject().get("processor_type").getAsString())));
        for (String structure : List.of("abandoned_camp_coral", "abandoned_camp_wastes", "abandoned_camp_overgrown")) {
            // Each camp structure's JSON is followed from its start pool to that pool's first
            // element, and then to the processor list and template it names.
            String pool = TestBoot.json("/data/the_sift/worldgen/structure/" + structure + ".json").get("start_pool").getAsString();
            JsonObject element = TestBoot.json("/data/the_sift/worldgen/template_pool/" + class_2960.method_60654(pool).method_12832()
                    + ".json").getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("element");
            assertEquals("the_sift:camp_coral_vines", element.get("processors").getAsString());
            String template = class_2960.method_60654(element.get("location").getAsString()).method_12832();
            try (InputStream nbt = getClass().getResourceAsStream("/data/the_sift/structure/" + template + ".nbt")) {
                // The template is read with a size limit of 1 << 20, which is 1,048,576 bytes.
                assertEquals(3955, class_2507.method_10629(nbt, class_2505.method_53899(1 << 20)).method_10550("DataVersion"));
            }
        }
    }
}
