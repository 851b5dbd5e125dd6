/*
 * Draws the nuzzle with NuzzleModel plus a tinted wool layer. method_55831 returns
 * NuzzlePose.shadowRadius of entity.method_17681(): a value of 0.9 gives 0.65, matching
 * field_4673's fixed value, and 0.45 gives 0.325.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NuzzleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class NuzzleRenderer extends GeoEntityRenderer<NuzzleEntity> {
    public NuzzleRenderer(class_5617.class_5618 context) {
        super(context, new NuzzleModel());
        addRenderLayer(new NuzzleWoolLayer(this));
        this.field_4673 = 0.65f;
    }

    @Override
    protected float method_55831(NuzzleEntity entity) {
        return NuzzlePose.shadowRadius(entity.method_17681());
    }
}
