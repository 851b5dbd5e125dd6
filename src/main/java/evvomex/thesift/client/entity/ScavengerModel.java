/*
 * Supplies the scavenger's geometry, texture and animation files, all under the the_sift
 * namespace. It adds no custom bone posing, so the scavenger's motion comes only from the
 * animation file.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class ScavengerModel extends GeoModel<ScavengerEntity> {
    @Override
    public class_2960 getModelResource(ScavengerEntity state) {
        return class_2960.method_60655("the_sift", "geo/scavenger.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ScavengerEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/scavenger/scavenger.png");
    }

    @Override
    public class_2960 getAnimationResource(ScavengerEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/scavenger.animation.json");
    }
}
