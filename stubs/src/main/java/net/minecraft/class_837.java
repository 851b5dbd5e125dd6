// Stand-in for Minecraft's sign block entity renderer (class_837): named by a mixin or as a type only.
package net.minecraft;

/**
 * Empty here; Minecraft's sign renderer draws the sign and its text.
 */
public class class_837 {
}
