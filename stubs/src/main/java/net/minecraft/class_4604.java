// Stand-in for Minecraft's view frustum (class_4604): a box is visible when it meets the frustum's box.
package net.minecraft;

public class class_4604 {
    private final class_238 bounds;

    public class_4604(class_238 bounds) {
        this.bounds = bounds;
    }

    public boolean method_23093(class_238 box) {
        // This stub only tests whether the two boxes overlap, whereas Minecraft tests the box
        // against the frustum's planes.
        return box.method_994(bounds);
    }
}
