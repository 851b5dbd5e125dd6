// Stand-in for Minecraft's movement cause (class_1313): only the members this mod calls.
package net.minecraft;

public enum class_1313 {
    field_6308
}
