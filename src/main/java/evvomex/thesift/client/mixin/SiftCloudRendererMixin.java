/*
 * Three hooks into class_761.method_3259 change cloud rendering only while the client level is the
 * Sift. The HEAD hook cancels the method outright when level.method_8430(1.0F) is zero or below.
 * When the method does run, SiftShaderCompat.isShaderPackInUse() chooses one of two paths. With a
 * shader pack, the colour returned by method_23785 is multiplied by a packed tint. Without one,
 * the shader argument passed to method_34427 is swapped for SiftShaders.clouds().
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.client.compat.SiftSkyShaderCompat;
import evvomex.thesift.client.render.SiftShaders;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class SiftCloudRendererMixin {
    /**
     * require = 0 lets this injection find no target without failing mixin application; in that
     * case shader-pack clouds keep their untinted colour.
     */
    @ModifyExpressionValue(
        method = "method_3259",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_23785(F)Lnet/minecraft/class_243;"),
        require = 0
    )
    private class_243 theSift$tintShaderClouds(class_243 color) {
        class_638 level = class_310.method_1551().field_1687;
        if (level == null
            || !level.method_27983().equals(TheSiftDimension.LEVEL_KEY)
            || !SiftShaderCompat.isShaderPackInUse()) {
            return color;
        }

        // The tint is packed as 0xRRGGBB, and each byte becomes a 0..1 factor. For example,
        // 0x8040FF scales red by 128/255 ≈ 0.50, green by 64/255 ≈ 0.25 and blue by 1.0.
        int tint = SiftSkyShaderCompat.cloudTint(level.method_8510());
        return color.method_18805(
            (tint >>> 16 & 255) / 255.0D,
            (tint >>> 8 & 255) / 255.0D,
            (tint & 255) / 255.0D
        );
    }

    /**
     * Because this runs at HEAD, cancelling skips the whole method, so neither the tint nor the
     * shader swap is reached for that call.
     */
    @Inject(method = "method_3259", at = @At("HEAD"), cancellable = true)
    private void theSift$hideDryClouds(CallbackInfo callback) {
        class_638 level = class_310.method_1551().field_1687;
        if (level != null
            && level.method_27983().equals(TheSiftDimension.LEVEL_KEY)
            && level.method_8430(1.0F) <= 0.0F) {
            callback.cancel();
        }
    }

    @ModifyArg(
        method = "method_3259",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_291;method_34427(Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;Lnet/minecraft/class_5944;)V"),
        index = 2
    )
    private class_5944 theSift$cloudShader(class_5944 original) {
        class_638 level = class_310.method_1551().field_1687;
        // This applies only without a shader pack, so exactly one of the tint and the shader swap
        // ever affects a given frame in the Sift.
        return !SiftShaderCompat.isShaderPackInUse()
            && level != null
            && level.method_27983().equals(TheSiftDimension.LEVEL_KEY)
                ? SiftShaders.clouds()
                : original;
    }
}
