// Stand-in for Minecraft's entity dimensions (class_4048): only the members this mod calls.
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight, boolean fixed) {
    // The eyes sit at 85% of the height unless given.
    public static class_4048 changing(float width, float height) {
        return new class_4048(width, height, height * 0.85F, false);
    }

    public static class_4048 fixed(float width, float height) {
        return new class_4048(width, height, height * 0.85F, true);
    }

    public class_4048 withEyeHeight(float eyeHeight) {
        return new class_4048(width, height, eyeHeight, fixed);
    }

    public class_4048 method_18383(float ratio) {
        return fixed || ratio == 1.0F ? this : new class_4048(width * ratio, height * ratio, eyeHeight * ratio, false);
    }

    public class_238 box(double x, double y, double z) {
        double half = width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + height, z + half);
    }
}
