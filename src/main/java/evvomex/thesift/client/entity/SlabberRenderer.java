/*
 * Renders the slabber through GeckoLib with a SlabberModel at its authored size, setting the
 * inherited field_4673 to 0.95F.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SlabberEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class SlabberRenderer extends GeoEntityRenderer<SlabberEntity> {
    public SlabberRenderer(class_5617.class_5618 context) {
        super(context, new SlabberModel());
        withScale(1.0F);
        field_4673 = 0.95F;
    }
}
