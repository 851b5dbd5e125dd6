// Stand-in for Minecraft's pillar block, oriented along an axis like a log (class_2465): only the members this mod calls.
package net.minecraft;

public class class_2465 extends class_2248 {
    public static final class_2754<class_2350.class_2351> field_11459 = class_2754.method_11850("axis", class_2350.class_2351.class);

    public class_2465(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_11459, class_2350.class_2351.field_11052));
    }

    /** Quarter turns swap the two horizontal axes. */
    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        if (rotation != class_2470.field_11463 && rotation != class_2470.field_11465) return state;
        class_2350.class_2351 axis = state.method_11654(field_11459);
        if (axis == class_2350.class_2351.field_11048) return state.method_11657(field_11459, class_2350.class_2351.field_11051);
        if (axis == class_2350.class_2351.field_11051) return state.method_11657(field_11459, class_2350.class_2351.field_11048);
        return state;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11459);
    }
}
