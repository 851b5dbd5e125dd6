/*
 * Checks natural spawning in the sift level. SiftCreatureSpawner must place seedlings, nesters and
 * pollinators beyond 24 blocks from the player and within a budget of 12. Seedling spawn rules
 * must need a Sift floor in the sift level and a difficulty other than class_1267.field_5801. It
 * then walks the dimension and biome JSON in the resources, checking each spawner's group and that
 * corrupted_sift leaves out the three sifters. No listed mob may pass the overworld rule, and the
 * count of listed mobs must equal the spawn-rule registrations recorded by Launch.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evvomex.thesift.TestBoot;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftCreatureSpawner;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1267;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_31;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import standin.Launch;

class SiftSpawningTest {
    final TestWorld world = new TestWorld();
    final class_3218 sift = world.sift;

    @Test
    void siftersGatherInGroupsAwayFromThePlayerUpToTheBudget() {
        TestWorld.fill(sift, -70, 63, -70, 70, 70, ModBlocks.SIFTSLATE.method_9564());
        // A wide siftslate floor with ORGANIC_DESERT as the default biome gives the spawner room
        // well beyond 24 blocks.
        sift.setDefaultBiome(TestWorld.biome(sift, TheSiftDimension.ORGANIC_DESERT));
        world.player(sift, 0.5, 64, 0.5);
        // The spawner runs 160 * 40 = 6400 times, then clear is called.
        for (int i = 0; i < 160 * 40; i++) SiftCreatureSpawner.tick(world.server);
        SiftCreatureSpawner.clear();
        List<class_1308> sifters = sift.method_8390(class_1308.class, new class_238(new class_2338(0, 64, 0)).method_1014(80.0),
                mob -> mob instanceof SeedlingEntity || mob instanceof NesterEntity || mob instanceof PollinatorEntity);
        assertFalse(sifters.isEmpty());
        assertTrue(sifters.size() <= 12, "encounter budget of 12 per player");
        for (class_1308 sifter : sifters) {
            // Every sifter stands on the floor at exactly y 64.
            assertEquals(64.0, sifter.method_23318());
            // method_5649 is compared with 24 * 24 = 576, that is, 24 blocks squared.
            assertTrue(sifter.method_5649(0.5, 64, 0.5) > 24.0 * 24.0);
        }
    }

    @Test
    void seedlingsSpawnOnlyOnSiftFloorsOutsidePeacefulAndTheBiomesListEveryMobWithASpawnRule() throws Exception {
        class_2338 pos = new class_2338(0, 64, 0);
        sift.method_8652(pos.method_10074(), ModBlocks.SIFTSLATE.method_9564(), 3);
        world.overworld.method_8652(pos.method_10074(), ModBlocks.SIFTSLATE.method_9564(), 3);
        assertTrue(class_1317.method_20638(ModEntities.SEEDLING, sift, class_3730.field_16459, pos, sift.method_8409()));
        assertFalse(class_1317.method_20638(ModEntities.SEEDLING, world.overworld, class_3730.field_16459, pos, sift.method_8409()));
        sift.method_8652(pos.method_10074(), class_2246.field_10540.method_9564(), 3);
        // The same spot passes on SIFTSLATE in the sift level, fails on SIFTSLATE in the
        // overworld, and fails on stone.
        assertFalse(class_1317.method_20638(ModEntities.SEEDLING, sift, class_3730.field_16459, pos, sift.method_8409()));
        sift.method_8652(pos.method_10074(), ModBlocks.SIFTSLATE.method_9564(), 3);
        ((class_31) world.server.method_27728()).method_208(class_1267.field_5801);
        // With the floor restored, setting difficulty to class_1267.field_5801 makes the check
        // fail again.
        assertFalse(class_1317.method_20638(ModEntities.SEEDLING, sift, class_3730.field_16459, pos, sift.method_8409()));

        // Each Sift biome's spawners name mobs under their spawn group, and all of them name every mob with a
        // (Sift only) spawn rule; the sifters' spawner leaves the corrupted biome out.
        Set<class_1299<?>> spawned = new HashSet<>();
        for (JsonElement biome : TestBoot.json("/data/the_sift/dimension/the_sift.json").getAsJsonObject("generator")
                .getAsJsonObject("biome_source").getAsJsonArray("biomes")) {
            // Only the path part of each biome id listed in the dimension's biome_source picks the
            // biome JSON file.
            String id = class_2960.method_60654(biome.getAsJsonObject().get("biome").getAsString()).method_12832();
            JsonObject spawners = TestBoot.json("/data/the_sift/worldgen/biome/" + id + ".json").getAsJsonObject("spawners");
            for (String group : spawners.keySet()) {
                for (JsonElement spawner : spawners.getAsJsonArray(group)) {
                    String name = spawner.getAsJsonObject().get("type").getAsString();
                    class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60654(name));
                    // The group key must be "monster" when method_5891 is class_1311.field_6302,
                    // and "creature" otherwise.
                    assertEquals(group, type.method_5891() == class_1311.field_6302 ? "monster" : "creature");
                    assertFalse(id.equals("corrupted_sift") && List.of(ModEntities.SEEDLING, ModEntities.NESTER,
                            ModEntities.POLLINATOR).contains(type), name);
                    // No type named in any biome passes the overworld rule at pos.
                    assertFalse(class_1317.method_20638(type, world.overworld, class_3730.field_16459, pos, sift.method_8409()));
                    spawned.add(type);
                }
            }
        }
        // spawned is a set, so a mob listed in several biomes counts once; its size must equal the
        // count Launch recorded under class_1317.PREDICATES.
        assertEquals(Launch.hostRegistrations().get("class_1317.PREDICATES"), spawned.size());
    }
}
