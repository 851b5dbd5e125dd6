/*
 * Implements one particle class with two behaviours chosen by the bubble flag, plus three
 * providers that build it. The constructor sets the lifetime and, for bubbles, scaled and jittered
 * motion with negative gravity and strong drag. splash then overwrites a droplet's motion. Each
 * tick runs the base movement first, then looks up the fluid at the particle's block and ends the
 * particle by the rule for its kind.
 */
package evvomex.thesift.client.particle;

import evvomex.thesift.fluid.IchorFluid;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2400;
import net.minecraft.class_3610;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_707;

/**
 * Ichor's own bubbles and splashes. Bubbles float up and pop when they leave the ichor; splash
 * droplets are thrown up, fall back and end on the ground or in the ichor.
 */
@Environment(EnvType.CLIENT)
public final class IchorFluidParticle extends SiftQuadParticle {
    /**
     * Fixed at construction; it picks both the physics set up below and which end rule the tick
     * applies.
     */
    private final boolean bubble;

    private IchorFluidParticle(class_638 level, double x, double y, double z, double xd, double yd, double zd,
                               class_4002 sprites, boolean bubble) {
        super(level, x, y, z, sprites.method_18139(level.method_8409()));
        this.bubble = bubble;
        // Lives 8 to 40 ticks, most often near the short end.
        this.field_3847 = (int) (8.0D / (this.field_3840.method_43058() * 0.8D + 0.2D));
        if (bubble) {
            // A fifth of the given motion plus a little jitter; buoyancy then adds 0.002 a tick
            // against a drag of 0.85.
            this.field_3852 = xd * 0.2D + (this.field_3840.method_43058() * 2.0D - 1.0D) * 0.02D;
            this.field_3869 = yd * 0.2D + (this.field_3840.method_43058() * 2.0D - 1.0D) * 0.02D;
            this.field_3850 = zd * 0.2D + (this.field_3840.method_43058() * 2.0D - 1.0D) * 0.02D;
            // Negative gravity lifts the bubble instead of pulling it down.
            this.field_3844 = -0.05F;
            this.field_28786 = 0.85F;
            // Scales the base size by 0.2 to 0.8, so bubbles vary in size; droplets are all shrunk
            // to 0.6.
            this.field_17867 *= this.field_3840.method_43057() * 0.6F + 0.2F;
        } else {
            this.field_3844 = 1.5F;
            this.field_28786 = 0.98F;
            this.field_17867 *= 0.6F;
        }
    }

    @Override
    public void method_3070() {
        super.method_3070();
        if (this.field_3843) {
            return;
        }
        class_2338 pos = class_2338.method_49637(this.field_3874, this.field_3854, this.field_3871);
        class_3610 fluid = this.field_3851.method_8316(pos);
        // A particle counts as in ichor when its block holds ichor and it is below that fluid's
        // surface height within the block. A particle above a shallow layer counts as outside.
        boolean inIchor = fluid.method_15772() instanceof IchorFluid
                && this.field_3854 < pos.method_10264() + fluid.method_15763(this.field_3851, pos);
        // A bubble pops at the surface; a droplet ends once it falls back into the ichor.
        if (this.bubble ? !inIchor : inIchor && this.field_3869 < 0.0D) {
            this.method_3085();
        } else if (!this.bubble && this.field_3845 && this.field_3840.method_43058() < 0.5D) {
            // A droplet that lands ends half of the time; otherwise it slides on (the ground
            // friction is applied by the base tick).
            this.method_3085();
        }
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    /** Splash droplets: a splash with only sideways motion is thrown up at 0.1. */
    private static IchorFluidParticle splash(class_638 level, double x, double y, double z, double xd, double yd,
                                             double zd, class_4002 sprites) {
        // Built as a droplet, so the motion set by the constructor is overwritten just below.
        IchorFluidParticle particle = new IchorFluidParticle(level, x, y, z, xd, yd, zd, sprites, false);
        // Example: motion (0.05, 0, 0) keeps x 0.05 and z 0 and gets 0.1 upward. Any other motion,
        // including all zeros, is replaced by random x and z within ±0.1 and an upward speed of
        // 0.1 to 0.3.
        if (yd == 0.0D && (xd != 0.0D || zd != 0.0D)) {
            particle.field_3852 = xd;
            particle.field_3869 = 0.1D;
            particle.field_3850 = zd;
        } else {
            particle.field_3852 = (particle.field_3840.method_43058() * 2.0D - 1.0D) * 0.1D;
            particle.field_3869 = particle.field_3840.method_43058() * 0.2D + 0.1D;
            particle.field_3850 = (particle.field_3840.method_43058() * 2.0D - 1.0D) * 0.1D;
        }
        return particle;
    }

    @Environment(EnvType.CLIENT)
    public static final class BubbleProvider implements class_707<class_2400> {
        private final class_4002 sprites;

        public BubbleProvider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorFluidParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                              double xd, double yd, double zd) {
            return new IchorFluidParticle(level, x, y, z, xd, yd, zd, sprites, true);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class SplashProvider implements class_707<class_2400> {
        private final class_4002 sprites;

        public SplashProvider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorFluidParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                              double xd, double yd, double zd) {
            return splash(level, x, y, z, xd, yd, zd, sprites);
        }
    }

    /** Rain drops hitting ichor or the ground: the given motion is ignored. */
    @Environment(EnvType.CLIENT)
    public static final class RainSplashProvider implements class_707<class_2400> {
        private final class_4002 sprites;

        public RainSplashProvider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorFluidParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                              double xd, double yd, double zd) {
            // Zero motion always takes splash's random branch.
            return splash(level, x, y, z, 0.0D, 0.0D, 0.0D, sprites);
        }
    }
}
