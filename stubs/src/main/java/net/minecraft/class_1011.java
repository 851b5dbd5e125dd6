// Stand-in for Minecraft's native image (class_1011): a plain int pixel array.
package net.minecraft;

public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void method_4305(int x, int y, int color) {
        // Unlike Minecraft, which throws, an x past the width is not rejected but wraps into the
        // next row.
        pixels[y * width + x] = color;
    }

    public int method_4315(int x, int y) {
        return pixels[y * width + x];
    }
}
