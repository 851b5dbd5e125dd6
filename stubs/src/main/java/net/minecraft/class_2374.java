// Stand-in for Minecraft's position (class_2374): only the members this mod calls.
package net.minecraft;

public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
