// Stand-in for Minecraft's advancement requirements (class_8782): only the members this mod calls.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public record class_8782(List<List<String>> groups) {
    public Set<String> method_53678() {
        Set<String> names = new LinkedHashSet<>();
        groups.forEach(names::addAll);
        return names;
    }

    /** True when every group has a name that passes. */
    public boolean matches(Predicate<String> obtained) {
        return !groups.isEmpty() && groups.stream().allMatch(group -> group.stream().anyMatch(obtained));
    }
}
