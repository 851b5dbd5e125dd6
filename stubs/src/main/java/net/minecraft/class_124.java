// Stand-in for Minecraft's text formatting (class_124): only the members this mod calls.
package net.minecraft;

public enum class_124 {
    field_1075(0x55FFFF),
    field_1078(0x5555FF),
    field_1080(0xAAAAAA),
    field_1061(0xFF5555),
    field_1054(0xFFFF55);

    public final Integer color;

    class_124(Integer color) {
        this.color = color;
    }
}
