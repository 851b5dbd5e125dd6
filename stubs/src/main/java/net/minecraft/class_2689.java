// Stand-in for Minecraft's state definition of a block or fluid (class_2689): its properties and its states, made on demand.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689<O, S> {
    /** Makes the state object of an owner for one combination of values. */
    public interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> values, class_2689<O, S> definition);
    }

    private final O owner;
    private final Map<String, class_2769<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S defaultState;

    private class_2689(O owner, Map<String, class_2769<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = Collections.unmodifiableMap(properties);
        this.factory = factory;
        Map<class_2769<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (class_2769<?> p : properties.values()) first.put(p, p.method_11898().get(0));
        this.defaultState = state(first);
    }

    /** The state holding exactly these values; one object per combination. */
    synchronized S state(Map<class_2769<?>, Comparable<?>> values) {
        S state = states.get(values);
        if (state == null) {
            Map<class_2769<?>, Comparable<?>> ordered = new LinkedHashMap<>();
            for (class_2769<?> p : properties.values()) ordered.put(p, values.get(p));
            ordered = Collections.unmodifiableMap(ordered);
            state = factory.create(owner, ordered, this);
            states.put(ordered, state);
        }
        return state;
    }

    public S method_11664() {
        return defaultState;
    }

    /** The property with that name, or null. */
    public class_2769<?> method_11663(String name) {
        return properties.get(name);
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> field_12184 = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Rejects only a repeated name; Minecraft's builder also rejects names outside lowercase
         * letters, digits and underscores, and properties with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> p : added) {
                if (field_12184.containsKey(p.method_11899()))
                    throw new IllegalArgumentException(owner + " has the property " + p.method_11899() + " twice");
                field_12184.put(p.method_11899(), p);
            }
            return this;
        }

        public class_2689<O, S> method_11668(Factory<O, S> factory) {
            return new class_2689<>(owner, new LinkedHashMap<>(field_12184), factory);
        }
    }
}
