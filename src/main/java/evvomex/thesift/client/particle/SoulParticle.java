/*
 * Drives two kinds of soul particle with its own tick in place of the base one. The constructor
 * picks motion, drag, lifetime and size by the fragment flag, starts the particle fully
 * transparent and sets its sprite. Each tick saves the previous position, ages the particle and
 * ends it at its lifetime. A fragment then moves by its damped velocity while shrinking and
 * fading; a rising soul moves by IchorSoulMotion's wander offsets and fades by airAlpha.
 */
package evvomex.thesift.client.particle;

import evvomex.thesift.fluid.IchorSoulMotion;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_707;

/**
 * Glowing souls. A rising soul drifts slowly up out of a soul canyon, wandering from side to side;
 * a fragment flies off with its given motion, slows down and shrinks away.
 */
@Environment(EnvType.CLIENT)
public final class SoulParticle extends SiftQuadParticle {
    private final class_4002 sprites;
    private final boolean fragment;
    /**
     * Independent random phases in 0 to 2π for the x and z wander, drawn once per particle.
     */
    private final double phase;
    private final double phaseZ;
    /**
     * The starting scale: the fragment tick shrinks from it, and a rising soul keeps it.
     */
    private final float size;

    private SoulParticle(class_638 level, double x, double y, double z, double xd, double yd, double zd,
                         class_4002 sprites, boolean fragment) {
        super(level, x, y, z, sprites.method_18139(level.method_8409()));
        this.sprites = sprites;
        this.fragment = fragment;
        this.phase = this.field_3840.method_43058() * Math.PI * 2.0D;
        this.phaseZ = this.field_3840.method_43058() * Math.PI * 2.0D;
        this.field_3862 = false;
        this.field_3844 = 0.0F;
        if (fragment) {
            // The given motion plus a small random scatter, losing 10% a tick.
            this.field_3852 = xd + (this.field_3840.method_43058() - 0.5D) * 0.08D;
            this.field_3869 = yd + (this.field_3840.method_43058() - 0.5D) * 0.08D;
            this.field_3850 = zd + (this.field_3840.method_43058() - 0.5D) * 0.08D;
            this.field_28786 = 0.9F;
            // Fragments live 16 to 27 ticks; rising souls, below, live 60 to 100.
            this.field_3847 = 16 + this.field_3840.method_43048(12);
            this.size = 0.06F + this.field_3840.method_43057() * 0.05F;
        } else {
            // Rises 0.03 to 0.05 a tick on top of any upward motion given.
            this.field_3852 = 0.0D;
            // Example: a yd of 0.02 gives a rise of 0.05 to 0.07 a tick, while a downward yd is
            // clamped to 0 and gives 0.03 to 0.05.
            this.field_3869 = Math.max(0.0D, yd) + 0.03D + this.field_3840.method_43058() * 0.02D;
            this.field_3850 = 0.0D;
            this.field_28786 = 1.0F;
            this.field_3847 = 60 + this.field_3840.method_43048(41);
            this.size = 0.14F + this.field_3840.method_43057() * 0.08F;
        }
        this.field_17867 = this.size;
        // Starts invisible; the first tick sets the alpha for its kind.
        this.method_3083(0.0F);
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        // The age rises before the check, so with a lifetime of 16 the particle moves on 15 ticks
        // and is removed on the 16th.
        if (++this.field_3866 >= this.field_3847) {
            this.method_3085();
            return;
        }
        if (this.fragment) {
            this.method_3069(this.field_3852, this.field_3869, this.field_3850);
            // The velocity is damped after the move, so the first step uses the full spawn speed.
            this.field_3852 *= this.field_28786;
            this.field_3869 *= this.field_28786;
            this.field_3850 *= this.field_28786;
            // Shrinks and fades together: at half its life it is half size and quarter alpha.
            float left = 1.0F - this.field_3866 / (float) this.field_3847;
            this.field_17867 = this.size * left;
            this.method_3083(left * left);
        } else {
            // A rising soul's sideways motion is not stored. Each tick it moves by the wander
            // value for its age, while its upward speed stays constant because its drag is 1.
            this.method_3069(IchorSoulMotion.wander(this.field_3866, this.phase), this.field_3869,
                    IchorSoulMotion.wander(this.field_3866, this.phaseZ));
            this.method_3083(IchorSoulMotion.airAlpha(this.field_3866, this.field_3847));
        }
        this.method_18142(this.sprites);
    }

    @Override
    public int method_3068(float delta) {
        // The same packed light value as RiftMesh's 0xF000F0, so souls are not dimmed by their
        // surroundings.
        return 15_728_880;
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Environment(EnvType.CLIENT)
    public static final class RiseProvider implements class_707<class_2400> {
        private final class_4002 sprites;

        public RiseProvider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public SoulParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                        double xd, double yd, double zd) {
            return new SoulParticle(level, x, y, z, xd, yd, zd, sprites, false);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class FragmentProvider implements class_707<class_2400> {
        private final class_4002 sprites;

        public FragmentProvider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public SoulParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                        double xd, double yd, double zd) {
            return new SoulParticle(level, x, y, z, xd, yd, zd, sprites, true);
        }
    }
}
