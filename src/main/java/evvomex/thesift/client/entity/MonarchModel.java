/*
 * Supplies the Monarch's GeckoLib geometry, texture and animation. The variant flag picks the echo
 * texture. After the normal animations are applied, the Head bone is turned further toward where
 * the entity looks, within clamped limits.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

@Environment(EnvType.CLIENT)
public final class MonarchModel extends GeoModel<MonarchEntity> {
    /**
     * Fixed at construction. It changes only which texture is returned.
     */
    private final boolean variant;

    public MonarchModel(boolean variant) {
        this.variant = variant;
    }

    @Override
    public class_2960 getModelResource(MonarchEntity state) {
        return class_2960.method_60655("the_sift", "geo/monarch.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MonarchEntity state) {
        return variant
            ? class_2960.method_60655("the_sift", "textures/entity/monarch/monarch_echo.png")
            : class_2960.method_60655("the_sift", "textures/entity/monarch/monarch.png");
    }

    @Override
    public class_2960 getAnimationResource(MonarchEntity entity) {
        return class_2960.method_60655("the_sift", "animations/monarch.animation.json");
    }

    @Override
    public void setCustomAnimations(MonarchEntity entity, long id, AnimationState<MonarchEntity> state) {
        // Runs first, so the head offsets below are added on top of the animated rotation rather
        // than being overwritten by it.
        super.setCustomAnimations(entity, id, state);
        EntityModelData data = state.getData(DataTickets.ENTITY_MODEL_DATA);
        // The head is left as animated when the model data is missing or no bone is named Head.
        if (data != null) {
            getBone("Head").ifPresent(head -> {
                // Pitch is clamped to ±35 degrees and yaw to ±50 degrees, then converted to
                // radians. For example, a headPitch of 50 clamps to 35 and takes 35 × 0.017453292
                // ≈ 0.611 rad off rotX. Pitch is subtracted while yaw is added.
                head.setRotX(head.getRotX() - class_3532.method_15363(data.headPitch(), -35.0F, 35.0F) * 0.017453292F);
                head.setRotY(head.getRotY() + class_3532.method_15363(data.netHeadYaw(), -50.0F, 50.0F) * 0.017453292F);
            });
        }
    }
}
