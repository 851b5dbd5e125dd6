// Stand-in for Minecraft's cape layer renderer (class_972): named by a mixin or as a type only.
package net.minecraft;

/**
 * Empty here; Minecraft's cape layer draws a player's cape.
 */
public class class_972 {
}
