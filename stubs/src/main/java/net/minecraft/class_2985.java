// Stand-in for Minecraft's advancement progress of a player (class_2985): progress per advancement, criteria granted.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_8779, class_167> progress = new HashMap<>();

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement, key -> {
            class_167 fresh = new class_167();
            fresh.method_727(key.requirements());
            return fresh;
        });
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        // Only records the criterion; Minecraft also grants rewards and announces completion.
        return method_12882(advancement).obtain(criterion);
    }
}
