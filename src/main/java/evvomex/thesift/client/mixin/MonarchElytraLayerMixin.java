/*
 * Adds two hooks to the elytra layer's render method_17161. A wrapped item check lets the Monarch
 * elytra pass the layer's test for the vanilla elytra item, so the layer draws its usual wings. A
 * RETURN hook then draws a second pass on the same model with the Monarch texture. Both hooks
 * depend on the shadowed field_4852 being the model the layer itself renders.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_563;
import net.minecraft.class_979;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Treat our elytra item as an elytra for the shared layer's item scan, then
/// draw the Monarch-specific wing overlay using the layer's own animated model.
@Environment(EnvType.CLIENT)
@Mixin(class_979.class)
public abstract class MonarchElytraLayerMixin<T extends class_1309> {
  /**
   * Reusing the layer's model means the overlay follows whatever pose the layer applied to it.
   */
  @Shadow @Final private class_563<T> field_4852;

  @WrapOperation(
      method = "method_17161(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_1309;FFFFFF)V",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z")
  )
  private boolean theSift$recognizeWings(
      class_1799 stack, class_1792 item, Operation<Boolean> original
  ) {
    // The added branch only applies when the item asked about is the vanilla field_8833. Other
    // item checks in the method keep their original answer.
    return original.call(stack, item)
        || (item == class_1802.field_8833 && stack.method_31574(ModItems.MONARCH_ELYTRA));
  }

  @Inject(
      method = "method_17161(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_1309;FFFFFF)V",
      at = @At("RETURN")
  )
  private void theSift$overlay(
      class_4587 pose,
      class_4597 buffers,
      int light,
      T entity,
      float limbSwing,
      float limbSwingAmount,
      float partialTick,
      float ageInTicks,
      float netHeadYaw,
      float headPitch,
      CallbackInfo ci
  ) {
    // Entities without Monarch wings get no overlay, even though the base layer ran.
    if (!entity.method_6118(class_1304.field_6174).method_31574(ModItems.MONARCH_ELYTRA)) return;
    // This push, together with the pop after drawing, keeps the z offset from reaching later
    // renderers.
    pose.method_22903();
    // Shifts the overlay 0.125 units along z relative to the base wings.
    pose.method_46416(0.0F, 0.0F, 0.125F);
    field_4852.method_60879(
        pose,
        buffers.getBuffer(class_1921.method_23578(class_2960.method_60655(
            "the_sift",
            "textures/entity/elytra/monarch.png"
        ))),
        light,
        class_4608.field_21444
    );
    pose.method_22909();
  }
}
