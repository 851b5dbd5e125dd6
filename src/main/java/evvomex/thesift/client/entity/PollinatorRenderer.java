/*
 * Draws the pollinator through GeckoLib with PollinatorModel at unchanged size, with field_4673 at
 * 0.3375 where the shadowless renderers in this package use 0.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class PollinatorRenderer extends GeoEntityRenderer<PollinatorEntity> {
    public PollinatorRenderer(class_5617.class_5618 context) {
        super(context, new PollinatorModel());
        withScale(1.0f);
        this.field_4673 = 0.3375f;
    }
}
