// Stand-in for Minecraft's shared constants (class_155): only the members this mod calls.
package net.minecraft;

public final class class_155 {
    private static final GameVersion VERSION = new GameVersion("1.21.1");

    private class_155() {
    }

    public static GameVersion method_16673() {
        return VERSION;
    }

    /** The game version this stands in for. */
    public record GameVersion(String name) {
        public String method_48019() {
            return name;
        }
    }
}
