/*
 * Points GeckoLib at the stalker's geometry, texture and animation files, then turns the Head bone
 * toward where the entity looks, on top of the baked animation. The look angles come from the
 * animation state's entity model data and are clamped before use.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.StalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

@Environment(EnvType.CLIENT)
public final class StalkerModel extends GeoModel<StalkerEntity> {
    @Override
    public class_2960 getModelResource(StalkerEntity animatable) {
        return class_2960.method_60655("the_sift", "geo/stalker.geo.json");
    }

    @Override
    public class_2960 getTextureResource(StalkerEntity animatable) {
        return class_2960.method_60655("the_sift", "textures/entity/stalker/stalker.png");
    }

    @Override
    public class_2960 getAnimationResource(StalkerEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/stalker.animation.json");
    }

    @Override
    public void setCustomAnimations(StalkerEntity animatable, long instanceId, AnimationState<StalkerEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // Without entity model data there are no look angles, so the head keeps the animated pose.
        if (data == null) {
            return;
        }

        getBone("Head").ifPresent(bone -> {
            // Pitch is limited to ±25 degrees and yaw to ±40, then converted to radians; for
            // example, a pitch of 60 becomes 25, about 0.436, and is subtracted from the animated
            // X rotation, while yaw is added.
            bone.setRotX(bone.getRotX() - class_3532.method_15363(data.headPitch(), -25.0F, 25.0F) * ((float) Math.PI / 180F));
            bone.setRotY(bone.getRotY() + class_3532.method_15363(data.netHeadYaw(), -40.0F, 40.0F) * ((float) Math.PI / 180F));
        });
    }
}
