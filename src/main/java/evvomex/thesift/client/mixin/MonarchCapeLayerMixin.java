/*
 * Cancels the cape layer's render method_4177 at its head when the player's chest-slot stack is
 * the Monarch elytra, so no cape is drawn for that call. With any other stack, the vanilla render
 * runs unchanged.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_972;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Hide the player's cape while Monarch wings are worn in the chest slot.
@Environment(EnvType.CLIENT)
@Mixin(class_972.class)
public abstract class MonarchCapeLayerMixin {
  @Inject(
      method = "method_4177(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_742;FFFFFF)V",
      at = @At("HEAD"),
      cancellable = true
  )
  private void theSift$hideCapeWithMonarchWings(
      class_4587 poseStack,
      class_4597 buffer,
      int packedLight,
      class_742 player,
      float limbSwing,
      float limbSwingAmount,
      float partialTicks,
      float bob,
      float netHeadYaw,
      float headPitch,
      CallbackInfo ci
  ) {
    // The test is an item match only, so count and stack data make no difference. The long float
    // parameter list exists only to match the target signature and none of it is read.
    if (player.method_6118(class_1304.field_6174).method_31574(ModItems.MONARCH_ELYTRA)) {
      ci.cancel();
    }
  }
}
