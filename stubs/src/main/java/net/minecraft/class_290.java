// Stand-in for Minecraft's built-in vertex formats (class_290): only the members this mod calls.
package net.minecraft;

public final class class_290 {
    private class_290() {
    }

    /**
     * Formats here hold no elements, unlike Minecraft's.
     */
    public static final class_293 field_1575 = new class_293();
    public static final class_293 field_1576 = new class_293();
    public static final class_293 field_1577 = new class_293();
    public static final class_293 field_1592 = new class_293();
    public static final class_293 field_29336 = new class_293();
}
