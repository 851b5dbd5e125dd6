// Stand-in for Minecraft's level renderer (class_761): re-rendering requests do nothing here.
package net.minecraft;

public class class_761 {
    public void method_18146(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }
}
