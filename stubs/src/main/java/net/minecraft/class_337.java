// Stand-in for Minecraft's boss bar HUD (class_337): named by a mixin or as a type only.
package net.minecraft;

/**
 * Empty here, while the game's boss bar HUD tracks and draws boss bars.
 */
public class class_337 {
}
