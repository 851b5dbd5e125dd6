/*
 * Supplies the nuzzle's model files and poses its bones each frame after GeckoLib's animation
 * pass. Diagonal legs swing in pairs and the Wool bone is hidden or shown. The Head is tilted and
 * moved through NuzzlePose from two tick-interpolated entity values. The whole bb_main root is
 * halved in size when entity.method_6109() is true.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NuzzleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class NuzzleModel extends GeoModel<NuzzleEntity> {
    @Override
    public class_2960 getModelResource(NuzzleEntity state) {
        return class_2960.method_60655("the_sift", "geo/nuzzle.geo.json");
    }

    @Override
    public class_2960 getTextureResource(NuzzleEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/nuzzle/nuzzle.png");
    }

    @Override
    public class_2960 getAnimationResource(NuzzleEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/nuzzle.animation.json");
    }

    @Override
    public void setCustomAnimations(NuzzleEntity entity, long instanceId, AnimationState<NuzzleEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        // The swing amount is capped at 1, so a standing nuzzle with amount 0 gets rotation 0 on
        // every leg, and the magnitude never exceeds 1.4 times the method_15362 term.
        float legSwing = 1.4f * class_3532.method_15362(animationState.getLimbSwing() * 0.6662f)
                * Math.min(animationState.getLimbSwingAmount(), 1.0f);
        // FrontRight and BackLeft take the positive value while FrontLeft and BackRight take the
        // negative one, so diagonal legs move together and the two pairs move opposite each other.
        getBone("FrontRight").ifPresent(bone -> bone.setRotX(legSwing));
        getBone("BackLeft").ifPresent(bone -> bone.setRotX(legSwing));
        getBone("FrontLeft").ifPresent(bone -> bone.setRotX(-legSwing));
        getBone("BackRight").ifPresent(bone -> bone.setRotX(-legSwing));

        // Wool bone hidden once sheared; head follows the grazing animation
        getBone("Wool").ifPresent(bone -> bone.setHidden(entity.method_6629()));
        float tickDelta = animationState.getPartialTick();
        float eating = entity.method_6628(tickDelta);
        float headPitch = NuzzlePose.headPitch(entity.method_6641(tickDelta));
        // Body's X rotation is written as 0 every frame, overriding whatever value it held, so
        // only the Head bone carries the tilt.
        getBone("Body").ifPresent(bone -> bone.setRotX(0.0f));
        getBone("Head").ifPresent(bone -> {
            bone.setRotX(headPitch);
            // headZ takes the pitch already computed for this frame, so the forward shift always
            // matches the tilt just applied to the same bone.
            bone.setPosY(NuzzlePose.headY(eating));
            bone.setPosZ(NuzzlePose.headZ(headPitch));
        });
        // Both branches write the scale, so when method_6109() turns false the root returns to
        // full size rather than staying at 0.5.
        float ageScale = entity.method_6109() ? 0.5f : 1.0f;
        getBone("bb_main").ifPresent(bone -> {
            bone.setScaleX(ageScale);
            bone.setScaleY(ageScale);
            bone.setScaleZ(ageScale);
        });
    }
}
