// Stand-in for Minecraft's camera submersion type (class_5636): only the members this mod calls.
package net.minecraft;

public enum class_5636 {
    field_27888
}
