// Stand-in for Minecraft's statistics (class_3468): only the members this mod calls.
package net.minecraft;

public final class class_3468 {
    public static final class_3448<class_1792> field_15372 = new class_3448<>("used");
    public static final class_2960 field_15373 = class_2960.method_60656("use_cauldron");

    private class_3468() {
    }
}
