/*
 * Moves a drool droplet with its spawn velocity and damping. On ground contact it stops falling
 * and then creeps upward, and it fades out early once the area effect cloud it came from is
 * removed. The constructor draws field_3861, field_3842 and field_3859 from fixed ranges, along
 * with a lifetime and a fade length, and binds to the nearest cloud whose particle type is
 * POLLINATOR_DROOL within 0.1 blocks of the spawn point. method_3070 first checks that cloud, then
 * ends the particle, updates alpha and moves it.
 */
package evvomex.thesift.client.particle;

import java.util.Comparator;

import evvomex.thesift.particle.ModParticles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1295;
import net.minecraft.class_238;
import net.minecraft.class_2400;
import net.minecraft.class_3532;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public final class PollinatorDroolParticle extends SiftQuadParticle {
    private final class_4002 sprites;
    private final class_1295 cloud;
    private final int fadeTicks;
    private boolean cloudExpired;
    private boolean hasHitGround;

    private PollinatorDroolParticle(
            final class_638 level,
            final double x,
            final double y,
            final double z,
            final double dx,
            final double dy,
            final double dz,
            final class_4002 sprites
    ) {
        super(level, x, y, z, dx, dy, dz, sprites.method_18139(level.method_8409()));
        this.sprites = sprites;
        // Damping factor of 0.96, applied to horizontal speed on each update and to vertical speed
        // after ground contact.
        field_28786 = 0.96F;
        field_3852 = dx;
        field_3869 = dy;
        field_3850 = dz;
        field_3861 = class_3532.method_15344(field_3840, 0.88F, 1.0F);
        field_3842 = class_3532.method_15344(field_3840, 0.72F, 0.9F);
        field_3859 = class_3532.method_15344(field_3840, 0.06F, 0.16F);
        field_17867 *= 0.75F;
        // The lifetime is 20 / (0.2 to 1.0), giving 20 to 100 updates; for example, a draw of 0.5
        // gives 20 / 0.6, about 33.
        field_3847 = (int) (20.0D / (field_3840.method_43057() * 0.8D + 0.2D));
        // Length of the closing fade, 10 to 16 updates.
        fadeTicks = 10 + field_3840.method_43048(7);
        field_3862 = false;
        method_18142(sprites);
        // Bind to the nearest drool cloud at the spawn point so the particle fades when it expires
        cloud = level.method_8390(
                class_1295.class,
                new class_238(x - 0.1D, y - 0.1D, z - 0.1D, x + 0.1D, y + 0.1D, z + 0.1D),
                entity -> entity.method_5600().method_10295() == ModParticles.POLLINATOR_DROOL
        ).stream().min(Comparator.comparingDouble(entity -> entity.method_5649(x, y, z))).orElse(null);
    }

    @Override
    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        // The cloudExpired flag makes the cap apply only once, leaving fadeTicks updates to fade
        // out after the cloud is removed.
        if (!cloudExpired && cloud != null && cloud.method_31481()) {
            cloudExpired = true;
            field_3847 = Math.min(field_3847, field_3866 + fadeTicks);
        }
        // Compares the age before incrementing it, so the particle is removed on the update after
        // the age reaches field_3847.
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        // Smoothstep of the remaining fraction of the fade window; for example, 5 of 10 fade ticks
        // left gives 0.5 and alpha 0.5, while any time before the window gives 1.
        final float fade = class_3532.method_15363((field_3847 - field_3866) / (float) fadeTicks, 0.0F, 1.0F);
        field_3841 = fade * fade * (3.0F - 2.0F * fade);
        method_18142(sprites);
        // Ground contact zeroes vertical speed and sets a permanent flag, after which the droplet
        // gains 0.002 of upward speed on each update.
        if (field_3845) {
            field_3869 = 0.0D;
            hasHitGround = true;
        }
        if (hasHitGround) {
            field_3869 += 0.002D;
        }
        method_3069(field_3852, field_3869, field_3850);
        // When the move left Y unchanged, horizontal speed is multiplied by 1.1 before the 0.96
        // damping, a net gain of about 1.056 per update.
        if (field_3854 == field_3838) {
            field_3852 *= 1.1D;
            field_3850 *= 1.1D;
        }
        field_3852 *= field_28786;
        field_3850 *= field_28786;
        // Vertical speed is damped only after ground contact, leaving the initial fall undamped.
        if (hasHitGround) {
            field_3869 *= field_28786;
        }
    }

    /**
     * Size grows from zero to full over the first 1/32 of the lifetime, using the in-between
     * fraction given by delta; for example, a 64-update life reaches full size after 2 updates.
     */
    public float method_18132(final float delta) {
        return field_17867 * class_3532.method_15363(((float) field_3866 + delta) / field_3847 * 32.0F, 0.0F, 1.0F);
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(final class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public PollinatorDroolParticle method_3090(
                final class_2400 type, final class_638 level,
                final double x, final double y, final double z,
                final double dx, final double dy, final double dz
        ) {
            // Unlike the other providers, this one passes the spawn velocity on to the particle.
            return new PollinatorDroolParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
