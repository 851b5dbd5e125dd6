// Stand-in for Minecraft's render state phase (class_4668): a named phase with start/end actions, and
// the phase kinds render layers are built from.
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4668 {
    protected final String field_21363;
    private final Runnable beginAction;
    private final Runnable endAction;

    protected static final class_4671 field_21344 = new class_4671(false);
    protected static final class_4685 field_21364 = new class_4685("no_transparency");
    protected static final class_4685 field_21370 = new class_4685("translucent_transparency");
    protected static final class_4686 field_21349 = new class_4686(true, true);
    protected static final class_4686 field_21350 = new class_4686(true, false);

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.field_21363 = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    public void method_23516() {
        beginAction.run();
    }

    public void method_23518() {
        endAction.run();
    }

    @Override
    public String toString() {
        return field_21363;
    }

    /** Shader program phase: the program comes from the supplier when drawing starts. */
    public static class class_5942 extends class_4668 {
        private final Supplier<class_5944> supplier;

        public class_5942(Supplier<class_5944> supplier) {
            // Starts and ends with no action, whereas Minecraft's shader phase makes the supplied
            // program the active shader.
            super("shader", () -> { }, () -> { });
            this.supplier = supplier;
        }

        public Supplier<class_5944> getSupplier() {
            return supplier;
        }
    }

    /** Texture phase. */
    public static class class_4683 extends class_4668 {
        private final class_2960 id;

        public class_4683(class_2960 id, boolean blur, boolean mipmap) {
            // The blur and mipmap flags are ignored and no texture is bound, whereas Minecraft's
            // phase binds the texture with that filtering.
            super("texture", () -> { }, () -> { });
            this.id = id;
        }

        public class_2960 getId() {
            return id;
        }
    }

    /** Face culling phase. */
    public static class class_4671 extends class_4668 {
        public class_4671(boolean cull) {
            super(cull ? "cull" : "no_cull", () -> { }, () -> { });
        }
    }

    /** Blending phase. */
    public static class class_4685 extends class_4668 {
        public class_4685(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    /** Colour and depth write phase. */
    public static class class_4686 extends class_4668 {
        public class_4686(boolean color, boolean depth) {
            super((color ? "color" : "") + (depth ? "_depth" : "") + "_write", () -> { }, () -> { });
        }
    }
}
