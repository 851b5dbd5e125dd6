// Stand-in for Minecraft's game renderer (class_757): holds the camera and the built-in programs this mod uses.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color", class_290.field_1576);
    private final class_4184 camera = new class_4184();

    /** The game's own position-and-colour program. */
    public static class_5944 method_34540() {
        // This is a constant here. Minecraft loads the program with shader resources.
        return POSITION_COLOR;
    }

    public class_4184 method_19418() {
        return camera;
    }
}
