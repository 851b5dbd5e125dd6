// Stand-in for Minecraft's structure template pool (class_3785): only the members this mod calls.
package net.minecraft;

public class class_3785 {
    /** How a pool element meets the terrain. */
    public enum class_3786 {
        field_16687
    }
}
