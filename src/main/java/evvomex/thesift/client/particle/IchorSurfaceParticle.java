/*
 * Shows a short-lived flat quad at a fixed point on a surface, fading in and back out. The
 * constructor fixes a random yaw, size and lifetime and sets every velocity component to zero.
 * method_3070 sets alpha from a sine of the age fraction and re-applies the sprite set, and
 * method_3074 lays the quad flat at the stored yaw.
 */
package evvomex.thesift.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class IchorSurfaceParticle extends SiftQuadParticle {
    private final net.minecraft.class_4002 sprites;
    private final float surfaceYaw;

    private IchorSurfaceParticle(
            final net.minecraft.class_638 level,
            final double x,
            final double y,
            final double z,
            final net.minecraft.class_4002 sprites
    ) {
        super(level, x, y, z, sprites.method_18139(level.method_8409()));
        this.sprites = sprites;
        // Random yaw in [0, 2π), fixed for the particle's life.
        this.surfaceYaw = this.field_3840.method_43057() * (float) (Math.PI * 2.0D);
        this.field_17867 = 0.12F + this.field_3840.method_43057() * 0.12F;
        // The lifetime is 40 to 70 updates, since method_43048(31) draws from 0 to 30.
        this.field_3847 = 40 + this.field_3840.method_43048(31);
        this.field_3862 = false;
        this.field_3844 = 0.0F;
        this.field_28786 = 1.0F;
        this.field_3852 = 0.0D;
        this.field_3869 = 0.0D;
        this.field_3850 = 0.0D;
        // Starts fully transparent; the first update sets the fade-in value.
        this.method_3083(0.0F);
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Skipped once field_3843 is set by the parent update, so a removed particle is not
        // updated again.
        if (!this.field_3843) {
            // Alpha peaks at 0.55 halfway through the life; for example, age 25 of 50 gives
            // progress 0.5 and alpha 0.55.
            final float progress = this.field_3866 / (float) this.field_3847;
            this.method_3083((float) Math.sin(Math.PI * progress) * 0.55F);
            this.method_18142(this.sprites);
        }
    }

    @Override
    public void method_3074(
            final net.minecraft.class_4588 vertices,
            final net.minecraft.class_4184 camera,
            final float delta
    ) {
        // Lay the quad flat on the surface with a random yaw
        final org.joml.Quaternionf rotation = new org.joml.Quaternionf()
                .rotationY(this.surfaceYaw)
                .rotateX((float) (-Math.PI / 2.0D));
        this.method_60373(vertices, camera, rotation, delta);
    }

    @Override
    public int method_3068(final float delta) {
        // The same constant is returned for every delta.
        return 15_728_880;
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements net.minecraft.class_707<net.minecraft.class_2400> {
        private final net.minecraft.class_4002 sprites;

        public Provider(final net.minecraft.class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorSurfaceParticle method_3090(
                final net.minecraft.class_2400 type,
                final net.minecraft.class_638 level,
                final double x,
                final double y,
                final double z,
                final double dx,
                final double dy,
                final double dz
        ) {
            // The velocity arguments are ignored; the quad stays where it was spawned.
            return new IchorSurfaceParticle(level, x, y, z, this.sprites);
        }
    }
}
