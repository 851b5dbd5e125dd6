/*
 * Client-side leaf particle whose behaviour apart from its tint comes from class_8253. Provider
 * passes it the sprite set and a packed RGB color chosen by particle type: ASH_WILLOW_LEAF gets
 * 0x94A3A6 and every other type gets 0x3DFFE5.
 */
package evvomex.thesift.client.particle;

import evvomex.thesift.particle.ModParticles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;
import net.minecraft.class_8253;

@Environment(EnvType.CLIENT)
public final class WillowLeafParticle extends class_8253 {
    private WillowLeafParticle(
            class_638 level,
            double x,
            double y,
            double z,
            class_4002 sprites,
            int color
    ) {
        super(level, x, y, z, sprites);
        // Splits the packed 0xRRGGBB int into 0–1 channels; for example, 0x94A3A6 gives
        // 148/255≈0.58, 163/255≈0.64 and 166/255≈0.65.
        this.method_3084(
                (color >> 16 & 255) / 255.0F,
                (color >> 8 & 255) / 255.0F,
                (color & 255) / 255.0F
        );
    }

    @Environment(EnvType.CLIENT)
    public record Provider(class_4002 sprites) implements class_707<class_2400> {
        @Override
        public class_703 method_3090(
                class_2400 type,
                class_638 level,
                double x,
                double y,
                double z,
                double vx,
                double vy,
                double vz
        ) {
            // The comparison is by identity, so only the ASH_WILLOW_LEAF instance itself gets the
            // ash tint.
            return new WillowLeafParticle(
                    level,
                    x,
                    y,
                    z,
                    this.sprites,
                    type == ModParticles.ASH_WILLOW_LEAF ? 0x94A3A6 : 0x3DFFE5
            );
        }
    }
}
