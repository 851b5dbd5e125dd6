// Stand-in for Minecraft's spawn reason (class_3730): only the members this mod calls.
package net.minecraft;

public enum class_3730 {
    field_16459,
    field_16472,
    field_16474
}
