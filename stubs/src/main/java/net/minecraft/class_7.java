// Stand-in for Minecraft's path node kind (class_7): only the members this mod calls.
package net.minecraft;

public enum class_7 {
    field_18,
    field_4,
    field_14
}
