/*
 * Supplies the seedling's geometry, texture and animation files from the the_sift namespace. It
 * adds no custom bone posing, so all of the seedling's motion comes from the animation file.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SeedlingEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class SeedlingModel extends GeoModel<SeedlingEntity> {
    @Override
    public class_2960 getModelResource(SeedlingEntity state) {
        return class_2960.method_60655("the_sift", "geo/seedling.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SeedlingEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/seedling/seedling.png");
    }

    @Override
    public class_2960 getAnimationResource(SeedlingEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/seedling.animation.json");
    }
}
