// Stand-in for Minecraft's mirror (class_2415): only the members this mod calls.
package net.minecraft;

public enum class_2415 {
    /**
     * Only two of the game's three mirror constants exist here.
     */
    field_11302,
    field_11300
}
