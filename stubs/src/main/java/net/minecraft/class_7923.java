// Stand-in for Minecraft's built-in registries (class_7923): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> BY_KEY = new LinkedHashMap<>();
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254);
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197);
    public static final class_2378<class_1299<?>> field_41177 = create(class_7924.field_41266);
    public static final class_2378<class_3611> field_41173 = create(class_7924.field_41270);
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225);
    public static final class_2378<class_2396<?>> field_41180 = create(key("particle_type"));
    public static final class_2378<class_3031<?>> field_41144 = create(key("worldgen/feature"));
    public static final class_2378<class_2591<?>> field_41181 = create(key("block_entity_type"));
    public static final class_2378<class_7151<?>> field_41231 = create(key("worldgen/structure_type"));
    public static final class_2378<class_3828<?>> field_41161 = create(key("worldgen/structure_processor"));
    public static final class_2378<class_5339<?>> field_41134 = create(key("loot_function_type"));
    public static final class_2378<class_9428> field_50078 = create(key("map_decoration_type"));

    /** The game's jigsaw structure type, which data structures name; building pieces from template pools is world generation, which only the host does. */
    static {
        class_2378.method_10230(field_41231, class_2960.method_60656("jigsaw"), new class_7151<class_3195>() {
            public MapCodec<class_3195> codec() {
                class_7151<class_3195> type = this;
                // A new codec is built on every call. It decodes only the shared structure
                // settings, whereas Minecraft's jigsaw codec also reads the start pool, size,
                // start height and other jigsaw fields.
                return class_3195.method_42699(settings -> new class_3195(settings) {
                    public class_7151<?> method_41618() {
                        return type;
                    }

                    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
                        return Optional.empty();
                    }
                });
            }
        });
    }

    private static <T> class_5321<class_2378<T>> key(String id) {
        return class_5321.method_29180(class_2960.method_60656(id));
    }

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key) {
        class_2378<T> registry = new class_2370<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    /** The built-in registry under the key, or null. */
    static class_2378<?> byKey(class_5321<?> key) {
        return BY_KEY.get(key);
    }
}
