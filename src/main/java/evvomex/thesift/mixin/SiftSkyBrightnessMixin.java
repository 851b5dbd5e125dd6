/*
 * Replaces method_8533 in the Sift only, writing field_9226 from SiftTides.nightBlend of
 * method_8532 and from the level's two weather values; every other level runs the vanilla method.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * In the Sift, skylight darkening follows the tide's night blend and the weather
 * instead of the vanilla sun angle.
 */
@Mixin(class_1937.class)
public abstract class SiftSkyBrightnessMixin {
    @Shadow private int field_9226;

    @Inject(method = "method_8533", at = @At("HEAD"), cancellable = true)
    private void theSift$skylightCycle(CallbackInfo callback) {
        class_1937 level = (class_1937) (Object) this;
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) return;
        double weather = (1.0 - level.method_8430(1.0F) * 5.0F / 16.0)
                * (1.0 - level.method_8478(1.0F) * 5.0F / 16.0);
        double celestialLight = 1.0 - SiftTides.nightBlend(level.method_8532()) * 0.4;
        // With both weather values at 0, weather is 1; a nightBlend of 1 then gives celestialLight
        // 0.6 and (int)(0.4 × 11) = 4, and a blend of 0 gives 0. With both weather values at 1,
        // weather is (11/16)² ≈ 0.473, so full night gives (1 − 0.6 × 0.473) × 11 ≈ 7.9, truncated
        // to 7.
        field_9226 = (int) ((1.0 - celestialLight * weather) * 11.0);
        callback.cancel();
    }
}
