// Stand-in for Minecraft's recipe manager (class_1863): only the members this mod calls.
package net.minecraft;

public class class_1863 {
}
