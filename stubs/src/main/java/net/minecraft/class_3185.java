// Stand-in for Minecraft's fluid spring feature (class_3185): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3185 extends class_3031<class_4642> {
    private static final class_2350[] SIDES = {
            class_2350.field_11039, class_2350.field_11034, class_2350.field_11043, class_2350.field_11035, class_2350.field_11033
    };

    public class_3185(Codec<class_4642> codec) {
        super(codec);
    }

    /**
     * Sets a fluid source at the origin when the block above (and below, if required) is valid rock,
     * the origin is air or rock, and exactly the configured numbers of rock and air sides surround it.
     */
    @Override
    public boolean method_13151(class_5821<class_4642> context) {
        class_4642 config = context.method_33656();
        class_5281 level = context.method_33652();
        class_2338 pos = context.method_33655();
        if (!rock(level, pos.method_10084(), config)) return false;
        if (config.requiresBlockBelow && !rock(level, pos.method_10074(), config)) return false;
        if (!level.method_8320(pos).method_26215() && !rock(level, pos, config)) return false;
        int rocks = 0;
        int holes = 0;
        for (class_2350 side : SIDES) {
            class_2338 next = pos.method_10093(side);
            if (rock(level, next, config)) rocks++;
            if (level.method_22347(next)) holes++;
        }
        if (rocks != config.rockCount || holes != config.holeCount) return false;
        // No fluid tick is scheduled after placing, unlike Minecraft, which schedules one at once
        // so the new source starts to flow.
        level.method_8652(pos, config.fluid.method_15759(), 2);
        return true;
    }

    private static boolean rock(class_5281 level, class_2338 pos, class_4642 config) {
        return config.validBlocks.contains(level.method_8320(pos).method_26204());
    }
}
