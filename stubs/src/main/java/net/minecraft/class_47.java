// Stand-in for Minecraft's loot context (class_47): only the members this mod calls.
package net.minecraft;

import java.util.Map;

public class class_47 {
    private final class_3218 level;
    private final Map<class_169<?>, Object> parameters;

    public class_47(class_3218 level, Map<class_169<?>, Object> parameters) {
        this.level = level;
        this.parameters = Map.copyOf(parameters);
    }

    /** The parameter's value, or null when the context lacks it. */
    @SuppressWarnings("unchecked")
    public <T> T method_296(class_169<T> parameter) {
        return (T) parameters.get(parameter);
    }

    public class_3218 method_299() {
        return level;
    }
}
