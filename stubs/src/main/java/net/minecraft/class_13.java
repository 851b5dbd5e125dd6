// Stand-in for Minecraft's path finder (class_13): path search is the host's, so it holds nothing.
package net.minecraft;

/**
 * Empty here, unlike Minecraft's, which runs the path search itself.
 */
public class class_13 {
}
