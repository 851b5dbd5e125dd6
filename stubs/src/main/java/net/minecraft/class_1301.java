// Stand-in for Minecraft's entity predicates (class_1301): only the members this mod calls.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1301 {
    /** Every entity that is not a spectator. */
    public static final Predicate<class_1297> field_6155 = entity -> !entity.method_7325();

    private class_1301() {
    }
}
