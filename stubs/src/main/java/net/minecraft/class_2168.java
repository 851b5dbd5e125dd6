// Stand-in for Minecraft's command source (class_2168): only the members this mod calls.
package net.minecraft;

public class class_2168 {
}
