// Stand-in for Minecraft's framebuffer (class_276): its size and a colour attachment id; no GL objects.
package net.minecraft;

public abstract class class_276 {
    private static int nextTextureId = 1;

    public int field_1482;
    public int field_1481;
    private int colorAttachment;

    protected class_276(boolean useDepth) {
    }

    public void method_1234(int width, int height, boolean getError) {
        field_1482 = width;
        field_1481 = height;
        // Hands out a counter value instead of creating a GL texture, as Minecraft does.
        colorAttachment = nextTextureId++;
    }

    public void method_1235(boolean setViewport) {
    }

    public int method_30277() {
        return colorAttachment;
    }

    public void method_1238() {
        colorAttachment = -1;
    }
}
