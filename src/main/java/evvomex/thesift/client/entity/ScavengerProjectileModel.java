/*
 * Supplies the scavenger's projectile files and draws them with the class_1921.method_23580 render
 * type, as the pollinator projectile does.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class ScavengerProjectileModel extends GeoModel<ScavengerProjectileEntity> {
    @Override
    public class_1921 getRenderType(ScavengerProjectileEntity entity, class_2960 texture) {
        return class_1921.method_23580(texture);
    }

    @Override
    public class_2960 getModelResource(ScavengerProjectileEntity state) {
        // Geometry and animation are the pollinator projectile's files and only the texture is the
        // scavenger's own, so changing those shared files changes both projectiles.
        return class_2960.method_60655("the_sift", "geo/pollinator_projectile.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ScavengerProjectileEntity state) {
        return class_2960.method_60655("the_sift", "textures/entity/scavenger/scavenger_projectile.png");
    }

    @Override
    public class_2960 getAnimationResource(ScavengerProjectileEntity animatable) {
        return class_2960.method_60655("the_sift", "animations/pollinator_projectile.animation.json");
    }
}
