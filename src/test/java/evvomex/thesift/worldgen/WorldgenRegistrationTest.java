/*
 * Checks that the worldgen data files shipped as resources name only feature, structure and
 * processor types the mod has registered, and that landmark placement picks the expected number of
 * chunks. data reads a JSON resource and id turns a "the_sift:" string into an identifier. The
 * first test follows each biome to its placed features, then to their configured features, then to
 * a registry lookup of each type. Building a WorldgenWorld first runs the test boot before any
 * registry is read.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Worldgen registration: every feature, processor and structure type is registered and the data files name them. */
class WorldgenRegistrationTest {
    /**
     * Loads a JSON resource under data/the_sift/worldgen/, so "biome/coral_meadow" reads
     * data/the_sift/worldgen/biome/coral_meadow.json; a missing resource fails the test with the
     * path as message, and a document that is not an object throws.
     */
    private static JsonObject data(String path) {
        var stream = WorldgenRegistrationTest.class.getClassLoader().getResourceAsStream("data/the_sift/worldgen/" + path + ".json");
        assertNotNull(stream, path);
        return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static class_2960 id(JsonElement element) {
        // Keeps what follows the first nine characters, the length of "the_sift:", and rebuilds
        // the identifier in the the_sift namespace, so "the_sift:sculkers_lair" gives the path
        // sculkers_lair.
        return class_2960.method_60655("the_sift", element.getAsString().substring("the_sift:".length()));
    }

    @Test
    void biomesPlaceOnlyRegisteredFeaturesAndTheLairIsComplete() {
        // The world is built only for its constructor, which calls TestBoot.boot() before the
        // registries are read below.
        new WorldgenWorld(1, TheSiftDimension.SIFT_WASTES);
        int placed = 0;
        for (String biome : new String[]{"sift_wastes", "overgrown_clearing", "overgrown_forest", "overgrown_caves", "siftslate_caves",
                "soulshale_caves", "organic_desert", "coral_meadow", "coral_forest", "corrupted_sift", "ichor_snowy_peaks"}) {
            var steps = data("biome/" + biome).getAsJsonArray("features");
            // Every biome must list exactly 11 feature steps; the biome name is the failure
            // message.
            assertEquals(11, steps.size(), biome);
            for (JsonElement step : steps) for (JsonElement feature : step.getAsJsonArray()) {
                String path = id(feature).method_12832();
                // The placed feature's "feature" string, cut after its nine-character prefix,
                // names the configured feature file whose "type" is checked next.
                JsonObject configured = data("configured_feature/" + data("placed_feature/" + path).get("feature").getAsString().substring(9));
                // A type id the registry does not hold gives null and fails with the placed
                // feature's path.
                assertNotNull(class_7923.field_41144.method_10223(id(configured.get("type"))), path);
                placed++;
            }
        }
        // Fewer than 61 placed features across the 11 biomes fails, so the loop cannot pass on
        // nearly empty data.
        assertTrue(placed > 60);
        // assertSame needs the type named in the structure file to resolve to the very object
        // ModWorldgen holds, not just any registered type.
        assertSame(ModWorldgen.SCULKERS_LAIR, class_7923.field_41231.method_10223(id(data("structure/sculkers_lair").get("type"))));
        assertSame(ModWorldgen.SCULKERS_LAIR_PROCESSOR, class_7923.field_41161.method_10223(
                id(data("processor_list/sculkers_lair").getAsJsonArray("processors").get(0).getAsJsonObject().get("processor_type"))));
        assertSame(ModWorldgen.CAMP_CORAL_VINES, new CampCoralVinesProcessor().method_16772());
        // The structure set must name the lair structure as its first entry.
        assertEquals("the_sift:sculkers_lair", data("structure_set/sculkers_lair").getAsJsonArray("structures")
                .get(0).getAsJsonObject().get("structure").getAsString());
    }

    @Test
    void eachLandmarkCellSelectsExactlyItsCandidateChunks() {
        // For 1 and then 3 candidates, one position per chunk is tried over the 8 by 8 chunks x
        // -8..-1, z 16..23, at block offset (5, 9) inside each, with all other arguments fixed;
        // exactly that many chunks must be chosen.
        for (int candidates : new int[]{1, 3}) {
            int selected = 0;
            for (int x = -8; x < 0; x++) for (int z = 16; z < 24; z++)
                if (SiftLandmarkPlacement.isSelectedChunk(42L, new class_2338(x * 16 + 5, 0, z * 16 + 9), 8, 7L, candidates)) selected++;
            assertEquals(candidates, selected);
        }
    }
}
