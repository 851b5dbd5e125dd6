// Stand-in for Minecraft's map id component (class_9209): only the members this mod calls.
package net.minecraft;

public record class_9209(int comp_2315) {
}
