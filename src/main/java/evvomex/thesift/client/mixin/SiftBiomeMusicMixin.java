/*
 * In the Sift dimension, this sets the return value of class_310.method_1544 from the player's
 * level and registry at its start. In every other case it leaves the call untouched. Because
 * setting a return value on a cancellable HEAD callback ends the call, the original body runs only
 * when nothing was set.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_5195;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class SiftBiomeMusicMixin {

    // Inside the Sift, play the current biome's music, falling back to the Sift Wastes biome's music.
    @Inject(method = "method_1544", at = @At("HEAD"), cancellable = true)
    private void theSift$useBiomeMusic(CallbackInfoReturnable<class_5195> cir) {
        class_310 client = (class_310)(Object)this;
        var player = client.field_1724;
        // A missing player or any other dimension returns before touching the callback, so the
        // original method computes the result as usual.
        if (player == null || !player.method_37908().method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            return;
        }

        var level = player.method_37908();
        // The biome at the player's block position is tried first. If neither that biome nor the
        // SIFT_WASTES registry entry yields a value, ifPresent does nothing and the original
        // method's result is used.
        level.method_23753(player.method_24515()).comp_349().method_27343()
            .or(() -> level.method_30349()
                .method_30530(class_7924.field_41236)
                .method_40264(TheSiftDimension.SIFT_WASTES)
                .flatMap(holder -> holder.comp_349().method_27343()))
            .ifPresent(cir::setReturnValue);
    }
}
