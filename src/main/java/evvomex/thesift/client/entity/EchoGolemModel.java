/*
 * Supplies GeckoLib with the echo golem's fixed model, texture and animation locations. On each
 * animation pass it shows or hides the soul_block bone according to hasSoulBlock.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.EchoGolemEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class EchoGolemModel extends GeoModel<EchoGolemEntity> {
    @Override
    public class_2960 getModelResource(EchoGolemEntity golem) {
        return class_2960.method_60655("the_sift", "geo/echo_golem.geo.json");
    }

    @Override
    public class_2960 getTextureResource(EchoGolemEntity golem) {
        return class_2960.method_60655("the_sift", "textures/entity/echo_golem/echo_golem.png");
    }

    @Override
    public class_2960 getAnimationResource(EchoGolemEntity golem) {
        return class_2960.method_60655("the_sift", "animations/echo_golem.animation.json");
    }

    @Override
    public void setCustomAnimations(EchoGolemEntity golem, long instanceId, AnimationState<EchoGolemEntity> state) {
        // Visibility is set again on every pass, so a golem that gains or loses its block updates
        // with no other hook. A model without a soul_block bone is left alone by ifPresent.
        super.setCustomAnimations(golem, instanceId, state);
        // The carried soul block shows only while the golem has one, as its glow layer does.
        getBone("soul_block").ifPresent(bone -> bone.setHidden(!golem.hasSoulBlock()));
    }
}
