/*
 * Supplies the pollinator's model files. After GeckoLib's animation pass, it tilts the whole Body
 * bone by the entity's head pitch instead of moving a head bone. The pitch goes through
 * class_3532.method_15363 with bounds -10 and 10 before use.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

@Environment(EnvType.CLIENT)
public final class PollinatorModel extends GeoModel<PollinatorEntity> {
    @Override
    public class_2960 getModelResource(PollinatorEntity state) {
        return class_2960.method_60655("the_sift", "geo/pollinator.geo.json");
    }

    @Override
    public class_2960 getTextureResource(PollinatorEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/pollinator/pollinator.png");
    }

    @Override
    public class_2960 getAnimationResource(PollinatorEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/pollinator.animation.json");
    }

    @Override
    public void setCustomAnimations(PollinatorEntity entity, long instanceId, AnimationState<PollinatorEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // Without model data the animated pose is left as it is.
        if (data == null) {
            return;
        }

        float pitch = class_3532.method_15363(data.headPitch(), -10.0f, 10.0f);
        // The degree value is converted with π/180 and subtracted from the animated rotation, so
        // 10 degrees takes about 0.1745 radians off Body's X rotation.
        getBone("Body").ifPresent(body -> body.setRotX(body.getRotX() - pitch * ((float) Math.PI / 180.0f)));
    }
}
