// Stand-in for Minecraft's armor material (class_1741): only the members this mod calls.
package net.minecraft;

public record class_1741() {
}
