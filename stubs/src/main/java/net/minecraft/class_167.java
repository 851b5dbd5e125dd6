// Stand-in for Minecraft's advancement progress (class_167): only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_167 {
    private final Map<String, class_178> field_1160 = new HashMap<>();
    private class_8782 requirements = new class_8782(List.of());

    /** Keeps progress only for the required criteria and adds empty progress for new ones. */
    public void method_727(class_8782 requirements) {
        this.requirements = requirements;
        field_1160.keySet().retainAll(requirements.method_53678());
        for (String name : requirements.method_53678()) {
            field_1160.computeIfAbsent(name, key -> new class_178());
        }
    }

    public boolean method_740() {
        return requirements.matches(name -> {
            class_178 progress = field_1160.get(name);
            return progress != null && progress.method_784();
        });
    }

    /** Marks the criterion obtained; false when it is unknown or was already obtained. */
    public boolean obtain(String name) {
        class_178 progress = field_1160.get(name);
        if (progress == null || progress.method_784()) {
            return false;
        }
        progress.obtain();
        return true;
    }
}
