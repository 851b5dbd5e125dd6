/*
 * Decides which block states may hold ichor and moves them in and out of holding it. A state can
 * hold ichor when it has the ICHORLOGGED property; filling sets that flag and the waterlogged flag
 * together, removing clears both, and a state that is only waterlogged counts as holding water,
 * not ichor. fill and remove are the write paths, and the predicates above them are their checks.
 */
package evvomex.thesift.fluid;

import net.minecraft.class_1936;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3611;

/**
 * Ichor held inside blocks the way water is. An ichorlogged state has ICHORLOGGED set together
 * with the waterlogged property, so the block's own fluid logic runs as for water while its fluid
 * state reads as ichor.
 */
public final class IchorWaterlogging {
    private IchorWaterlogging() {}

    public static boolean isIchor(class_3611 fluid) {
        return fluid instanceof IchorFluid;
    }

    public static boolean isIchorlogged(class_2680 state) {
        return state.method_28498(IchorState.ICHORLOGGED) && state.method_11654(IchorState.ICHORLOGGED);
    }

    /** Whether the block can hold ichor at all. */
    public static boolean canContain(class_2680 state) {
        return state.method_28498(IchorState.ICHORLOGGED);
    }

    /** Holds ichor or could: a block that holds water instead does not count. */
    public static boolean canIchorlog(class_2680 state) {
        // Example: a waterlogged state without ICHORLOGGED set is refused, since it holds water; a
        // state lacking the waterlogged property passes.
        return canContain(state) && (isIchorlogged(state) || !state.method_28498(class_2741.field_12508)
                || !state.method_11654(class_2741.field_12508));
    }

    /** Holds no fluid and can take ichor now. */
    public static boolean canFill(class_2680 state) {
        // Refusing an ichorlogged state makes fill report false when ichor is already there.
        return canIchorlog(state) && !isIchorlogged(state);
    }

    /** Plants give way to ichor: its flow breaks them even where they could hold it. */
    public static boolean flowBreaksPlant(class_2680 state) {
        return state.method_26204() instanceof class_2261;
    }

    public static class_2680 fillState(class_2680 state) {
        // States without the property come back unchanged.
        return canContain(state) ? setFluidlogged(state, true) : state;
    }

    /** Sets or clears the held fluid: ichorlogged and waterlogged, where the state has them. */
    public static class_2680 setFluidlogged(class_2680 state, boolean value) {
        // A state with only one of the two properties changes just that one.
        if (state.method_28498(class_2741.field_12508)) state = state.method_11657(class_2741.field_12508, value);
        return state.method_28498(IchorState.ICHORLOGGED) ? state.method_11657(IchorState.ICHORLOGGED, value) : state;
    }

    /** Puts an ichor source into the block at pos and lets it flow from there. */
    public static boolean fill(class_1936 level, class_2338 pos, class_2680 state) {
        if (!canFill(state)) return false;
        // On the client nothing changes, but true is still returned.
        if (!level.method_8608()) {
            level.method_8652(pos, fillState(state), 3);
            // The fluid tick is scheduled with the delay ichor reports for this level, which
            // starts the spread.
            level.method_39281(pos, ModFluids.ICHOR, ModFluids.ICHOR.method_15789(level));
        }
        return true;
    }

    /** Drains the ichor held by the block at pos, keeping the block. */
    public static boolean remove(class_1936 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // Blocks holding only water, or nothing, are left alone.
        if (!isIchorlogged(state)) return false;
        // Clearing both flags also drops the water flag, so the block ends up holding no fluid.
        level.method_8652(pos, setFluidlogged(state, false), 3);
        return true;
    }
}
