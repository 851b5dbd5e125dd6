// Stand-in for Minecraft's mob brain (class_4095): the memories an entity holds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4095<E extends class_1309> {
    private final Map<class_4140<?>, Object> memories = new HashMap<>();

    public boolean method_18896(class_4140<?> type) {
        return memories.containsKey(type);
    }

    public <U> void method_18878(class_4140<U> type, U value) {
        // Any memory kind is stored here; Minecraft keeps only the kinds the brain was made with.
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }
}
