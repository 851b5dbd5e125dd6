// Stand-in for Minecraft's relative teleport flags (class_2709): only the members this mod calls (none; the mod passes an empty set).
package net.minecraft;

/**
 * Has no constants, unlike Minecraft's flags, which name each coordinate and rotation.
 */
public enum class_2709 {
}
