/*
 * Hooks the tail of every entity's tick but acts only on RiftEntity instances that are client-side
 * and not removed, storing one RiftAmbientSound per rift in an added field. If the camera shares
 * the rift's world and is within range, the first tick starts the loop. After that, every
 * twentieth tick replaces it if it is done or no longer playing.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.RiftAmbientSound;
import evvomex.thesift.entity.RiftEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Attach a distance-clamped ambient loop to each client-side Rift.
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class RiftAmbientSoundMixin {
  @Unique private RiftAmbientSound theSift$ambientSound;

  @Inject(method = "method_5773", at = @At("TAIL"))
  private void theSift$tickAmbientSound(CallbackInfo ci) {
    // field_9236 on the rift's world limits this to the client-side copy, so a rift ticking in
    // another world never starts a sound.
    if (!((Object) this instanceof RiftEntity rift)
        || !rift.method_37908().field_9236 || rift.method_31481() || rift.method_5701()) return;
    class_310 client = class_310.method_1551();
    class_1297 camera = client.method_1560();
    // The distance is squared, so 1024.0 means a 32-block radius. That is twice the radius used
    // for the projectile loops.
    if (camera == null || camera.method_37908() != rift.method_37908()
        || camera.method_5858(rift) > 1024.0) return;
    // Once a sound exists, the restart check is limited to ticks where the age is a multiple of
    // 20. For example, age 60 is checked and age 61 is skipped.
    if (theSift$ambientSound != null && rift.field_6012 % 20 != 0) return;
    if (theSift$ambientSound == null || theSift$ambientSound.method_4793()
        || !client.method_1483().method_4877(theSift$ambientSound)) {
      theSift$ambientSound = new RiftAmbientSound(rift);
      client.method_1483().method_4873(theSift$ambientSound);
    }
  }
}
