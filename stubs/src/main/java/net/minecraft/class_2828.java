// Stand-in for Minecraft's player movement packet (class_2828): only the members this mod calls.
package net.minecraft;

public abstract class class_2828 {
}
