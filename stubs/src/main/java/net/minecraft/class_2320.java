// Stand-in for Minecraft's two-block-tall plant block (class_2320): only the members this mod calls.
package net.minecraft;

public class class_2320 extends class_2261 {
    public static final class_2754<class_2756> field_10929 = class_2754.method_11850("half", class_2756.class);

    public class_2320(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_10929, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10929);
    }

    /** The upper half stands only on this plant's lower half. */
    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        if (state.method_11654(field_10929) != class_2756.field_12609) return super.method_9558(state, world, pos);
        class_2680 below = world.method_8320(pos.method_10074());
        return below.method_27852(this) && below.method_11654(field_10929) == class_2756.field_12607;
    }

    /** Writes the lower half at pos and the upper half above it. */
    public static void method_10021(class_1936 level, class_2680 state, class_2338 pos, int flags) {
        // Both halves are written as given; Minecraft's version also sets each half's waterlogged
        // property from the fluid already there.
        level.method_8652(pos, state.method_11657(field_10929, class_2756.field_12607), flags);
        level.method_8652(pos.method_10084(), state.method_11657(field_10929, class_2756.field_12609), flags);
    }
}
