// Stand-in for Minecraft's dispenser behavior (class_2357): only the members this mod calls.
package net.minecraft;

public interface class_2357 {
    class_1799 dispense(class_2342 pointer, class_1799 stack);
}
