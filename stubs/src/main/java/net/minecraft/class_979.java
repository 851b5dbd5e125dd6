// Stand-in for Minecraft's elytra layer renderer (class_979): named by a mixin or as a type only.
package net.minecraft;

/**
 * Empty here; Minecraft's elytra layer draws worn elytra.
 */
public class class_979 {
}
