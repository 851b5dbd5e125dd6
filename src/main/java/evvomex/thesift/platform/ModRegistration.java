/*
 * Thin wrappers that register a value in a registry and return that same value, still typed as its
 * own subtype V.
 */
package evvomex.thesift.platform;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class ModRegistration {
    private ModRegistration() {
    }

    public static <T, V extends T> V register(class_2378<T> registry, class_5321<T> key, V value) {
        return class_2378.method_39197(registry, key, value);
    }

    /**
     * Same as the key form above, but takes a plain identifier instead of a registry key.
     */
    public static <T, V extends T> V register(class_2378<T> registry, class_2960 id, V value) {
        return class_2378.method_10230(registry, id, value);
    }
}
