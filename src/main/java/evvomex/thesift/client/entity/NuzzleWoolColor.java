/*
 * Works out the ARGB tint for the nuzzle's wool layer. Normally this is the color
 * class_1472.method_6634 gives for entity.method_6633(). For a nuzzle named "jeb_", it is a blend
 * of two neighbouring dye colors that shifts with the tick count.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NuzzleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1472;
import net.minecraft.class_1767;

@Environment(EnvType.CLIENT)
public final class NuzzleWoolColor {
    private NuzzleWoolColor() {
    }

    private static int color(class_1767 dye) {
        return class_1472.method_6634(dye);
    }

    /** Wool overlay color; a nuzzle named "jeb_" fades through the dye colors, one step per 25 ticks. */
    public static int get(NuzzleEntity entity, float tickDelta) {
        if (entity.method_16914() && "jeb_".equals(entity.method_5477().getString())) {
            // Both indices are taken modulo the dye count, so the step after the last color wraps
            // back to the first.
            int phase = entity.field_6012 / 25 + entity.method_5628();
            class_1767[] dyes = class_1767.values();
            int first = color(dyes[phase % dyes.length]);
            int next = color(dyes[(phase + 1) % dyes.length]);
            // Example: field_6012 = 60 and tickDelta 0.5 give progress 10.5 / 25 = 0.42, so a red
            // channel going from 200 to 100 becomes 200 * 0.58 + 100 * 0.42 = 158.
            float progress = ((float) (entity.field_6012 % 25) + tickDelta) / 25.0f;
            int red = (int) ((float) (first >> 16 & 255) * (1.0f - progress) + (float) (next >> 16 & 255) * progress);
            int green = (int) ((float) (first >> 8 & 255) * (1.0f - progress) + (float) (next >> 8 & 255) * progress);
            int blue = (int) ((float) (first & 255) * (1.0f - progress) + (float) (next & 255) * progress);
            // Alpha is forced to 255 whatever the source colors carry.
            return 255 << 24 | red << 16 | green << 8 | blue;
        }
        return color(entity.method_6633());
    }
}
