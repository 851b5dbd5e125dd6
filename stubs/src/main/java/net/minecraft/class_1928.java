// Stand-in for Minecraft's game rules (class_1928): only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313 field_19388 = new class_4313("mobGriefing", true);
    public static final class_4313 field_19390 = new class_4313("doMobSpawning", true);
    public static final class_4313 field_19396 = new class_4313("doDaylightCycle", true);

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 rule) {
        return values.getOrDefault(rule, rule.defaultValue);
    }

    /**
     * Writes the rule directly; the game changes a rule through that rule's own value object.
     */
    public void set(class_4313 rule, boolean value) {
        values.put(rule, value);
    }

    /** A boolean rule: its name and the value it has until set. */
    public static final class class_4313 {
        private final String name;
        private final boolean defaultValue;

        private class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
