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

    /** A copy with the enchantment set to the level. */
    class_9304 with(class_6880<class_1887> enchantment, int level) {
        Map<class_6880<class_1887>, Integer> next = new java.util.HashMap<>(levels);
        next.put(enchantment, level);
        return new class_9304(next);
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public boolean method_57543() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        // Compares levels only; Minecraft's component also compares whether it shows in tooltips.
        return other instanceof class_9304 component && levels.equals(component.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }
}
