// Stand-in for the game's launcher (Fabric Loader's knot launcher): it plays the host and no more.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/** Reads fabric.mod.json from the classpath, runs the main then the client entrypoints, and prints the registries' sizes. */
public final class Launch {
    private Launch() {
    }

    private static boolean commonStarted;
    private static boolean clientStarted;

    public static void main(String[] args) throws Exception {
        startCommon();
        startClient();
        for (Map.Entry<String, Integer> registry : registrySizes().entrySet()) {
            System.out.println("registry " + registry.getKey() + ": " + registry.getValue() + " entries");
        }
        for (Map.Entry<String, Integer> kept : hostRegistrations().entrySet()) {
            System.out.println("host " + kept.getKey() + ": " + kept.getValue() + " entries");
        }
    }

    /** The host's other tables that the mod registers into: attributes, spawn rules, networking, events, client registries. */
    private static final String[] HOLDERS = {
        "net.minecraft.class_5135", "net.minecraft.class_1317", "net.minecraft.class_5272", "net.minecraft.class_5616",
        "net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry", "net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking",
        "net.fabricmc.fabric.api.registry.FuelRegistry", "net.fabricmc.fabric.api.event.player.UseItemCallback",
        "net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents", "net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents",
        "net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents", "net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents",
        "net.fabricmc.fabric.api.loot.v3.LootTableEvents", "net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking",
        "net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents", "net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents",
        "net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry", "net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry",
        "net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry", "net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback",
        "net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry", "net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap",
        "net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry",
    };

    /** Each table of HOLDERS by class and field, with the number of entries it keeps. */
    public static Map<String, Integer> hostRegistrations() throws Exception {
        Map<String, Integer> sizes = new TreeMap<>();
        for (String holder : HOLDERS) {
            Class<?> type = Class.forName(holder);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    int size = size(field.get(null), true);
                    if (size > 0) {
                        sizes.put(type.getSimpleName() + "." + field.getName(), size);
                    }
                }
            }
        }
        return sizes;
    }

    /** A map's or list's size; for a registry or event object, the sizes of the maps and lists it holds. */
    private static int size(Object value, boolean open) throws IllegalAccessException {
        if (value instanceof Map<?, ?> map) {
            return map.size();
        }
        if (value instanceof Collection<?> collection) {
            return collection.size();
        }
        int total = 0;
        if (open && value != null && !value.getClass().getName().startsWith("java.")) {
            for (Field field : value.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    total += size(field.get(value), false);
                }
            }
        }
        return total;
    }

    /** Runs the main entrypoints once, as the game does at start. */
    public static synchronized void startCommon() throws Exception {
        if (commonStarted) {
            return;
        }
        commonStarted = true;
        AccessorMixins.apply();
        // Only entries given as plain class names are run here, each built through its public
        // no-argument constructor. Fabric Loader also accepts object entries with an adapter and
        // value, and Class::member references, which this stub cannot take. A json with no main
        // list throws a NullPointerException here, where the loader would simply run nothing.
        for (JsonElement name : readModJson().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
            System.out.println("main entrypoint ran: " + name.getAsString());
        }
    }

    /** Runs the client entrypoints once, after the main ones, with a client instance. */
    public static synchronized void startClient() throws Exception {
        startCommon();
        if (clientStarted) {
            return;
        }
        clientStarted = true;
        // As with main, a json with no client list fails here rather than running no client
        // entrypoints as Fabric Loader does.
        for (JsonElement name : readModJson().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            new class_310();
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
            System.out.println("client entrypoint ran: " + name.getAsString());
        }
    }

    public static JsonObject readModJson() throws Exception {
        try (Reader reader = new InputStreamReader(
                Launch.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Each built-in registry by its id, with the number of entries it holds. */
    public static Map<String, Integer> registrySizes() throws IllegalAccessException {
        Map<String, Integer> sizes = new TreeMap<>();
        for (Field field : class_7923.class.getFields()) {
            if (field.get(null) instanceof class_2378<?> registry) {
                int count = 0;
                for (Object ignored : registry) {
                    count++;
                }
                sizes.put(registry.method_30517().method_29177().toString(), count);
            }
        }
        return sizes;
    }
}
