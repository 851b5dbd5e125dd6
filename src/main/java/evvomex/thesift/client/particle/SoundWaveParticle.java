/*
 * Each particle starts on a random frame of the shared sprite set, because the super constructor
 * needs a sprite before the age-based one can be chosen. After that, method_18142 picks the frame
 * from the age, and method_3070 repeats the pick each tick after the base update. The Provider
 * hands every particle the same sprite set.
 */
package evvomex.thesift.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_707;

/**
 * A ring of sound that travels with its given motion, widens from 0.25 to 1.5 and fades out over
 * 20 ticks, its sprite following its age.
 */
@Environment(EnvType.CLIENT)
public class SoundWaveParticle extends SiftQuadParticle {
    private static final float START_SIZE = 0.25F;
    private static final float END_SIZE = 1.5F;
    /**
     * Kept so every tick can choose the frame again as the age grows.
     */
    private final class_4002 sprites;

    protected SoundWaveParticle(class_638 level, double x, double y, double z, double xd, double yd, double zd,
                                class_4002 sprites) {
        // This random sprite only satisfies the super constructor; method_18142 on the last line
        // of the constructor replaces it.
        super(level, x, y, z, xd, yd, zd, sprites.method_18139(level.method_8409()));
        this.sprites = sprites;
        // Keeps exactly the given motion: no gravity, no drag, no collision.
        this.field_3852 = xd;
        this.field_3869 = yd;
        this.field_3850 = zd;
        this.field_3844 = 0.0F;
        this.field_28786 = 1.0F;
        this.field_3862 = false;
        this.field_3847 = 20;
        this.field_17867 = START_SIZE;
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Once the base update has set field_3843, size, alpha and sprite are left as they are.
        if (this.field_3843) {
            return;
        }
        // Progress is age over lifetime. At age 10 of 20 it is 0.5, so the size is 0.25 + 1.25 ×
        // 0.5 = 0.875 and the alpha is 0.5.
        float progress = this.field_3866 / (float) this.field_3847;
        this.field_17867 = START_SIZE + (END_SIZE - START_SIZE) * progress;
        this.method_3083(1.0F - progress);
        this.method_18142(this.sprites);
    }

    @Override
    public int method_3068(float delta) {
        // A fixed packed light value, the same whatever the delta or the world light around the
        // particle.
        return 15_728_880;
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public SoundWaveParticle method_3090(class_2400 type, class_638 level, double x, double y, double z,
                                             double xd, double yd, double zd) {
            return new SoundWaveParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
