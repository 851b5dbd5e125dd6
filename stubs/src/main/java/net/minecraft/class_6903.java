// Stand-in for Minecraft's registry-aware ops (class_6903): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Map;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    /**
     * These registries are stored but never read here. Minecraft's registry ops use them to look
     * up entries and tags.
     */
    private final class_7225.class_7874 registries;

    public class_6903(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public T createString(String value) {
        return delegate.createString(value);
    }

    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    public T createList(List<T> values) {
        return delegate.createList(values);
    }

    public DataResult<List<T>> getList(T input) {
        return delegate.getList(input);
    }

    public T createMap(Map<String, T> values) {
        return delegate.createMap(values);
    }

    public DataResult<Map<String, T>> getMap(T input) {
        return delegate.getMap(input);
    }
}
