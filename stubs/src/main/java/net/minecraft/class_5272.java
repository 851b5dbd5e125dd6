// Stand-in for Minecraft's item model predicate registry (class_5272): predicates by item and id, then global ones.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5272 {
    private static final Map<class_2960, class_1800> GLOBAL = new HashMap<>();
    private static final Map<class_1792, Map<class_2960, class_1800>> ITEM_SPECIFIC = new HashMap<>();

    private class_5272() {
    }

    public static void method_27879(class_1792 item, class_2960 id, class_1800 provider) {
        ITEM_SPECIFIC.computeIfAbsent(item, key -> new HashMap<>()).put(id, provider);
    }

    /** The item's own predicate for the id, else the global one, else null. */
    public static class_1800 method_27878(class_1799 stack, class_2960 id) {
        Map<class_2960, class_1800> own = ITEM_SPECIFIC.get(stack.method_7909());
        class_1800 provider = own == null ? null : own.get(id);
        // The item's own predicate is checked first here, and GLOBAL stays empty, whereas
        // Minecraft checks its built-in global predicates first.
        return provider != null ? provider : GLOBAL.get(id);
    }
}
