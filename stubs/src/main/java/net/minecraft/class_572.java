// Stand-in for Minecraft's biped model (class_572): built from a root part with the biped parts as children.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    private static final String[] PARTS = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};

    private final class_630 root;
    public final class_630 field_3398;

    public class_572(class_630 root) {
        this.root = root;
        this.field_3398 = root.method_32086("head");
    }

    /** Model data holding every biped part, each with no cubes. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        for (String part : PARTS) {
            // No cubes and one shared pivot here; Minecraft gives each part its own cubes and
            // pivot.
            data.method_32111().method_32117(part, class_5606.method_32108(), new class_5603(0.0F, pivotOffsetY, 0.0F, 0.0F, 0.0F, 0.0F));
        }
        return data;
    }

    public void method_2805(boolean visible) {
        for (class_630 part : root.getChildren().values()) part.field_3665 = visible;
    }
}
