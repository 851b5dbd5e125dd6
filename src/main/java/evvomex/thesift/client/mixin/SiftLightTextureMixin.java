/*
 * Wraps each method_4305 pixel write inside class_765.method_3313. In the Sift, it recomputes red,
 * green and blue from the block and sky levels and a night blend from SiftTides.nightBlend.
 * Outside the Sift, the write passes through unchanged.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_765.class)
public abstract class SiftLightTextureMixin {
    @WrapOperation(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1011;method_4305(III)V"))
    private void theSift$tintLight(class_1011 image, int block, int sky, int color, Operation<Void> original) {
        var level = class_310.method_1551().field_1687;
        if (level == null || !level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            original.call(image, block, sky, color);
            return;
        }

        float night = SiftTides.nightBlend(level.method_8532());
        // The sky level (0..15) is scaled to 0..255 and dimmed by up to 40% at full night. For
        // example, sky 15 at night 1 gives 153.
        float skyBased = (sky / 15.0F) * (1.0F - night * 0.4F) * 255.0F;
        // This mask is 1 at block light 0 and 0 at block light 15, so the night darkening of red
        // and green fades as block light rises.
        float blockMask = 1.0F - block / 15.0F;

        // Worked example at night 1, sky 15, block 0, with zero in all three channels: red is
        // max(0, 61.2) × 0.4392 ≈ 26, and green is max(0, 102) × 0.6118 ≈ 62.
        int red = class_3532.method_15340((int) (Math.max(color & 255, skyBased * (1.0F - night * 0.6F)) * (1.0F - night * 0.56078434F * blockMask)), 0, 255);
        int green = class_3532.method_15340((int) (Math.max(color >>> 8 & 255, skyBased * (1.0F - night / 3.0F)) * (1.0F - night * 0.38823527F * blockMask)), 0, 255);
        // Blue gets no night darkening and no clamp. Both operands are at most 255, so the result
        // is too.
        int blue = Math.max(color >>> 16 & 255, (int)skyBased);

        // The top byte of the original colour is kept. Red is written to the low byte and blue to
        // bits 16–23.
        original.call(image, block, sky, (color & -16777216) | (blue << 16) | (green << 8) | red);
    }
}
