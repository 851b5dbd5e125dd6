// Stand-in for Minecraft's item colour provider (class_326): tint for a stack's texture layer.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int getColor(class_1799 stack, int tintIndex);
}
