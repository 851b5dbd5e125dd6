/*
 * Supplies GeckoLib resources for the Monarch's projectile. Both kinds share the pollinator
 * projectile geometry and animation. The variant flag chooses between the summon texture and the
 * explosion texture.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public final class MonarchProjectileModel extends GeoModel<MonarchProjectileEntity> {
    /**
     * true selects the summon projectile texture and false the explosion one.
     */
    private final boolean variant;

    public MonarchProjectileModel(boolean variant) {
        this.variant = variant;
    }

    @Override
    public class_2960 getModelResource(MonarchProjectileEntity state) {
        // Same geometry for both variants. Only the texture differs between them.
        return class_2960.method_60655("the_sift", "geo/pollinator_projectile.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MonarchProjectileEntity state) {
        return variant
            ? class_2960.method_60655("the_sift", "textures/entity/monarch/monarch_summon_projectile.png")
            : class_2960.method_60655("the_sift", "textures/entity/monarch/monarch_explosion_projectile.png");
    }

    @Override
    public class_2960 getAnimationResource(MonarchProjectileEntity entity) {
        return class_2960.method_60655("the_sift", "animations/pollinator_projectile.animation.json");
    }
}
