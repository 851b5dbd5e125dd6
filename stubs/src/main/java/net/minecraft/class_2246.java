// Stand-in for Minecraft's vanilla blocks (class_2246): only the blocks this mod names, with the properties it reads or sets.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(settings().method_9634().method_51371().method_26250());
    public static final class_2248 field_10382 = new class_2404(class_3612.field_15910, settings().method_9634().method_51371());
    public static final class_2248 field_10164 = new class_2404(class_3612.field_15908, settings().method_9634().method_51371()
            .method_9631(state -> 15));
    public static final class_2248 field_9987 = new class_2248(settings());
    public static final class_2248 field_10161 = new class_2248(settings());
    public static final class_2248 field_10540 = new class_2248(settings());
    /** The redstone block: full power to every side. */
    public static final class_2248 field_10002 = new class_2248(settings()) {
        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            return 15;
        }
    };
    public static final class_2248 field_10166 = new class_2465(settings());
    public static final class_2248 field_10034 = new class_2281(settings().method_22488());
    /**
     * Unlike Minecraft, the empty cauldron here is a plain anonymous block rather than a cauldron
     * subclass, so an instanceof test for the cauldron classes fails on it.
     */
    public static final class_2248 field_10593 = new class_2248(settings().method_22488()) {
        @Override
        protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                class_1268 hand, class_3965 hit) {
            class_5620 behavior = class_5620.field_27775.comp_1982().get(stack.method_7909());
            return behavior == null ? class_9062.field_47731 : behavior.interact(state, world, pos, player, hand, stack);
        }
    };
    public static final class_2248 field_27097 = new class_5556(class_1959.class_1963.field_9384, class_5620.method_32206("water"),
            settings().method_22488());
    public static final class_2248 field_10362 = new class_2248(settings().method_9640()) {
        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(class_2741.field_12510);
        }
    };
    public static final class_2248 field_10428 = new class_2261(settings().method_9634().method_51371()) {
    };
    public static final class_2248 field_10465 = new class_2248(settings().method_9634().method_51371());
    public static final class_2248 field_27100 = new class_2248(settings().method_9634().method_51371());
    public static final class_2248 field_27141 = new class_2248(settings().method_9634().method_51371());
    /** An invisible light source that can hold water. */
    public static final class_2248 field_31037 = new Waterloggable(settings().method_9634().method_51371().method_9631(state -> 15));
    public static final class_2248 field_37568 = new class_7125(settings());
    public static final class_2248 field_37569 = new class_7130(settings().method_9634().method_51371());
    public static final class_2248 field_37570 = new class_2248(settings());
    public static final class_2248 field_37571 = new class_2248(settings());
    public static final class_2248 field_28108 = new class_2248(settings().method_22488());
    public static final class_2248 field_38420 = new class_2248(settings());
    public static final class_2248 field_42734 = new class_2261(settings().method_9634()) {
    };
    public static final class_2248 field_42749 = new class_2302(settings().method_9634().method_9640());
    public static final class_2248 field_43228 = new class_8237(settings().method_9634().method_9640());
    public static final class_2248 field_43229 = new class_2320(settings().method_9634());

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    /** A plain block with a waterlogged property that holds still water while it is set. */
    private static final class Waterloggable extends class_2248 implements class_3737 {
        Waterloggable(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(class_2741.field_12508);
        }

        @Override
        protected class_3610 method_9545(class_2680 state) {
            return state.method_11654(class_2741.field_12508) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
        }
    }
}
