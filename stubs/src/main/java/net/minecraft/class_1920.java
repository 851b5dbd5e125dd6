// Stand-in for Minecraft's lit block view (class_1920): only the members this mod calls.
package net.minecraft;

public interface class_1920 extends class_1922 {
    /**
     * Light without a light engine: block light is the luminance of the block at the position, sky light is
     * full where nothing but air lies above.
     */
    default int method_8314(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9282) return method_8320(pos).method_26213();
        for (int y = pos.method_10264() + 1; y < method_31600(); y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return 0;
        }
        return 15;
    }

    /** Face shading of rendered blocks. */
    float method_24852(class_2350 direction, boolean shaded);
}
