/*
 * Registers a color provider for OVERGROWN_WILLOW_FOLIAGE and ASH_WILLOW_FOLIAGE on the class_324
 * returned by method_1689. Tint index 1 gets a gray whose level is the ratio of method_24852 for
 * field_11043 to method_24852 for field_11036. Every other index returns 0xFFFFFF.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.block.ModBlocks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_324;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_324.class)
public abstract class WillowFoliageColorsMixin {

    @Inject(method = "method_1689", at = @At("RETURN"))
    private static void theSift$northSouthFoliage(CallbackInfoReturnable<class_324> cir) {
        cir.getReturnValue().method_1690((state, level, pos, tintIndex) -> {
            if (tintIndex != 1) {
                return 0xFFFFFF;
            }

            // With no level, brightness falls back to 0.8, which gives a channel of round(0.8 *
            // 255) = 204.
            float brightness = level == null ? 0.8F : level.method_24852(class_2350.field_11043, true)
                    / level.method_24852(class_2350.field_11036, false);
            // Clamping keeps the channel in 0 to 255 when the ratio exceeds 1. For example, a
            // ratio of 1.25 rounds to 319 and is capped at 255.
            int channel = class_3532.method_15340(Math.round(brightness * 255.0F), 0, 255);
            // The same channel value goes into red, green and blue, so the result is always a
            // gray.
            return channel << 16 | channel << 8 | channel;
        }, ModBlocks.OVERGROWN_WILLOW_FOLIAGE, ModBlocks.ASH_WILLOW_FOLIAGE);
    }
}
