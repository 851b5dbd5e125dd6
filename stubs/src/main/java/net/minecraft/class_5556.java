// Stand-in for Minecraft's cauldron with a fill level (class_5556): level 1..3, interactions from its behaviour map.
package net.minecraft;

public class class_5556 extends class_2248 {
    public static final class_2758 field_27206 = class_2758.method_11867("level", 1, 3);

    private final class_5620.class_8821 behaviors;

    public class_5556(class_1959.class_1963 precipitation, class_5620.class_8821 behaviors, class_4970.class_2251 settings) {
        super(settings);
        // The precipitation argument is ignored here; Minecraft uses it for filling from weather.
        this.behaviors = behaviors;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_27206);
    }

    /** Using an item on the cauldron runs the interaction its map holds for that item. */
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        class_5620 behavior = behaviors.comp_1982().get(stack.method_7909());
        return behavior == null ? class_9062.field_47731 : behavior.interact(state, world, pos, player, hand, stack);
    }

    public boolean method_32766(class_2680 state) {
        return state.method_11654(field_27206) == 3;
    }

    protected boolean method_32765(class_3611 fluid) {
        // Always false here, unlike Minecraft's water cauldron, which dripstone fills.
        return false;
    }

    /**
     * Empty here; Minecraft adds a level.
     */
    protected void method_32764(class_2680 state, class_1937 world, class_2338 pos, class_3611 fluid) {
    }

    /** Takes one level out; the last one leaves an empty cauldron. */
    public static void method_31650(class_2680 state, class_1937 world, class_2338 pos) {
        int level = state.method_11654(field_27206) - 1;
        class_2680 next = level == 0 ? class_2246.field_10593.method_9564() : state.method_11657(field_27206, level);
        world.method_8501(pos, next);
        world.method_43276(class_5712.field_28733, pos, class_5712.class_7397.method_43287(next));
    }
}
