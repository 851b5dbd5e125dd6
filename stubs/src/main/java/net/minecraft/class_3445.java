// Stand-in for Minecraft's statistic (class_3445): only the members this mod calls.
package net.minecraft;

public record class_3445<T>(class_3448<T> type, T value) {
}
