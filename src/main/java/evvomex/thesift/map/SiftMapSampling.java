/*
 * Carries a shaded 32-bit color out of a sampling call through a one-slot thread-local, while
 * sample itself returns only the byte from method_38481. take reads the slot and resets it to 0,
 * so each sample should be paired with a take on the same thread.
 */
package evvomex.thesift.map;

import evvomex.thesift.block.SiftMapColors;

import net.minecraft.class_3620;

public final class SiftMapSampling {
    private static final ThreadLocal<int[]> PIXEL = ThreadLocal.withInitial(() -> new int[1]);

    private SiftMapSampling() {}

    public static byte sample(class_3620 color, class_3620.class_6594 brightness) {
        int shaded = 0;
        if (SiftMapColors.isExtended(color)) {
            int shade = brightness.field_34764;
            // Each channel is scaled by field_34764 over 255. For example, red 200 with shade 180
            // gives 36000 / 255 = 141. Colors that are not extended leave 0, with no alpha bit
            // set.
            int red = (color.field_16011 >> 16 & 0xFF) * shade / 255;
            int green = (color.field_16011 >> 8 & 0xFF) * shade / 255;
            int blue = (color.field_16011 & 0xFF) * shade / 255;
            shaded = 0xFF000000 | red << 16 | green << 8 | blue;
        }
        PIXEL.get()[0] = shaded;
        return color.method_38481(brightness);
    }

    public static int take() {
        int[] pixel = PIXEL.get();
        int color = pixel[0];
        pixel[0] = 0;
        return color;
    }
}
