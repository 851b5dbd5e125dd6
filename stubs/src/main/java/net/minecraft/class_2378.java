// Stand-in for Minecraft's registry (class_2378): only the members this mod calls.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends class_7225.class_7226<T>, Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), value);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        ((class_2370<V>) registry).add(key, value);
        return value;
    }

    class_5321<? extends class_2378<T>> method_30517();

    /** The id of a registered value, or null. */
    class_2960 method_10221(T value);

    /** The value under the id, or null. */
    T method_10223(class_2960 id);

    /** The value under the key, or null. */
    T method_29107(class_5321<T> key);

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    /** The entry with the given raw id (its registration index). */
    Optional<class_6880.class_6883<T>> method_40265(int rawId);

    /** The entry of a value; a value that is not registered gets a key-less holder. */
    class_6880<T> method_47983(T value);

    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }

    default class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return method_40290(key);
    }
}
