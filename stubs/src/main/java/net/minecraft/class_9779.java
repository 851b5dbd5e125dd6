// Stand-in for Minecraft's render tick counter (class_9779): only the members this mod calls.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    /** The fraction of the current tick that has passed. */
    float method_60637(boolean ignoreFreeze);
}
