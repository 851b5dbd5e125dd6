// Stand-in for Minecraft's item-on-block action result (class_9062): only the members this mod calls.
package net.minecraft;

public enum class_9062 {
    field_47728,
    field_47731
}
