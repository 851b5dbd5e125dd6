package evvomex.thesift.fluid;

import net.minecraft.class_2680;
import net.minecraft.class_2746;
import net.minecraft.class_3610;

public final class IchorState {
    public static final int LIGHT_LEVEL = 12;
    public static final class_2746 ICHORLOGGED = class_2746.method_11825("ichorlogged");
    /** Source ichor fluid state. */
    public static class_3610 source;

    private IchorState() {}

    /** Returns the state with ichorlogged cleared, if it has that property. */
    public static class_2680 dryDefault(class_2680 state) {
        // States without the property are returned unchanged.
        return state.method_28498(ICHORLOGGED)
                ? state.method_11657(ICHORLOGGED, false) : state;
    }
}
