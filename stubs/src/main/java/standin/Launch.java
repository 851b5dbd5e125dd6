// Stand-in for the game's launcher (Fabric Loader's knot launcher): it plays the host and no more.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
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
    }

    /** Runs the main entrypoints once, as the game does at start. */
    public static synchronized void startCommon() throws Exception {
        if (commonStarted) {
            return;
        }
        commonStarted = true;
        AccessorMixins.apply();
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
