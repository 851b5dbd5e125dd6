/*
 * Draws the seedling through GeckoLib with SeedlingModel, shrunk to 80% of the model's size, with
 * field_4673 at 0.336.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SeedlingEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class SeedlingRenderer extends GeoEntityRenderer<SeedlingEntity> {
    public SeedlingRenderer(class_5617.class_5618 context) {
        super(context, new SeedlingModel());
        withScale(0.8f);
        this.field_4673 = 0.336f;
    }
}
