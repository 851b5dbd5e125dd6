/*
 * Clears SiftLoadingScreenState when a class_434 instance finishes method_25432, provided that
 * instance is not a SiftTransitionScreen and the state is active. The injection runs at the end of
 * method_25432 on every class_437, so the type checks are what limit its effect.
 */
package evvomex.thesift.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_437.class)
public abstract class SiftScreenLifecycleMixin {

    @org.spongepowered.asm.mixin.injection.Inject(method = "method_25432", at = @org.spongepowered.asm.mixin.injection.At("TAIL"))
    private void theSift$clearAfterLoadingScreenIsRemoved(org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        // SiftTransitionScreen is excluded even when it is a class_434. The isActive test means
        // clear() is called only when there is something to clear.
        if ((Object) this instanceof net.minecraft.class_434
                && !((Object) this instanceof evvomex.thesift.client.loading.SiftTransitionScreen)
                && evvomex.thesift.client.loading.SiftLoadingScreenState.isActive()) {
            evvomex.thesift.client.loading.SiftLoadingScreenState.clear();
        }
    }
}
