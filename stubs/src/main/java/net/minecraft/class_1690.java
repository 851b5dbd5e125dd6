// Stand-in for Minecraft's boat entity (class_1690): only the members this mod calls.
package net.minecraft;

public class class_1690 extends class_1297 {
    private class_1692 variant = class_1692.field_7727;

    public class_1690(class_1299<? extends class_1690> type, class_1937 level) {
        super(type, level);
    }

    /** The item this boat drops and is picked as; subclasses name their own. */
    public class_1792 method_7557() {
        return null;
    }

    /** The boat's wood type, which picks its texture and the planks it breaks into. */
    public class_1692 method_47885() {
        return variant;
    }

    public class_1692 method_47827() {
        return method_47885();
    }

    public enum class_1692 {
        field_7727(class_2246.field_10161);

        private final class_2248 planks;

        class_1692(class_2248 planks) {
            this.planks = planks;
        }

        public class_2248 method_7560() {
            return planks;
        }
    }
}
