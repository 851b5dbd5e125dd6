/*
 * Reports successful block placements in class_3218 levels to BedrockAdvancement.blockChanged once
 * class_1937.method_30092 has returned.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.BedrockAdvancement;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class PlacedBedrockMixin {
    @Inject(
            method = "method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z",
            at = @At("RETURN")
    )
    private void theSift$recordPlacedBedrock(
            class_2338 position,
            class_2680 state,
            int flags,
            int recursionLeft,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // Calls that returned false, or ran on a level that is not a class_3218, are ignored, so
        // only changes that took effect on that level type are reported.
        if (!callback.getReturnValueZ() || !((Object) this instanceof class_3218 level)) {
            return;
        }
        BedrockAdvancement.blockChanged(level, position, state);
    }
}
