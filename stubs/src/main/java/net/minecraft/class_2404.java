// Stand-in for Minecraft's liquid block (class_2404): a block whose level property mirrors a fluid state.
package net.minecraft;

import java.util.List;

public class class_2404 extends class_2248 implements class_2263 {
    public static final class_2758 field_11278 = class_2758.method_11867("level", 0, 15);
    /** Every direction but up. */
    public static final List<class_2350> field_34006 = List.of(class_2350.field_11033, class_2350.field_11043,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);

    protected final class_3609 field_11279;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.field_11279 = fluid;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11278);
    }

    /** Level 0 is the source, 1..7 flowing fluid of level 8 - n, 8 and up falling fluid. */
    @Override
    protected class_3610 method_9545(class_2680 state) {
        int level = state.method_11654(field_11278);
        if (level == 0) return field_11279.method_15729(false);
        return level < 8 ? field_11279.method_15728(8 - level, false) : field_11279.method_15728(8, true);
    }

    @Override
    public class_1799 method_9700(class_1657 player, class_1936 world, class_2338 pos, class_2680 state) {
        if (state.method_11654(field_11278) != 0) return class_1799.field_8037;
        world.method_8652(pos, class_2246.field_10124.method_9564(), 11);
        return new class_1799(field_11279.method_15774());
    }
}
