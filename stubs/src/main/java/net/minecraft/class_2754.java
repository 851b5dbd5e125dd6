// Stand-in for Minecraft's enum state property (class_2754): only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, List<T> values) {
        super(name, type);
        // Only checks for an empty list; Minecraft's enum property also rejects two values with
        // the same name.
        if (values.isEmpty()) throw new IllegalArgumentException("no values for " + name);
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()));
    }

    @SafeVarargs
    public static <T extends Enum<T> & class_3542> class_2754<T> method_11851(String name, Class<T> type, T... values) {
        return new class_2754<>(name, type, List.of(values));
    }

    @Override
    public List<T> method_11898() {
        return values;
    }

    @Override
    public String method_11901(T value) {
        return value.method_15434();
    }

    @Override
    public Optional<T> method_11900(String value) {
        for (T v : values) if (v.method_15434().equals(value)) return Optional.of(v);
        return Optional.empty();
    }
}
