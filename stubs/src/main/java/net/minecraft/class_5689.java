// Stand-in for Minecraft's pointed dripstone block (class_5689): only the members this mod calls.
package net.minecraft;

public class class_5689 {
}
