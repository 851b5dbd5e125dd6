/*
 * Calls SiftClientPortalTransition.tick() at the end of every class_310.method_1574 call, so that
 * helper advances once per invocation, after the original body has finished.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.loading.SiftClientPortalTransition;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class SiftClientPortalTransitionMixin {
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void theSift$finishLoadingTransition(CallbackInfo ci) {
        SiftClientPortalTransition.tick();
    }
}
