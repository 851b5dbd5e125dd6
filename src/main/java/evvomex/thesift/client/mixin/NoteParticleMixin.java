package evvomex.thesift.client.mixin;

import evvomex.thesift.portal.SonorousColors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_638;
import net.minecraft.class_698;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Note particles whose color argument is `100..123` carry a Sonorous color
/// code: the value minus 100 selects a sound (`code / 3 + 1`) and one of its
/// three shades (`code % 3`), which replaces the particle's color. Any other
/// value keeps the vanilla note color.
@Environment(EnvType.CLIENT)
@Mixin(class_698.class)
public abstract class NoteParticleMixin {
  private static final double THE_SIFT_NOTE_MARKER = 100.0;

  @Inject(method = "<init>", at = @At("TAIL"))
  private void theSift$applySonorousColor(
      class_638 level, double x, double y, double z, double vx, CallbackInfo ci) {
    // Ordinary note colors are below 100 and return here untouched.
    if (vx < THE_SIFT_NOTE_MARKER) return;
    // Rounding absorbs float error. For example, vx 107.0 gives code 7, which is sound 3, shade 1.
    // A vx of 123.6 rounds to 24 and is rejected below.
    int encoded = (int) Math.round(vx - THE_SIFT_NOTE_MARKER);
    // Only codes 0..23 are valid. That is 8 sounds with 3 shades each.
    if (encoded < 0 || encoded > 23) return;
    int soundIdx = encoded / 3 + 1;  // 1..8
    int shadeIdx = encoded % 3;
    int[] shades = SonorousColors.shades(soundIdx);
    int c = shades[shadeIdx];
    float r = ((c >> 16) & 255) / 255.0f;
    float g = ((c >> 8) & 255) / 255.0f;
    float b = (c & 255) / 255.0f;
    ((class_698) (Object) this).method_3084(r, g, b);
  }
}
