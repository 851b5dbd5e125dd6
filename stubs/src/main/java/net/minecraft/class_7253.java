// Stand-in for Minecraft's warden anger level (class_7253): only the members this mod calls.
package net.minecraft;

public enum class_7253 {
    field_38120;
}
