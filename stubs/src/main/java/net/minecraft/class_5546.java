// Stand-in for Minecraft's empty cauldron block (class_5546): only the members this mod calls.
package net.minecraft;

public class class_5546 {
}
