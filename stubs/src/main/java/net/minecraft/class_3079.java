// Stand-in for Minecraft's locate command (class_3079): only the members this mod calls.
package net.minecraft;

public class class_3079 {
}
