// Stand-in for Minecraft's network packet (class_2596): only the members this mod calls.
package net.minecraft;

public interface class_2596<T> {
}
