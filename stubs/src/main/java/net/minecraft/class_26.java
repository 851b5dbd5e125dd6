// Stand-in for Minecraft's saved level data store (class_26): only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Level data by name, made fresh on first request and kept for the level's lifetime. */
public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        // Never reads saved data: the first request for an id always builds a fresh state, while
        // Minecraft first loads that id's file from the level's data folder.
        return (T) states.computeIfAbsent(id, k -> type.comp_1643().get());
    }
}
