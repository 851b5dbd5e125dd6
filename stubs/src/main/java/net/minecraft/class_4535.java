// Stand-in for Minecraft's class_4535: only the members this mod calls.
package net.minecraft;

public class class_4535 {
}
