// Stand-in for Minecraft's spawn location kinds (class_9170): only the members this mod calls.
package net.minecraft;

public final class class_9170 {
    /** Spawns stand on the ground. */
    public static final class_9168 field_48745 = new class_9168() {
    };

    private class_9170() {
    }
}
