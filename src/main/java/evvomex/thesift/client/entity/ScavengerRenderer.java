/*
 * Draws the scavenger through GeckoLib with ScavengerModel at twice the model's size, with
 * field_4673 at 0.595 where the shadowless renderers here use 0.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class ScavengerRenderer extends GeoEntityRenderer<ScavengerEntity> {
    public ScavengerRenderer(class_5617.class_5618 context) {
        super(context, new ScavengerModel());
        withScale(2.0f);
        this.field_4673 = 0.595f;
    }
}
