// Stand-in for Minecraft's vanilla fluids (class_3612): only the members this mod calls.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = new Empty();
    public static final class_3609 field_15909 = new class_3621.Flowing();
    public static final class_3609 field_15910 = new class_3621.Still();
    public static final class_3609 field_15907 = new class_3616.Flowing();
    public static final class_3609 field_15908 = new class_3616.Still();

    /** No fluid: what every dry block state holds. */
    private static final class Empty extends class_3611 {
        @Override
        public class_1792 method_15774() {
            return null;
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }

        @Override
        public int method_15779(class_3610 state) {
            return 0;
        }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            return class_2246.field_10124.method_9564();
        }
    }
}
