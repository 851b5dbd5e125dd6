/*
 * Renders Blub with GeckoLib. When a Blub is riding another Blub, its body yaw is taken from its
 * own interpolated fields rather than the value the caller passes in.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.BlubEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class BlubRenderer extends GeoEntityRenderer<BlubEntity> {
    public BlubRenderer(class_5617.class_5618 context) {
        super(context, new BlubModel());
        field_4673 = 0.3325F;
    }

    @Override
    protected void applyRotations(BlubEntity blub, class_4587 pose, float age, float bodyYaw,
                                  float partialTick, float nativeScale) {
        // Only when method_5854 returns another BlubEntity, bodyYaw is recomputed with
        // class_3532.method_17821 at partialTick between field_6220 and field_6283. Otherwise the
        // incoming bodyYaw is kept.
        if (blub.method_5854() instanceof BlubEntity) {
            bodyYaw = class_3532.method_17821(partialTick, blub.field_6220, blub.field_6283);
        }
        super.applyRotations(blub, pose, age, bodyYaw, partialTick, nativeScale);
    }
}
