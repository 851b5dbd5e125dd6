/*
 * Points GeckoLib at the blub's geometry and animation files in the the_sift namespace, which are
 * shared by every blub, and picks only the texture per entity from its variant.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.BlubEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class BlubModel extends GeoModel<BlubEntity> {
    @Override
    public class_2960 getModelResource(BlubEntity blub) {
        return class_2960.method_60655("the_sift", "geo/blub.geo.json");
    }

    @Override
    public class_2960 getTextureResource(BlubEntity blub) {
        // Geometry and animations are shared; each variant has its own texture, e.g.
        // blub_meadows.png, and DEFAULT uses plain blub.png.
        return class_2960.method_60655("the_sift", "textures/entity/blub/blub" + blub.getVariant().resourceSuffix() + ".png");
    }

    @Override
    public class_2960 getAnimationResource(BlubEntity blub) {
        return class_2960.method_60655("the_sift", "animations/blub.animation.json");
    }
}
