// Stand-in for Minecraft's world time update packet (class_2761): the times it carries.
package net.minecraft;

public record class_2761(long time, long timeOfDay, boolean advancing) implements class_2596<Object> {
}
