/*
 * Points GeckoLib at the slabber's geometry, texture and animation files in the "the_sift"
 * namespace, then layers code-driven pose changes over the baked animation. setCustomAnimations
 * calls super first, so the leg swing and body scale written afterwards win over it for those
 * bones.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SlabberEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class SlabberModel extends GeoModel<SlabberEntity> {
    @Override
    public class_2960 getModelResource(SlabberEntity animatable) {
        return class_2960.method_60655("the_sift", "geo/slabber.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SlabberEntity animatable) {
        return class_2960.method_60655("the_sift", "textures/entity/slabber/slabber.png");
    }

    @Override
    public class_2960 getAnimationResource(SlabberEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/slabber.animation.json");
    }

    @Override
    public void setCustomAnimations(SlabberEntity animatable, long instanceId, AnimationState<SlabberEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        // While licking, the legs keep whatever pose the animation gave them.
        if (!animatable.isLicking()) {
            // Amplitude is capped at 1, so the swing stays within ±1.4; for example, limb swing 0
            // with amount 2 gives cos(0) · 1.4 · 1 = 1.4.
            float swing = class_3532.method_15362(animationState.getLimbSwing() * 0.6662F) * 1.4F * Math.min(animationState.getLimbSwingAmount(), 1.0F);
            // Diagonal legs share a sign, so front-right moves with back-left and front-left with
            // back-right, opposite to the first pair.
            getBone("FrontRight").ifPresent(bone -> bone.setRotX(swing));
            getBone("BackLeft").ifPresent(bone -> bone.setRotX(swing));
            getBone("FrontLeft").ifPresent(bone -> bone.setRotX(-swing));
            getBone("BackRight").ifPresent(bone -> bone.setRotX(-swing));
        }

        // The scale is written every frame, so 1.0 undoes an earlier 0.5 once method_6109 turns
        // false; a missing bb_main bone is simply skipped.
        float babyScale = animatable.method_6109() ? 0.5F : 1.0F;
        getBone("bb_main").ifPresent(bone -> {
            bone.setScaleX(babyScale);
            bone.setScaleY(babyScale);
            bone.setScaleZ(babyScale);
        });
    }
}
