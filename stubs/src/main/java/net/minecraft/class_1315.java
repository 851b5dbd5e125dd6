// Stand-in for Minecraft's spawn data handed between initial spawns of a group (class_1315).
package net.minecraft;

public interface class_1315 {
}
