// Stand-in for DataFixerUpper's dynamic ops (DynamicOps): only the members this mod calls.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/**
 * Maps use String keys here, not DataFixerUpper's MapLike.
 */
public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createNumeric(Number value);

    DataResult<Number> getNumberValue(T input);

    T createList(List<T> values);

    DataResult<List<T>> getList(T input);

    T createMap(Map<String, T> values);

    DataResult<Map<String, T>> getMap(T input);
}
