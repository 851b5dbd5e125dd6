/*
 * At the head of method_39349 on class_6749, chunks that SiftTerrainUpgrade.legacy accepts take
 * their integer result from SiftTerrainUpgrade.surface for the given local column, and the
 * original method is skipped for them. All other chunks use the original code.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftTerrainUpgrade;

import net.minecraft.class_2791;
import net.minecraft.class_6749;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_6749.class)
public abstract class SiftBlendingSurfaceMixin {
    @Inject(method = "method_39349", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$measureSiftSurface(class_2791 chunk, int localX, int localZ,
            CallbackInfoReturnable<Integer> cir) {
        if (SiftTerrainUpgrade.legacy(chunk))
            cir.setReturnValue(SiftTerrainUpgrade.surface(chunk, localX, localZ));
    }
}
