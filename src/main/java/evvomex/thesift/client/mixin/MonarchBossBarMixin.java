/*
 * Wraps each boss-bar draw in method_1799. The HEAD hook chooses a tint from the bar name's
 * translation key and sets the shader colour. The RETURN hook puts the colour back to white. The
 * two hooks share theSift$monarchTint, so the reset fires only for a draw that was tinted.
 */
package evvomex.thesift.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1259;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Tint only the client boss-bar fill for this codebase's unique Monarch bosses.
/// Vanilla/generic boss bars keep the default white fill.
@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public abstract class MonarchBossBarMixin {
  /**
   * -1 means no tint for the current draw. HEAD always writes this field first, so a tint never
   * carries over from one bar to the next.
   */
  @Unique
  private int theSift$monarchTint = -1;

  @Inject(
      method = "method_1799(Lnet/minecraft/class_332;IILnet/minecraft/class_1259;)V",
      at = @At("HEAD")
  )
  private void theSift$barColor(class_332 graphics, int x, int y, class_1259 event, CallbackInfo ci) {
    theSift$monarchTint = -1;
    // Only names whose content is translatable text are checked. Literal names keep -1.
    if ((Object) event.method_5414().method_10851() instanceof class_2588 translated) {
      theSift$monarchTint = switch (translated.method_11022()) {
        // The values are ARGB and the alpha byte is ignored. For 0xFF4FA789, red is 0x4F = 79,
        // giving 79/255 ≈ 0.31; green is 167/255 ≈ 0.65; blue is 137/255 ≈ 0.54.
        case "entity.the_sift.monarch" -> 0xFF4FA789;
        case "entity.the_sift.monarch_echo" -> 0xFF8FEBE4;
        default -> -1;
      };
    }
    if (theSift$monarchTint != -1) {
      graphics.method_51422(
          ((theSift$monarchTint >> 16) & 255) / 255.0F,
          ((theSift$monarchTint >> 8) & 255) / 255.0F,
          (theSift$monarchTint & 255) / 255.0F,
          1.0F
      );
    }
  }

  @Inject(
      method = "method_1799(Lnet/minecraft/class_332;IILnet/minecraft/class_1259;)V",
      at = @At("RETURN")
  )
  private void theSift$restoreColor(class_332 graphics, int x, int y, class_1259 event, CallbackInfo ci) {
    // Gated on the same field, so untinted bars never trigger an extra colour call.
    if (theSift$monarchTint != -1) {
      graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }
}
