/*
 * Boots the mod and checks what it registered: counts of the_sift entries per built-in registry,
 * default attributes for each living mob type, and that the server lifecycle and tick hooks run
 * without throwing through a start, 40 ticks and a stop.
 */
package evvomex.thesift;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.world.TheSiftDimension;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_5135;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class TheSiftModTest {
    /** The number of the_sift entries in each built-in registry that holds any. */
    static Map<String, Integer> modEntries() throws IllegalAccessException {
        Map<String, Integer> counts = new TreeMap<>();
        // Reads each public field of the registries holder reflectively and keeps those that are
        // registries; an entry counts only when its id namespace is the_sift, and it is counted
        // under its registry key's path, such as sound_event or worldgen/feature.
        for (var field : class_7923.class.getFields()) {
            if (field.get(null) instanceof class_2378<?> registry) {
                for (Object value : registry) {
                    if (((class_2378<Object>) registry).method_10221(value).method_12836().equals("the_sift")) {
                        counts.merge(registry.method_30517().method_29177().method_12832(), 1, Integer::sum);
                    }
                }
            }
        }
        return counts;
    }

    @Test
    void startRegistersEverythingAndTheServerHooksRun() throws Exception {
        TestBoot.boot();
        Map<String, Integer> counts = modEntries();
        // The exact counts fail on any added or removed entry of these four kinds; the registries
        // in the loop below need only one entry each.
        assertEquals(24, counts.get("entity_type"));
        assertEquals(69, counts.get("sound_event"));
        assertEquals(16, counts.get("particle_type"));
        assertEquals(2, counts.get("fluid"));
        for (String registry : new String[] {"block", "item", "block_entity_type", "worldgen/feature",
                "worldgen/structure_processor", "worldgen/structure_type", "map_decoration_type", "loot_function_type"}) {
            assertTrue(counts.getOrDefault(registry, 0) > 0, registry);
        }
        MinecraftServer server = new MinecraftServer();
        class_3218 overworld = new class_3218(server, class_1937.field_25179);
        new class_3218(server, TheSiftDimension.LEVEL_KEY);
        // Every mob type has its attributes.
        for (class_1299<?> type : class_7923.field_41177) {
            // A type counts as a mob if an instance created in the overworld is living; only those
            // must have a default attribute set.
            if (class_7923.field_41177.method_10221(type).method_12836().equals("the_sift") && type.method_5883(overworld) instanceof class_1309) {
                assertNotNull(class_5135.method_26873((class_1299<? extends class_1309>) type), type.toString());
            }
        }

        // Hooks fire in a server's order: starting, started, end of tick 40 times, then stopped.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        for (int tick = 0; tick < 40; tick++) {
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        }
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
