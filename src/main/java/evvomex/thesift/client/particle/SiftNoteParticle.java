/*
 * Spawns short-lived, full-light note sprites whose colour comes from a code passed in the x
 * motion slot. The provider forwards that code. The constructor scales the motion left by the base
 * constructor to 1% and adds 0.2 upward. color turns the code into an RGB value from
 * SonorousColors, which is then split into red, green and blue fractions.
 */
package evvomex.thesift.client.particle;

import evvomex.thesift.portal.SonorousColors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_707;

/**
 * A note in a Sonorous colour. The first motion value carries the colour code 0..23, as the
 * vanilla note marker does without its offset of 100: sound code / 3 + 1, shade code % 3. The note
 * rises, slowing quickly, and lives 6 ticks.
 */
@Environment(EnvType.CLIENT)
public final class SiftNoteParticle extends SiftQuadParticle {
    private SiftNoteParticle(class_638 level, double x, double y, double z, double code, class_4002 sprites) {
        super(level, x, y, z, 0.0D, 0.0D, 0.0D, sprites.method_18139(level.method_8409()));
        this.field_3852 *= 0.01D;
        this.field_3869 = this.field_3869 * 0.01D + 0.2D;
        this.field_3850 *= 0.01D;
        this.field_3844 = 0.0F;
        // Drag of 0.66 cuts the speed by a third each tick, so the starting rise of about 0.2
        // fades quickly.
        this.field_28786 = 0.66F;
        this.field_3862 = false;
        this.field_3847 = 6;
        this.field_17867 *= 1.5F;
        int color = color(code);
        this.method_3084((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F);
    }

    /** Codes are rounded and wrap around, so 24 is code 0 again and -1 is 23. */
    static int color(double code) {
        // Example: code 7.6 rounds to 8, giving sound 8 / 3 + 1 = 3 and shade 8 % 3 = 2.
        int encoded = Math.floorMod((int) Math.round(code), 24);
        return SonorousColors.shades(encoded / 3 + 1)[encoded % 3];
    }

    @Override
    public float method_18132(float delta) {
        // Grows from a third of its size to full over the first third of its life.
        float age = (this.field_3866 + delta) / this.field_3847 * 3.0F;
        return this.field_17867 * Math.min(1.0F, 1.0F / 3.0F + age * 2.0F / 3.0F);
    }

    @Override
    public int method_3068(float delta) {
        return 15_728_880;
    }

    @Override
    protected Layer getLayer() {
        return Layer.OPAQUE;
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public SiftNoteParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                            double code, double unusedY, double unusedZ) {
            return new SiftNoteParticle(level, x, y, z, code, sprites);
        }
    }
}
