/*
 * Supplies the geometry, texture and animation files for the pollinator's projectile. It draws
 * them with the render type that class_1921.method_23580 builds from the texture, instead of
 * GeoModel's default.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class PollinatorProjectileModel extends GeoModel<PollinatorProjectileEntity> {
    /**
     * ScavengerProjectileModel makes the same override and reuses this class's geometry and
     * animation files, so edits to those files change both projectiles.
     */
    @Override
    public class_1921 getRenderType(PollinatorProjectileEntity entity, class_2960 texture) {
        return class_1921.method_23580(texture);
    }

    @Override
    public class_2960 getModelResource(PollinatorProjectileEntity state) {
        return class_2960.method_60655("the_sift", "geo/pollinator_projectile.geo.json");
    }

    @Override
    public class_2960 getTextureResource(PollinatorProjectileEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/pollinator/pollinator_projectile.png");
    }

    @Override
    public class_2960 getAnimationResource(PollinatorProjectileEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/pollinator_projectile.animation.json");
    }
}
