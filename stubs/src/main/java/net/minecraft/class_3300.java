// Stand-in for Minecraft's resource manager (class_3300): only the members this mod calls.
package net.minecraft;

public interface class_3300 {
}
