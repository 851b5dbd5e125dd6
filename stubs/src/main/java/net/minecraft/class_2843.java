// Stand-in for Minecraft's pending chunk upgrade data (class_2843): only the members this mod calls.
package net.minecraft;

public final class class_2843 {
    /** Nothing to upgrade. */
    public static final class_2843 field_12950 = new class_2843();

    private class_2843() {
    }
}
