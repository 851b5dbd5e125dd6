// Stand-in for Minecraft's block with a face on any of its six sides, such as a vein (class_5778): only the members this mod calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.UnaryOperator;

public class class_5778 extends class_2248 {
    private static final Map<class_2350, class_2746> FACES = new EnumMap<>(class_2350.class);

    static {
        FACES.put(class_2350.field_11033, class_2746.method_11825("down"));
        FACES.put(class_2350.field_11036, class_2746.method_11825("up"));
        FACES.put(class_2350.field_11043, class_2746.method_11825("north"));
        FACES.put(class_2350.field_11035, class_2746.method_11825("south"));
        FACES.put(class_2350.field_11039, class_2746.method_11825("west"));
        FACES.put(class_2350.field_11034, class_2746.method_11825("east"));
    }

    public class_5778(class_4970.class_2251 settings) {
        super(settings);
        class_2680 state = field_10647.method_11664();
        for (class_2746 face : FACES.values()) state = state.method_11657(face, false);
        method_9590(state);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACES.values().toArray(new class_2746[0]));
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return turn(state, rotation::method_10503);
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return turn(state, direction -> class_3499.mirror(mirror, direction));
    }

    /** Moves each face's value to the face its direction maps to. */
    private static class_2680 turn(class_2680 state, UnaryOperator<class_2350> map) {
        class_2680 result = state;
        for (class_2350 direction : FACES.keySet()) {
            result = result.method_11657(FACES.get(map.apply(direction)), state.method_11654(FACES.get(direction)));
        }
        return result;
    }

    public static class_2746 method_33374(class_2350 direction) {
        return FACES.get(direction);
    }
}
