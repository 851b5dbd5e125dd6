/*
 * Runs at the return of the HUD render method_1736. After the client and player guards pass, it
 * reads the player's cooldown value for the Monarch elytra and draws a 16 by 4 bar above the
 * screen centre. The background is drawn at full width, and the progress sprite is cut to the
 * elapsed part. Both draws use a ONE_MINUS_DST_COLOR / ONE_MINUS_SRC_COLOR blend, which is reset
 * to the default afterwards.
 */
package evvomex.thesift.client.mixin;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import evvomex.thesift.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Draw the Monarch elytra cooldown bar near the crosshair in first person
/// while the wings are worn and still cooling down.
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class MonarchFlightHudMixin {
  private static final class_2960 BACKGROUND =
      class_2960.method_60655("the_sift", "textures/gui/sprites/hud/monarch_elytra_indicator_background.png");
  private static final class_2960 PROGRESS =
      class_2960.method_60655("the_sift", "textures/gui/sprites/hud/monarch_elytra_indicator_progress.png");

  @Inject(method = "method_1736", at = @At("RETURN"))
  private void theSift$cooldown(class_332 context, class_9779 deltaTracker, CallbackInfo ci) {
    class_310 client = class_310.method_1551();
    class_746 player = client.field_1724;
    if (player == null || client.field_1690.field_1842
        || !client.field_1690.method_31044().method_31034() || player.method_7325()
        || !player.method_6118(class_1304.field_6174).method_31574(ModItems.MONARCH_ELYTRA)) {
      return;
    }
    // A cooldown of zero or less counts as ready, so nothing is drawn.
    float cooldown = player.method_7357().method_7905(ModItems.MONARCH_ELYTRA, 0.0F);
    if (cooldown <= 0.0F) return;

    // Half the width minus 8 centres the 16-pixel bar. For a 320 by 240 scaled screen this gives x
    // = 152 and y = 120 - 12 = 108.
    int x = context.method_51421() / 2 - 8;
    int y = context.method_51443() / 2 - 12;
    // Flushing here and after the sprites keeps the custom blend limited to these two draws.
    context.method_51452();
    RenderSystem.enableBlend();
    RenderSystem.blendFuncSeparate(
        GlStateManager.class_4535.ONE_MINUS_DST_COLOR,
        GlStateManager.class_4534.ONE_MINUS_SRC_COLOR,
        GlStateManager.class_4535.ONE,
        GlStateManager.class_4534.ZERO
    );
    context.method_25290(BACKGROUND, x, y, 0.0F, 0.0F, 16, 4, 16, 4);
    // Filled width grows as the cooldown shrinks. At 0.25, (1 - 0.25) * 16 = 12 pixels are filled.
    // min caps the width at 16, and a width of 0 skips the draw.
    int progress = Math.min(16, (int) ((1.0F - cooldown) * 16.0F));
    if (progress > 0) {
      context.method_25290(PROGRESS, x, y, 0.0F, 0.0F, progress, 4, 16, 4);
    }
    context.method_51452();
    RenderSystem.defaultBlendFunc();
    RenderSystem.disableBlend();
  }
}
