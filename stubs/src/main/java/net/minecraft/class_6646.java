// Stand-in for Minecraft's block predicate for world generation (class_6646): only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.BiPredicate;

public interface class_6646 extends BiPredicate<class_5281, class_2338> {
    /** Passes only where the position holds air. */
    class_6646 field_35696 = (level, pos) -> level.method_8320(pos).method_26215();

    static class_6646 method_38878(class_6646... predicates) {
        return (level, pos) -> {
            for (class_6646 predicate : predicates) {
                if (!predicate.test(level, pos)) return false;
            }
            return true;
        };
    }

    /** Passes where the block at pos + offset is one of the blocks. */
    static class_6646 method_38881(class_2338 offset, List<class_2248> blocks) {
        return (level, pos) -> blocks.contains(level.method_8320(pos.method_10081(offset)).method_26204());
    }
}
