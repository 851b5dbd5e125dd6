// Stand-in for Minecraft's loot function (class_117): only the members this mod calls.
package net.minecraft;

import java.util.Set;
import java.util.function.BiFunction;

public interface class_117 extends BiFunction<class_1799, class_47, class_1799> {
    class_5339<? extends class_117> method_29321();

    /** The context parameters this function reads; none by default. */
    default Set<class_169<?>> method_293() {
        return Set.of();
    }
}
