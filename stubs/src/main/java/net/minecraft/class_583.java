// Stand-in for Minecraft's entity model (class_583): only the members this mod calls.
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    /** Whether the model is posed as a child. */
    public boolean field_3448;
}
