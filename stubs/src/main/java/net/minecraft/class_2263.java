// Stand-in for Minecraft's "fluid can be taken out with a bucket" interface (class_2263): only the members this mod calls.
package net.minecraft;

public interface class_2263 {
    /** Takes the fluid out and returns the filled bucket, or an empty stack when there is none. */
    class_1799 method_9700(class_1657 player, class_1936 world, class_2338 pos, class_2680 state);
}
