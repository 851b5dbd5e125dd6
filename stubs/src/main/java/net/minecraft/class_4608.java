// Stand-in for Minecraft's overlay texture (class_4608): only the members this mod calls.
package net.minecraft;

public final class class_4608 {
    private class_4608() {
    }

    /** Overlay coordinates u 0, v 10 packed as v << 16 | u: no hurt tint, no white flash. */
    public static final int field_21444 = 10 << 16;
}
