// Stand-in for Minecraft's point-of-interest storage (class_4153): only the members this mod calls.
package net.minecraft;

public class class_4153 {
}
