// Stand-in for Minecraft's scheduled tick priority (class_1953): only the members this mod calls.
package net.minecraft;

public enum class_1953 {
    field_9314
}
