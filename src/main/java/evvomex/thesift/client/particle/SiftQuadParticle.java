/*
 * Abstract particle base that binds one sprite in each constructor through method_18141, leaving
 * subclasses only to report a Layer. method_18122 maps OPAQUE to class_3999.field_17828 and any
 * other layer to field_17829, so a subclass chooses its render type through the enum alone.
 */
package evvomex.thesift.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_3999;
import net.minecraft.class_4003;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public abstract class SiftQuadParticle extends class_4003 {
    @SuppressWarnings("resource")
    protected SiftQuadParticle(class_638 level, double x, double y, double z,
                               double xd, double yd, double zd, class_1058 sprite) {
        super(level, x, y, z, xd, yd, zd);
        this.method_18141(sprite);
    }

    @SuppressWarnings("resource")
    protected SiftQuadParticle(class_638 level, double x, double y, double z, class_1058 sprite) {
        super(level, x, y, z);
        this.method_18141(sprite);
    }

    /**
     * Read on every method_18122 call; a null result also yields field_17829, because the ==
     * OPAQUE test fails.
     */
    protected abstract Layer getLayer();

    @Environment(EnvType.CLIENT)
    protected enum Layer {
        TRANSLUCENT,
        OPAQUE;

        public static Layer bySprite(class_1058 sprite) {
            return TRANSLUCENT;
        }
    }

    public class_3999 method_18122() {
        return this.getLayer() == Layer.OPAQUE ? class_3999.field_17828 : class_3999.field_17829;
    }
}
