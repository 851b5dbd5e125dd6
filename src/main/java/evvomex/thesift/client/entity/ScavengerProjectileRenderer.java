/*
 * Draws the scavenger's projectile through GeckoLib with ScavengerProjectileModel, at the model's
 * own size since no withScale call is made.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class ScavengerProjectileRenderer extends GeoEntityRenderer<ScavengerProjectileEntity> {
    public ScavengerProjectileRenderer(class_5617.class_5618 context) {
        super(context, new ScavengerProjectileModel());
        // The scavenger shot casts no entity shadow.
        this.field_4673 = 0.0f;
    }
}
