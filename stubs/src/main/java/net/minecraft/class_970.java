// Stand-in for Minecraft's armor layer renderer (class_970): named by a mixin or as a type only.
package net.minecraft;

/**
 * Empty here; Minecraft's armor layer draws worn armor.
 */
public class class_970 {
}
