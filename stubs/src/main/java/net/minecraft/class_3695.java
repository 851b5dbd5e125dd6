// Stand-in for Minecraft's profiler (class_3695): only the members this mod calls.
package net.minecraft;

public class class_3695 {
}
