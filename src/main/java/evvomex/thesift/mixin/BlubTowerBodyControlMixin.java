/*
 * Forces class_1330's method_20246 to return true when the controlled field_6356 is a BlubEntity
 * and its method_31483 result is also a BlubEntity. In every other case the original logic runs.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.BlubEntity;

import net.minecraft.class_1308;
import net.minecraft.class_1330;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1330.class)
public abstract class BlubTowerBodyControlMixin {
    @Shadow @Final private class_1308 field_6356;

    @Inject(method = "method_20246", at = @At("HEAD"), cancellable = true)
    private void theSift$independentTower(CallbackInfoReturnable<Boolean> cir) {
        if (field_6356 instanceof BlubEntity && field_6356.method_31483() instanceof BlubEntity) {
            cir.setReturnValue(true);
        }
    }
}
