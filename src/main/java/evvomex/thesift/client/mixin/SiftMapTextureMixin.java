/*
 * Keeps each map texture's id from its constructor. Every pixel write in method_1776 is redirected
 * so a colour stored in SiftMapClientColors replaces the one the original code computed.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.map.SiftMapClientColors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_22;
import net.minecraft.class_330;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_330$class_331")
public abstract class SiftMapTextureMixin {
    @Unique
    private int theSift$mapId;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void theSift$rememberMap(class_330 renderer, int id, class_22 data, CallbackInfo callback) {
        // Set at the end of the constructor, before method_1776 can run on this instance.
        this.theSift$mapId = id;
    }

    @Redirect(method = "method_1776", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1011;method_4305(III)V"))
    private void theSift$renderBlockColors(class_1011 image, int x, int y, int fallbackArgb) {
        // A result of 0 selects fallbackArgb unchanged. Any other value has red and blue swapped,
        // so 0xFF112233 becomes 0xFF332211; the sign bits that >> carries in are removed by the
        // 0xFF mask.
        int exactArgb = SiftMapClientColors.get(this.theSift$mapId, x, y, 0);
        // Swap the red and blue channels of the exact color to get the image's ABGR layout.
        int abgr = exactArgb == 0
            ? fallbackArgb
            : (exactArgb & 0xFF00_FF00) | (exactArgb & 0xFF) << 16 | exactArgb >> 16 & 0xFF;
        image.method_4305(x, y, abgr);
    }
}
