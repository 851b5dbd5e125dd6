// Stand-in for Minecraft's read-only registry view (class_7225): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225<T> {
    /** The entry under the key; throws when there is none. */
    class_6880.class_6883<T> method_46747(class_5321<T> key);

    interface class_7226<T> extends class_7225<T> {
    }

    /** Finds registry views by registry key. */
    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registry);

        default <V> class_6903<V> method_57093(DynamicOps<V> ops) {
            return new class_6903<>(ops, this);
        }
    }
}
