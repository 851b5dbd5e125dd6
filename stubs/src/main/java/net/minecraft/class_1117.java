// Stand-in for Minecraft's tickable sound instance (class_1117): only the members this mod calls.
package net.minecraft;

public interface class_1117 extends class_1113 {
    boolean method_4793();

    void method_16896();
}
