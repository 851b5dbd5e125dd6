// Stand-in for Minecraft's scheduled-tick queue (class_6757): only the members this mod calls.
package net.minecraft;

public interface class_6757<T> {
    void method_39363(class_6760<T> tick);
}
