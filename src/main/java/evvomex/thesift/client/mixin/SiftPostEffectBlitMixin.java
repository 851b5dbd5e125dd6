/*
 * In class_276.method_1233, this replaces the value read from class_757.field_29403 with
 * SiftShaders.additiveBlit(). It does so only when SiftPostEffectCompat.isAdditiveBlit() is true
 * and that shader is non-null.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import evvomex.thesift.client.compat.SiftPostEffectCompat;
import evvomex.thesift.client.render.SiftShaders;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_276;
import net.minecraft.class_5944;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_276.class)
public abstract class SiftPostEffectBlitMixin {
    @ModifyExpressionValue(
        method = "method_1233",
        at = @At(value = "FIELD", target = "Lnet/minecraft/class_757;field_29403:Lnet/minecraft/class_5944;")
    )
    private class_5944 theSift$additiveShader(class_5944 original) {
        class_5944 additive = SiftShaders.additiveBlit();
        // When additiveBlit() returns null, the original field value is used even if the additive
        // flag is set.
        return SiftPostEffectCompat.isAdditiveBlit() && additive != null ? additive : original;
    }
}
