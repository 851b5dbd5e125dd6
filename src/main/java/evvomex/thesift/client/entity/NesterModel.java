/*
 * Supplies the nester's geometry, texture and animation files from the the_sift namespace. After
 * GeckoLib's own animation pass, it turns the LowerHead bone toward where the entity looks. The
 * look offset is added on top of the animated rotation rather than replacing it. While
 * entity.isPerformingAction() is true, the pitch part is dropped and the yaw goes through
 * class_3532.method_15363 with bounds of -15 and 15.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NesterEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

@Environment(EnvType.CLIENT)
public final class NesterModel extends GeoModel<NesterEntity> {
    @Override
    public class_2960 getModelResource(NesterEntity state) {
        return class_2960.method_60655("the_sift", "geo/nester.geo.json");
    }

    @Override
    public class_2960 getTextureResource(NesterEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/nester/nester.png");
    }

    @Override
    public class_2960 getAnimationResource(NesterEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/nester.animation.json");
    }

    @Override
    public void setCustomAnimations(NesterEntity entity, long instanceId, AnimationState<NesterEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // Without model data there is no look angle to apply, so the bone keeps exactly the pose
        // the animation gave it.
        if (data == null) {
            return;
        }

        // While performing an action the head keeps its pitch and only turns a little
        float headPitch = entity.isPerformingAction() ? 0.0f : data.headPitch();
        float headYaw = class_3532.method_15393(data.netHeadYaw());
        float yaw = entity.isPerformingAction() ? class_3532.method_15363(headYaw, -15.0f, 15.0f) : headYaw;

        getBone("LowerHead").ifPresent(head -> {
            // Angles arrive in degrees and the bone takes radians, hence the π/180 factor: a 20
            // degree pitch subtracts about 0.349. Pitch is subtracted and yaw is added, each
            // relative to the value the animation already set.
            head.setRotX(head.getRotX() - headPitch * ((float) Math.PI / 180.0f));
            head.setRotY(head.getRotY() + yaw * ((float) Math.PI / 180.0f));
        });
    }
}
