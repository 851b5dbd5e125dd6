// Stand-in for Minecraft's cached block view used by pathfinding (class_1950): only the members this mod calls.
package net.minecraft;

public class class_1950 {
}
