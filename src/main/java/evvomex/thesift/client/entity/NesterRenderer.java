/*
 * Draws the nester through GeckoLib with NesterModel at twice the model's size, and sets
 * field_4673 to 0.475, the same field the projectile renderers set to 0 for no shadow.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NesterEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class NesterRenderer extends GeoEntityRenderer<NesterEntity> {
    public NesterRenderer(class_5617.class_5618 context) {
        super(context, new NesterModel());
        withScale(2.0f);
        this.field_4673 = 0.475f;
    }
}
