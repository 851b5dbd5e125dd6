// Stand-in for Minecraft's built-in damage type tags (class_8103): only the members this mod calls.
package net.minecraft;

public final class class_8103 {
    public static final class_6862<class_8110> field_42246 = class_6862.method_40092(class_7924.field_42534, class_2960.method_60656("is_fall"));
    public static final class_6862<class_8110> field_42250 = class_6862.method_40092(class_7924.field_42534, class_2960.method_60656("is_drowning"));

    private class_8103() {
    }
}
