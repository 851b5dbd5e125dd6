/*
 * Client-side particle that Provider builds on each spawn from a shared sprite set. Its tint is
 * either PixelPortalSurface's rim core color or a color from PixelPortalSurface.surfaceColor. Each
 * tick it runs the parent tick and then recomputes field_3841 as a fade factor. Its light value is
 * a constant, and its TRANSLUCENT layer is turned into a render type by SiftQuadParticle.
 */
package evvomex.thesift.client.particle;

import evvomex.thesift.client.render.PixelPortalSurface;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public final class SiftParallaxParticle extends SiftQuadParticle {
    /**
     * Set once in the constructor and returned by getLayer, which SiftQuadParticle.method_18122
     * maps to a render type.
     */
    private final Layer layer;

    private SiftParallaxParticle(
            class_638 level, double x, double y, double z,
            double xd, double yd, double zd, class_4002 sprites
    ) {
        super(level, x, y, z, xd, yd, zd, sprites.method_18139(level.method_8409()));
        // Halves whatever value field_17867 held after the parent constructor.
        this.field_17867 /= 2.0F;
        this.field_3844 = 1.0F;
        this.field_28786 = 0.98F;
        this.field_3862 = true;
        this.field_3841 = 1.0F;
        this.layer = Layer.TRANSLUCENT;

        // Uses two separate draws: a first draw below 0.12 picks the rim core color, otherwise a
        // second draw is passed to surfaceColor.
        int color = this.field_3840.method_43057() < 0.12F
                ? PixelPortalSurface.RIM_CORE_COLOR
                : PixelPortalSurface.surfaceColor(this.field_3840.method_43057());
        this.method_3084(
                (color >> 16 & 255) / 255.0F,
                (color >> 8 & 255) / 255.0F,
                (color & 255) / 255.0F
        );
    }

    @Override
    public void method_3070() {
        // The parent tick runs first, then field_3841 = clamp((field_3847 - field_3866) * 3 /
        // field_3847, 0, 1). For example, 30 and 25 give 15/30 = 0.5, and the value stays 1 while
        // the difference is at least a third of field_3847.
        super.method_3070();
        // Fade out over the last third of the lifetime
        this.field_3841 = Math.min(1.0F, Math.max(0.0F, (this.field_3847 - this.field_3866) * 3.0F / this.field_3847));
    }

    // Always rendered at full brightness
    @Override
    public int method_3068(float partialTick) {
        return 15728880;
    }

    @Override
    protected Layer getLayer() {
        return this.layer;
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public SiftParallaxParticle method_3090(
                class_2400 type, class_638 level,
                double x, double y, double z,
                double xd, double yd, double zd
        ) {
            return new SiftParallaxParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
