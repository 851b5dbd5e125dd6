// Stand-in for Minecraft's entity data tracker (class_2945): the tracked values of one entity, read back as set.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Object owner;
    private final Map<class_2940<?>, Object> values;

    private class_2945(Object owner, Map<class_2940<?>, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    // A new key for the class: ids continue after those its superclasses registered.
    public static synchronized <T> class_2940<T> method_12791(Class<?> type, class_2941<T> handler) {
        int id = nextId(type);
        // No upper limit on ids here; Minecraft refuses ids past 254.
        NEXT_IDS.put(type, id + 1);
        return new class_2940<>(id, handler);
    }

    private static int nextId(Class<?> type) {
        Integer id = NEXT_IDS.get(type);
        if (id != null) return id;
        Class<?> parent = type.getSuperclass();
        return parent == null ? 0 : nextId(parent);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data " + key + " for " + owner);
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data " + key + " for " + owner);
        // No dirty flag and no change callback to the owner here, unlike Minecraft's set.
        values.put(key, value);
    }

    public static class class_9222 {
        private final Object owner;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(Object owner) {
            this.owner = owner;
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate data " + key + " for " + owner);
            values.put(key, value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(owner, values);
        }
    }
}
