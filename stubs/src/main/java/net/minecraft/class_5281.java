// Stand-in for Minecraft's world access used while placing features and structures (class_5281): only the members this mod calls.
package net.minecraft;

public interface class_5281 extends class_5425 {
    long method_8412();

    default boolean method_37368(class_2338 pos) {
        return !method_31606(pos);
    }
}
