// Stand-in for Minecraft's saved world properties (class_5219): only the members this mod calls.
package net.minecraft;

public interface class_5219 {
}
