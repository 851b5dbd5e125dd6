// Stand-in for Minecraft's lake-freezing world generation feature (class_3085): only the members this mod calls.
package net.minecraft;

public class class_3085 {
}
