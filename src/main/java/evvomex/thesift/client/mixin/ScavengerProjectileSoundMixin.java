/*
 * Hooks the tail of every entity's tick but acts only on live ScavengerProjectileEntity instances,
 * storing one ScavengerProjectileSound per projectile in an added field. The projectile must be in
 * the client's current world and near the camera. The first tick then starts a sound, and every
 * twentieth tick afterwards replaces it if it is done or has stopped playing.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.ScavengerProjectileSound;
import evvomex.thesift.entity.ScavengerProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Attach a bounded-distance loop to each client-side Scavenger projectile.
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class ScavengerProjectileSoundMixin {
  @Unique private ScavengerProjectileSound theSift$projectileSound;

  @Inject(method = "method_5773", at = @At("TAIL"))
  private void theSift$tickProjectileSound(CallbackInfo ci) {
    if (!((Object) this instanceof ScavengerProjectileEntity projectile)
        || projectile.method_31481() || projectile.method_5701()) return;
    class_310 client = class_310.method_1551();
    // Requiring the client's own world keeps copies of the entity in any other world silent.
    if (client.field_1687 != projectile.method_37908()) return;
    class_1297 camera = client.method_1560();
    // The distance is squared, so 256.0 is a 16-block radius. Projectiles farther away get no new
    // sound and no check.
    if (camera == null || camera.method_5858(projectile) > 256.0) return;
    // With a sound already attached, the check only runs at ages divisible by 20. For example, age
    // 20 is checked and age 25 is not.
    if (theSift$projectileSound != null && projectile.field_6012 % 20 != 0) return;
    // A sound is replaced when it reports itself done or the sound manager no longer lists it as
    // playing.
    if (theSift$projectileSound == null || theSift$projectileSound.method_4793()
        || !client.method_1483().method_4877(theSift$projectileSound)) {
      theSift$projectileSound = new ScavengerProjectileSound(projectile);
      client.method_1483().method_4873(theSift$projectileSound);
    }
  }
}
