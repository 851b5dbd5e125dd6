// Stand-in for Minecraft's enchantments component (class_9304): only the members this mod calls.
package net.minecraft;

import java.util.Map;

public final class class_9304 {
    /** Stack data: the enchantments on an item, and the ones stored in an enchanted book. */
    static final class_9331<class_9304> ENCHANTMENTS = new class_9331<>("enchantments");
    static final class_9331<class_9304> STORED_ENCHANTMENTS = new class_9331<>("stored_enchantments");

    private final Map<class_6880<class_1887>, Integer> levels;

    public class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = Map.copyOf(levels);
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public boolean method_57543() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_9304 component && levels.equals(component.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }
}
