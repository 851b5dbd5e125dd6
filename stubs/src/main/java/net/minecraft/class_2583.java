// Stand-in for Minecraft's text style (class_2583): only the members this mod calls.
package net.minecraft;

public record class_2583(Integer color, boolean underlined, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(null, false, null);

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, underlined, clickEvent);
    }

    /**
     * Copies only the formatting's color, while Minecraft sets bold, italic, underline and similar
     * flags for a modifier formatting and keeps the color.
     */
    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(formatting.color, underlined, clickEvent);
    }

    public class_2583 method_30938(boolean underlined) {
        return new class_2583(color, underlined, clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, underlined, clickEvent);
    }
}
