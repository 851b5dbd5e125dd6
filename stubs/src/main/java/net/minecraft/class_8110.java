// Stand-in for Minecraft's damage type (class_8110): only the members this mod calls.
package net.minecraft;

/**
 * Minecraft's damage type also carries its scaling, effects and death message type.
 */
public record class_8110(String msgId, float exhaustion) {
}
