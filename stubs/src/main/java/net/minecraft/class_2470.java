// Stand-in for Minecraft's rotation about the vertical axis (class_2470): only the members this mod calls.
package net.minecraft;

public enum class_2470 {
    field_11467,
    field_11463,
    field_11464,
    field_11465;

    public static class_2470 method_16548(class_5819 random) {
        return values()[random.method_43048(4)];
    }

    /** The direction a horizontal direction faces after this rotation; vertical ones are kept. */
    public class_2350 method_10503(class_2350 direction) {
        if (direction.method_10166() == class_2350.class_2351.field_11052) return direction;
        class_2350 out = direction;
        for (int i = 0; i < ordinal(); i++) out = out.method_10170();
        return out;
    }
}
