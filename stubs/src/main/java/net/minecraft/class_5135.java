// Stand-in for Minecraft's default attribute registry (class_5135): the attribute set registered for each entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
    /**
     * Starts empty here, whereas Minecraft's map already holds the vanilla entities' attributes.
     */
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private class_5135() {
    }

    public static void register(class_1299<? extends class_1309> type, class_5132 attributes) {
        DEFAULTS.put(type, attributes);
    }

    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        return DEFAULTS.get(type);
    }
}
