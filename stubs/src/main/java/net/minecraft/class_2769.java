// Stand-in for Minecraft's block/fluid state property (class_2769): only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private int hash;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() {
        return name;
    }

    public Class<T> method_11902() {
        return type;
    }

    /** All values in their order; the first is the state definition's default. */
    public abstract List<T> method_11898();

    public abstract String method_11901(T value);

    public abstract Optional<T> method_11900(String value);

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2769<?> p && name.equals(p.name) && type == p.type
                && method_11898().equals(p.method_11898());
    }

    @Override
    public int hashCode() {
        if (hash == 0) hash = Objects.hash(name, type, method_11898());
        return hash;
    }

    @Override
    public String toString() {
        return name;
    }
}
