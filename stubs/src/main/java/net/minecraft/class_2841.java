// Stand-in for Minecraft's 16x16x16 value container of a chunk section (class_2841): only the members this mod calls.
package net.minecraft;

import java.util.function.Predicate;

public class class_2841<T> {
    private final T empty;
    private Object[] values;

    public class_2841(T empty) {
        this.empty = empty;
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    @SuppressWarnings("unchecked")
    public T method_12321(int x, int y, int z) {
        return values == null ? empty : (T) values[index(x, y, z)];
    }

    /** Stores the value and returns the one it replaces. */
    public T method_12328(int x, int y, int z, T value) {
        T old = method_12321(x, y, z);
        if (values == null) {
            if (value == empty) return old;
            values = new Object[4096];
            java.util.Arrays.fill(values, empty);
        }
        values[index(x, y, z)] = value;
        return old;
    }

    @SuppressWarnings("unchecked")
    public boolean method_19526(Predicate<? super T> predicate) {
        if (values == null) return predicate.test(empty);
        for (Object value : values) if (predicate.test((T) value)) return true;
        return false;
    }
}
