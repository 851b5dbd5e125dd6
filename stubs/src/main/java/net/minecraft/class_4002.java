// Stand-in for Minecraft's particle sprite set (class_4002): only the members this mod calls.
package net.minecraft;

public interface class_4002 {
    /** The sprite for a particle at this point of its life. */
    class_1058 method_18138(int age, int maxAge);

    class_1058 method_18139(class_5819 random);
}
