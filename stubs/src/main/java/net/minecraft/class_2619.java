// Stand-in for Minecraft's jukebox block entity (class_2619): only the members this mod calls.
package net.minecraft;

public class class_2619 extends class_2586 {
    private class_1799 record = class_1799.field_8037;

    public class_2619(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /** The disc in the jukebox. */
    public class_1799 method_54079() {
        return record;
    }

    public void method_54077(class_1799 stack) {
        record = stack;
    }
}
