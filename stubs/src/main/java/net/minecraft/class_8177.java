// Stand-in for Minecraft's block set type (class_8177): the named kind that doors, trapdoors, buttons and plates share.
package net.minecraft;

/**
 * Minecraft's set type also holds its sounds and whether a hand can open its doors.
 */
public record class_8177(String name) {
}
