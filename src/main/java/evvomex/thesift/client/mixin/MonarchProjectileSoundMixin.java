/*
 * Hooks the tail of every entity's tick but acts only on live MonarchProjectileEntity instances,
 * storing one MonarchProjectileSound per projectile in an added field. When the projectile is in
 * the client's current world and near the camera, the first tick starts a sound. After that, every
 * twentieth tick replaces the sound if it is done or the sound manager no longer reports it
 * playing.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.MonarchProjectileSound;
import evvomex.thesift.entity.MonarchProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Attach a distance-clamped loop to each client-side Monarch projectile,
/// restarting it once it has stopped playing.
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class MonarchProjectileSoundMixin {
  @Unique private MonarchProjectileSound theSift$projectileSound;

  @Inject(method = "method_5773", at = @At("TAIL"))
  private void theSift$tickProjectileSound(CallbackInfo ci) {
    if (!((Object) this instanceof MonarchProjectileEntity projectile)
        || projectile.method_31481() || projectile.method_5701()) return;
    class_310 client = class_310.method_1551();
    // Comparing with the client's own world stops copies of the entity in any other world from
    // starting sounds.
    if (client.field_1687 != projectile.method_37908()) return;
    class_1297 camera = client.method_1560();
    // method_5858 returns a squared distance, so 256.0 means a 16-block radius. Beyond that, no
    // sound is started or checked.
    if (camera == null || camera.method_5858(projectile) > 256.0) return;
    // Once a sound exists, the check runs only when the entity's age is a multiple of 20. An
    // entity at age 40 is checked; one at age 41 is not.
    if (theSift$projectileSound != null && projectile.field_6012 % 20 != 0) return;
    if (theSift$projectileSound == null || theSift$projectileSound.method_4793()
        || !client.method_1483().method_4877(theSift$projectileSound)) {
      theSift$projectileSound = new MonarchProjectileSound(projectile);
      client.method_1483().method_4873(theSift$projectileSound);
    }
  }
}
