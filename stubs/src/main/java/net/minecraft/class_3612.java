// Stand-in for Minecraft's vanilla fluids (class_3612): only the members this mod calls.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = new Empty();
    public static final class_3609 field_15909 = new class_3621.Flowing();
    public static final class_3609 field_15910 = new class_3621.Still();
    public static final class_3609 field_15907 = new class_3616.Flowing();
    public static final class_3609 field_15908 = new class_3616.Still();

    // The game registers its fluids and loads the water and lava fluid tags from its own data.
    static {
        class_2378.method_10230(class_7923.field_41173, class_2960.method_60656("empty"), field_15906);
        class_2378.method_10230(class_7923.field_41173, class_2960.method_60656("flowing_water"), field_15909);
        class_2378.method_10230(class_7923.field_41173, class_2960.method_60656("water"), field_15910);
        class_2378.method_10230(class_7923.field_41173, class_2960.method_60656("flowing_lava"), field_15907);
        class_2378.method_10230(class_7923.field_41173, class_2960.method_60656("lava"), field_15908);
        ((class_2370<class_3611>) class_7923.field_41173).bindTag(class_3486.field_15517, java.util.List.of(field_15909, field_15910));
        ((class_2370<class_3611>) class_7923.field_41173).bindTag(class_3486.field_15518, java.util.List.of(field_15907, field_15908));
    }

    /** No fluid: what every dry block state holds. */
    private static final class Empty extends class_3611 {
        @Override
        public class_1792 method_15774() {
            // null here, where the game's empty fluid returns the air item.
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
