// Stand-in for Minecraft's container screen (class_465): its handler, position and hovered slot.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;

    /**
     * The inventory is ignored here, whereas Minecraft's screen keeps it in a field.
     */
    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);
}
