// Stand-in for Minecraft's default attribute set of an entity type (class_5132) and its builder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> bases;

    private class_5132(Map<class_6880<class_1320>, Double> bases) {
        this.bases = Map.copyOf(bases);
    }

    public Map<class_6880<class_1320>, Double> bases() {
        return bases;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public class_5133 method_26867(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().defaultValue());
        }

        /**
         * Attributes can still be added after this here, whereas Minecraft's builder throws on
         * changes once it has built.
         */
        public class_5132 method_26866() {
            return new class_5132(bases);
        }
    }
}
