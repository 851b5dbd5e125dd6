// Stand-in for Minecraft's command storage (class_4565): only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4565 {
    private final Map<class_2960, class_2487> storage = new HashMap<>();

    /** The stored compound, or a new empty one. */
    public class_2487 method_22546(class_2960 id) {
        class_2487 stored = storage.get(id);
        return stored != null ? stored : new class_2487();
    }

    public void method_22547(class_2960 id, class_2487 compound) {
        storage.put(id, compound);
    }
}
