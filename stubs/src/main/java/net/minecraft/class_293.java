// Stand-in for Minecraft's vertex format (class_293) and its draw modes: only the members this mod calls.
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27382
    }
}
