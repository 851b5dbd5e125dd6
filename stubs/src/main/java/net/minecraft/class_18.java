// Stand-in for Minecraft's saved level data (class_18): only the members this mod calls.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 tag, class_7225.class_7874 registries);

    public void method_80() {
        dirty = true;
    }

    public boolean method_79() {
        return dirty;
    }

    /** How to make fresh data and how to read saved data; the data fixer type is not used here. */
    public record class_8645<T extends class_18>(Supplier<T> comp_1643,
            BiFunction<class_2487, class_7225.class_7874, T> comp_1644, Object comp_1645) {
    }
}
