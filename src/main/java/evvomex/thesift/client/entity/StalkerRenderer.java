/*
 * Renders the stalker through GeckoLib with a StalkerModel drawn at twice its authored size,
 * setting the inherited field_4673 to 0.45499998F.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.StalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class StalkerRenderer extends GeoEntityRenderer<StalkerEntity> {
    public StalkerRenderer(class_5617.class_5618 context) {
        super(context, new StalkerModel());
        withScale(2.0F);
        field_4673 = 0.45499998F;
    }
}
