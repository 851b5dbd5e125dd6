// Stand-in for GeckoLib's resource cache (GeckoLibCache): baked models and animations by resource id.
// Nothing is loaded from files here; the host (or a test) puts entries in.
package software.bernie.geckolib.cache;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public final class GeckoLibCache {
    private static final Map<class_2960, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<class_2960, Map<String, Animation>> ANIMATIONS = new HashMap<>();

    private GeckoLibCache() {
    }

    public static Map<class_2960, BakedGeoModel> getBakedModels() {
        return MODELS;
    }

    public static Map<class_2960, Map<String, Animation>> getBakedAnimations() {
        return ANIMATIONS;
    }
}
