// Stand-in for Minecraft's vine block (class_2541): only the members this mod calls.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_2541 extends class_2248 {
    public static final class_2746 field_11703 = class_2746.method_11825("up");
    private static final class_2746 NORTH = class_2746.method_11825("north");
    private static final class_2746 EAST = class_2746.method_11825("east");
    private static final class_2746 SOUTH = class_2746.method_11825("south");
    private static final class_2746 WEST = class_2746.method_11825("west");

    public class_2541(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_11703, false).method_11657(NORTH, false)
                .method_11657(EAST, false).method_11657(SOUTH, false).method_11657(WEST, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11703, NORTH, EAST, SOUTH, WEST);
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return turn(state, rotation::method_10503);
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return turn(state, direction -> class_3499.mirror(mirror, direction));
    }

    /** A vine stays while one of its faces holds: on a full face of the block it clings to, or under the same face above. */
    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2680 above = world.method_8320(pos.method_10084());
        for (class_2350 side : new class_2350[] {class_2350.field_11036, class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039}) {
            class_2746 face = method_10828(side);
            if (!state.method_11654(face)) continue;
            class_2338 support = pos.method_10093(side);
            if (world.method_8320(support).method_26206(world, support, side.method_10153())) return true;
            if (side != class_2350.field_11036 && above.method_27852(this) && above.method_11654(face)) return true;
        }
        return false;
    }

    /** Moves each side face's value to the side its direction maps to; the up face stays. */
    private static class_2680 turn(class_2680 state, UnaryOperator<class_2350> map) {
        class_2680 result = state;
        for (class_2350 side : new class_2350[] {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039}) {
            result = result.method_11657(method_10828(map.apply(side)), state.method_11654(method_10828(side)));
        }
        return result;
    }

    /** The face property for a direction; vines have no down face, so that gives null. */
    public static class_2746 method_10828(class_2350 direction) {
        if (direction == class_2350.field_11036) return field_11703;
        if (direction == class_2350.field_11043) return NORTH;
        if (direction == class_2350.field_11034) return EAST;
        if (direction == class_2350.field_11035) return SOUTH;
        if (direction == class_2350.field_11039) return WEST;
        return null;
    }
}
