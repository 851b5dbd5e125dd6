// Stand-in for Minecraft's flowing fluid (class_3609): level 1..8 and falling values, spreading by plain neighbour rules.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    public static final class_2746 field_15902 = class_2746.method_11825("falling");
    public static final class_2758 field_15900 = class_2758.method_11867("level", 1, 8);

    @Override
    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
        builder.method_11667(field_15902);
    }

    public abstract class_3611 method_15750();

    public abstract class_3611 method_15751();

    public class_3610 method_15728(int level, boolean falling) {
        return method_15750().method_15785().method_11657(field_15900, level).method_11657(field_15902, falling);
    }

    public class_3610 method_15729(boolean falling) {
        return method_15751().method_15785().method_11657(field_15902, falling);
    }

    protected abstract boolean method_15737(class_1937 world);

    protected abstract int method_15739(class_4538 world);

    protected abstract void method_15730(class_1936 world, class_2338 pos, class_2680 state);

    /** The liquid block's level value for a fluid state: 0 for a source, then 8 - level, plus 8 when falling. */
    protected static int method_15741(class_3610 state) {
        if (state.method_15771()) return 0;
        return 8 - Math.min(state.method_15761(), 8) + (state.method_11654(field_15902) ? 8 : 0);
    }

    /** The fluid this position should hold from its neighbours: fed from above, from two sources beside it, or one level less than the highest side. */
    protected class_3610 method_15727(class_1937 world, class_2338 pos, class_2680 state) {
        int highest = 0;
        int sources = 0;
        for (class_2350 side : new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
            // Every matching neighbour counts here; the game counts one only when both block
            // shapes let fluid pass, so walls and slabs block it there.
            class_3610 near = world.method_8316(pos.method_10093(side));
            if (near.method_15772().method_15780(this)) {
                if (near.method_15771()) sources++;
                highest = Math.max(highest, near.method_15761());
            }
        }
        if (sources >= 2 && method_15737(world)) {
            class_2338 below = pos.method_10074();
            class_2680 under = world.method_8320(below);
            class_3610 underFluid = under.method_26227();
            if (under.method_26234(world, below) || underFluid.method_15772().method_15780(this) && underFluid.method_15771()) {
                return method_15729(false);
            }
        }
        if (world.method_8316(pos.method_10084()).method_15772().method_15780(this)) return method_15728(8, true);
        int level = highest - method_15739(world);
        return level <= 0 ? class_3612.field_15906.method_15785() : method_15728(level, false);
    }

    /** Puts the fluid into a position, breaking what stood there. */
    protected void method_15745(class_1936 world, class_2338 pos, class_2680 state, class_2350 direction, class_3610 fluidState) {
        // No branch for blocks that can hold fluid: the game fills such a block instead of
        // breaking and replacing it.
        if (!state.method_26215()) method_15730(world, pos, state);
        world.method_8652(pos, fluidState.method_15759(), 3);
    }
}
