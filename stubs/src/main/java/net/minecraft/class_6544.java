// Stand-in for Minecraft's multi-noise biome helpers (class_6544): only the members this mod calls.
package net.minecraft;

public class class_6544 {
    /** The climate noise a biome source may read; there is no climate noise here. */
    public static final class class_6552 {
    }
}
