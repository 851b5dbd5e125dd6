// Stand-in for Minecraft's 16-block-high chunk section (class_2826): only the members this mod calls.
package net.minecraft;

import java.util.function.Predicate;

public class class_2826 {
    private final class_2841<class_2680> states;
    private int nonAir;

    public class_2826(class_2680 air) {
        this.states = new class_2841<>(air);
    }

    /** Coordinates are local to the section (0 to 15). */
    public class_2680 method_12254(int x, int y, int z) {
        return states.method_12321(x, y, z);
    }

    public class_2680 method_12256(int x, int y, int z, class_2680 state) {
        class_2680 old = states.method_12328(x, y, z, state);
        if (old.method_26215() != state.method_26215()) nonAir += state.method_26215() ? -1 : 1;
        return old;
    }

    /** Whether the section holds nothing but air. */
    public boolean method_38292() {
        return nonAir == 0;
    }

    public boolean method_19523(Predicate<class_2680> predicate) {
        return states.method_19526(predicate);
    }

    public class_2841<class_2680> method_12265() {
        return states;
    }
}
