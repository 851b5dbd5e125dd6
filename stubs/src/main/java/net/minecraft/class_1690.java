// Stand-in for Minecraft's boat entity (class_1690): only the members this mod calls.
package net.minecraft;

public class class_1690 extends class_1297 {
    public class_1690(class_1299<? extends class_1690> type, class_1937 level) {
        super(type, level);
    }

    /** The item this boat drops and is picked as; subclasses name their own. */
    public class_1792 method_7557() {
        return null;
    }

    /** A stack of this boat's item. */
    public class_1799 method_47885() {
        return new class_1799(method_7557());
    }

    public enum class_1692 {
        ;

        private final class_2248 planks;

        class_1692(class_2248 planks) {
            this.planks = planks;
        }

        public class_2248 method_7560() {
            return planks;
        }
    }
}
