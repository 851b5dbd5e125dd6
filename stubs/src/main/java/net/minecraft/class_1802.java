// Stand-in for Minecraft's vanilla items (class_1802): only the members this mod calls.
// Vanilla items here are plain items with no registry id.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_17535 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_20399 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_22019 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_22020 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_27071 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_38216 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_38746 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_40229 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_41946 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_46249 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8055 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8118 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8179 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8212 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8248 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8267 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8309 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8317 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8320 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8376 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8391 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8415 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8448 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8469 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8494 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8533 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8536 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8550 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8567 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8583 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8691 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8705 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8710 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8759 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8773 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8780 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8788 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8792 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8793 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8833 = new class_1770(new class_1792.class_1793());
    public static final class_1792 field_8874 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8888 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8892 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8187 = new class_1792(new class_1792.class_1793());
    /**
     * Default settings let this stack to 64, while the game's enchanted book stacks to 1.
     */
    public static final class_1792 field_8598 = new class_1772(new class_1792.class_1793());
    public static final class_1792 field_8204 = new class_1806(new class_1792.class_1793());

    private class_1802() {
    }
}
