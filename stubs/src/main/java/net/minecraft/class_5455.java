// Stand-in for Minecraft's registry access (class_5455): only the members this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The registries a server works with: the built-in ones of class_7923, and data-driven ones (biomes, damage
 * types, enchantments...) that start empty and are filled by whoever loads or registers their entries.
 */
public class class_5455 implements class_7225.class_7874 {
    /** The data-driven registries read from data/<namespace>/<registry path>/ on first use, each entry decoded as the game does. */
    private static final Map<class_5321<?>, Function<JsonObject, ?>> DATA = Map.of(
            class_7924.field_41209, json -> new class_1535(json.get("width").getAsInt(), json.get("height").getAsInt(),
                    class_2960.method_60654(json.get("asset_id").getAsString())),
            class_7924.field_41265, json -> new class_1887(json.get("max_level").getAsInt()),
            class_7924.field_42534, json -> new class_8110(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()),
            class_7924.field_41246, class_5455::structure,
            class_7924.field_41247, class_5455::processors,
            class_7924.field_52176, json -> new class_9793(class_6880.method_40223(
                    class_7923.field_41172.method_10223(class_2960.method_60654(json.get("sound_event").getAsString())))));

    private final Map<class_5321<?>, class_2378<?>> dynamic = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> builtIn = class_7923.byKey(key);
        if (builtIn != null) return (class_2378<E>) builtIn;
        class_2378<E> registry = (class_2378<E>) dynamic.get(key);
        if (registry == null) {
            registry = new class_2370<>((class_5321<class_2378<E>>) key);
            dynamic.put(key, registry);
            Function<JsonObject, ?> decoder = DATA.get(key);
            if (decoder != null) {
                for (Map.Entry<class_2960, JsonObject> file : class_2989.readData(key.method_29177().method_12832()).entrySet()) {
                    class_2378.method_10230(registry, file.getKey(), (E) decoder.apply(file.getValue()));
                }
            }
        }
        return registry;
    }

    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
        return method_30530(key);
    }

    /** A processor list, each processor decoded by the codec of the processor type it names. */
    private static class_5497 processors(JsonObject json) {
        List<class_3491> processors = new ArrayList<>();
        for (JsonElement processor : json.getAsJsonArray("processors")) {
            Map<String, JsonElement> fields = new LinkedHashMap<>(processor.getAsJsonObject().asMap());
            class_3828<?> type = class_7923.field_41161.method_10223(class_2960.method_60654(fields.remove("processor_type").getAsString()));
            processors.add(type.codec().decode(JsonOps.INSTANCE, fields).getOrThrow());
        }
        return new class_5497(processors);
    }

    /** A structure decoded by the codec of the structure type its "type" names. */
    private static class_3195 structure(JsonObject json) {
        class_7151<?> type = class_7923.field_41231.method_10223(class_2960.method_60654(json.get("type").getAsString()));
        if (type == null) throw new IllegalStateException("Unknown structure type " + json.get("type"));
        Map<String, JsonElement> fields = new LinkedHashMap<>(json.asMap());
        fields.remove("type");
        return type.codec().decode(JsonOps.INSTANCE, fields).getOrThrow();
    }
}
