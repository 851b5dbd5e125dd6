// Stand-in for Minecraft's built-in damage type keys (class_8111): only the members this mod calls.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<class_8110> field_42349 = key("in_wall");
    public static final class_5321<class_8110> field_42329 = key("indirect_magic");

    private class_8111() {
    }

    static class_5321<class_8110> key(String path) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(path));
    }
}
