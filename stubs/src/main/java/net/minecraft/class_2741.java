// Stand-in for Minecraft's shared block state property constants (class_2741): only the members this mod calls.
package net.minecraft;

public class class_2741 {
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2746 field_12512 = class_2746.method_11825("snowy");
    public static final class_2758 field_12510 = class_2758.method_11867("moisture", 0, 7);
    public static final class_2758 field_12556 = class_2758.method_11867("age", 0, 7);
    public static final class_2754<class_2350.class_2351> field_12529 =
            class_2754.method_11851("axis", class_2350.class_2351.class, class_2350.class_2351.field_11048, class_2350.class_2351.field_11051);
}
