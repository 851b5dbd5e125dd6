// Stand-in for Minecraft's block state item component (class_9275): property names to value names; only the members this mod calls.
package net.minecraft;

import java.util.Map;

public record class_9275(Map<String, String> properties) {
    /** The value stored for the property, or null when absent or not one of its values. */
    public <T extends Comparable<T>> T method_57418(class_2769<T> property) {
        String value = properties.get(property.method_11899());
        return value == null ? null : property.method_11900(value).orElse(null);
    }
}
