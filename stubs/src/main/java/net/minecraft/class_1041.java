// Stand-in for Minecraft's window (class_1041): sizes only; there is no real window.
package net.minecraft;

public class class_1041 {
    private int width;
    private int height;

    public class_1041(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    /** The GUI scale is 1, so the scaled size is the framebuffer size. */
    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
