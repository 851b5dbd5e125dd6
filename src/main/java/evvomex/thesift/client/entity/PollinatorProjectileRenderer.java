/*
 * Draws the pollinator's projectile through GeckoLib with PollinatorProjectileModel, at the
 * model's own size since no withScale call is made.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class PollinatorProjectileRenderer extends GeoEntityRenderer<PollinatorProjectileEntity> {
    public PollinatorProjectileRenderer(class_5617.class_5618 context) {
        super(context, new PollinatorProjectileModel());
        // The projectile casts no entity shadow.
        this.field_4673 = 0.0f;
    }
}
