// Stand-in for Minecraft's vanilla particle types (class_2398): only the members this mod calls.
package net.minecraft;

public final class class_2398 {
    /**
     * Every type here is built with alwaysShow false and never registered, while the game
     * registers them and shows some always.
     */
    public static final class_2400 field_11201 = new class_2400(false);
    public static final class_2400 field_11202 = new class_2400(false);
    public static final class_2400 field_11207 = new class_2400(false);
    public static final class_2400 field_11237 = new class_2400(false);
    public static final class_2400 field_11239 = new class_2400(false);
    public static final class_2400 field_11247 = new class_2400(false);
    public static final class_2400 field_22246 = new class_2400(false);
    public static final class_2400 field_38002 = new class_2400(false);
    public static final class_2400 field_38004 = new class_2400(false);

    private class_2398() {
    }
}
