// Stand-in for Minecraft's server advancement loader (class_2989): only the members this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    public void add(class_8779 advancement) {
        advancements.put(advancement.id(), advancement);
    }

    /** The advancement with the id, or null when none is loaded. */
    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
