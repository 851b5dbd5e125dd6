/*
 * While SiftLoadingScreenState.isActive() is true, class_434's method_25420 is replaced entirely
 * by SiftLoadingBackgroundRenderer.draw, using the screen's size fields. The state is cleared
 * whenever method_25419 finishes on any class_434.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.loading.SiftLoadingBackgroundRenderer;
import evvomex.thesift.client.loading.SiftLoadingScreenState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_434;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_434.class)
public abstract class SiftLoadingBackgroundMixin {
    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void theSift$extractPortalBackground(
        class_332 graphics,
        int mouseX,
        int mouseY,
        float partialTick,
        CallbackInfo callback
    ) {
        // When the state is inactive, the original method draws as usual.
        if (!SiftLoadingScreenState.isActive()) {
            return;
        }

        class_434 screen = (class_434)(Object)this;
        SiftLoadingBackgroundRenderer.draw(graphics, screen.field_22789, screen.field_22790);
        callback.cancel();
    }

    @Inject(method = "method_25419", at = @At("TAIL"))
    private void theSift$clearLoadingStateOnClose(CallbackInfo callback) {
        // Runs at the end of method_25419, so later class_434 screens draw their own background
        // until the state is set again.
        SiftLoadingScreenState.clear();
    }
}
