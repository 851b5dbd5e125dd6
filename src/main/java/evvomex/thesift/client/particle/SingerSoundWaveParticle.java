/*
 * Extends the sound-wave particle with an orientation worked out once from its spawn motion. The
 * constructor stores a rotation that turns +Z onto the motion direction, or null when there is no
 * motion. The render call uses that rotation instead of the camera-facing path whenever it exists.
 * Only the direction matters: rotationTo compares directions, so a fast wave and a slow one along
 * the same line face alike.
 */
package evvomex.thesift.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_707;

import org.joml.Quaternionf;

/**
 * The Singer's sound wave: a ring that faces the way it travels instead of the camera, so a song
 * reads as rings going out from the Singer. Without motion it faces the camera.
 */
@Environment(EnvType.CLIENT)
public final class SingerSoundWaveParticle extends SoundWaveParticle {
    /**
     * Null means no motion was given, and the particle falls back to the base render.
     */
    private final Quaternionf facing;

    private SingerSoundWaveParticle(class_638 level, double x, double y, double z, double xd, double yd, double zd,
                                    class_4002 sprites) {
        super(level, x, y, z, xd, yd, zd, sprites);
        // The quad's face points along +Z before rotation.
        this.facing = xd == 0.0D && yd == 0.0D && zd == 0.0D
                ? null
                : new Quaternionf().rotationTo(0.0F, 0.0F, 1.0F, (float) xd, (float) yd, (float) zd);
    }

    @Override
    public void method_3074(class_4588 vertices, class_4184 camera, float delta) {
        if (this.facing == null) {
            super.method_3074(vertices, camera, delta);
        } else {
            // The rotation fixed at spawn is used on every frame, wherever the camera is.
            this.method_60373(vertices, camera, this.facing, delta);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public SingerSoundWaveParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                                   double xd, double yd, double zd) {
            return new SingerSoundWaveParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
