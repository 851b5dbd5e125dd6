// Stand-in for Minecraft's scheduled tick of a block or fluid at a position (class_6760): only the members this mod calls.
package net.minecraft;

public record class_6760<T>(T type, class_2338 pos, long triggerTick, class_1953 priority, long subTickOrder) {
}
