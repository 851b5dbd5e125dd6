// Stand-in for Minecraft's GUI draw context (class_332): a real matrix stack and the scaled window size;
// drawing does nothing.
package net.minecraft;

public class class_332 {
    private final class_310 client;
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client) {
        this.client = client;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    /**
     * Does nothing here, unlike Minecraft, where this flushes buffered draws.
     */
    public void method_51452() {
    }

    /**
     * Ignored; Minecraft's sets the shader colour.
     */
    public void method_51422(float red, float green, float blue, float alpha) {
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
    }
}
