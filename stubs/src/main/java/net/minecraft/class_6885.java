// Stand-in for Minecraft's list of registry entries (class_6885): only the members this mod calls.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public interface class_6885<T> extends Iterable<class_6880<T>> {
    static <T> class_6885<T> method_40246(List<? extends class_6880<T>> entries) {
        List<class_6880<T>> copy = List.copyOf(entries);
        return copy::iterator;
    }
}
