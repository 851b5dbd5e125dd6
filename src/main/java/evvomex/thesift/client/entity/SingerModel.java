/*
 * Supplies the singer's geometry, texture and animation files with no custom bone posing.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SingerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class SingerModel extends GeoModel<SingerEntity> {
    @Override
    public class_2960 getModelResource(SingerEntity state) {
        // SingerRenderer looks for a bone named held_soul in this geometry. Without that bone, the
        // soul position is never passed to SingerSoulLightBridge.
        return class_2960.method_60655("the_sift", "geo/singer.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SingerEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/singer/singer.png");
    }

    @Override
    public class_2960 getAnimationResource(SingerEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/singer.animation.json");
    }
}
