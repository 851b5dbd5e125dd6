// Stand-in for GeckoLib's model definition (GeoModel): resource ids, bone access and per-frame
// animation handling (no keyframes are applied: bones rest, then the model's custom code runs).
package software.bernie.geckolib.model;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private BakedGeoModel currentModel;

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public class_1921 getRenderType(T animatable, class_2960 texture) {
        return class_1921.method_23578(texture);
    }

    /** Fetches the baked model from the cache; it becomes the model getBone searches. */
    public BakedGeoModel getBakedModel(class_2960 location) {
        BakedGeoModel model = GeckoLibCache.getBakedModels().get(location);
        // A missing model gives null here and leaves the last model as the one getBone searches;
        // GeckoLib throws an exception instead.
        if (model != null) currentModel = model;
        return model;
    }

    public Animation getAnimation(T animatable, String name) {
        Map<String, Animation> animations = GeckoLibCache.getBakedAnimations().get(getAnimationResource(animatable));
        // A missing animation file gives null here; GeckoLib throws an exception for it.
        return animations == null ? null : animations.get(name);
    }

    public Optional<GeoBone> getBone(String name) {
        return currentModel == null ? Optional.empty() : currentModel.getBone(name);
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state, double ticks) {
        if (currentModel != null) currentModel.topLevelBones().forEach(GeoBone::resetPose);
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(this, state, ticks);
        }
        setCustomAnimations(animatable, instanceId, state);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }
}
