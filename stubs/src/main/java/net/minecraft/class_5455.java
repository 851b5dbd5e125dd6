// Stand-in for Minecraft's registry access (class_5455): only the members this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registries a server works with: the built-in ones of class_7923, and data-driven ones (biomes, damage
 * types, enchantments...) that start empty and are filled by whoever loads or registers their entries.
 */
public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> dynamic = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> builtIn = class_7923.byKey(key);
        if (builtIn != null) return (class_2378<E>) builtIn;
        return (class_2378<E>) dynamic.computeIfAbsent(key, k -> new class_2370<>((class_5321<class_2378<E>>) k));
    }

    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
        return method_30530(key);
    }
}
