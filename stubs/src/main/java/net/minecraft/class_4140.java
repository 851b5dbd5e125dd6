// Stand-in for Minecraft's brain memory kind (class_4140): only the members this mod calls.
package net.minecraft;

public final class class_4140<U> {
    public static final class_4140<Object> field_22355 = new class_4140<>();
    public static final class_4140<Object> field_38107 = new class_4140<>();
    public static final class_4140<Object> field_38108 = new class_4140<>();
    public static final class_4140<Object> field_38109 = new class_4140<>();
    public static final class_4140<Object> field_38111 = new class_4140<>();
}
