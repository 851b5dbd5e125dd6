// Stand-in for Minecraft's structure liquid handling setting (class_9822): only the members this mod calls.
package net.minecraft;

public enum class_9822 {
    field_52237;
}
