// Stand-in for Minecraft's game event (class_5712): a vibration kind with its notification radius; only the members this mod calls.
package net.minecraft;

public record class_5712(int notificationRadius) {
    public static final class_6880<class_5712> field_28733 = event();
    public static final class_6880<class_5712> field_28735 = event();
    public static final class_6880<class_5712> field_28166 = event();
    public static final class_6880<class_5712> field_28167 = event();
    public static final class_6880<class_5712> field_28738 = event();

    private static class_6880<class_5712> event() {
        return class_6880.method_40223(new class_5712(16));
    }

    /** Who or what caused an event. */
    public record class_7397(class_1297 sourceEntity, class_2680 affectedState) {
        public static class_7397 method_43286(class_1297 source, class_2680 state) {
            return new class_7397(source, state);
        }

        public static class_7397 method_43287(class_2680 state) {
            return new class_7397(null, state);
        }
    }
}
