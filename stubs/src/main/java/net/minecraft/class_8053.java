// Stand-in for Minecraft's armor trim (class_8053): only the members this mod calls.
package net.minecraft;

public class class_8053 {
}
