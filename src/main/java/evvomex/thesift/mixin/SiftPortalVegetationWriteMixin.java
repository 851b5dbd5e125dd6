/*
 * Targets both class_1937 and class_3233, so the same two checks apply to each. Every block write
 * through method_30092 is first put to SiftPortalVegetation.permitsWrite and fails with false when
 * it is refused. Height queries of three class_2902.class_2903 types return
 * SiftPortalVegetation.replayHeight when it has a value for that column.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftPortalVegetation;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({class_1937.class, class_3233.class})
public abstract class SiftPortalVegetationWriteMixin {
    @Inject(method = "method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z", at = @At("HEAD"), cancellable = true)
    private void sift$limitPlantReplay(class_2338 position, class_2680 state, int flags, int updates,
                                       CallbackInfoReturnable<Boolean> callback) {
        if (!SiftPortalVegetation.permitsWrite((class_1922) this, position, state))
            callback.setReturnValue(false);
    }

    @Inject(method = "method_8624(Lnet/minecraft/class_2902$class_2903;II)I", at = @At("HEAD"), cancellable = true)
    private void sift$usePortalDeck(class_2902.class_2903 type, int x, int z,
                                    CallbackInfoReturnable<Integer> callback) {
        if (type == class_2902.class_2903.field_13194 || type == class_2902.class_2903.field_13202
                || type == class_2902.class_2903.field_13197) {
            Integer deckY = SiftPortalVegetation.replayHeight(x, z);
            // A null height means no value is recorded for x, z, and the vanilla lookup proceeds;
            // other height types are never overridden.
            if (deckY != null) callback.setReturnValue(deckY);
        }
    }
}
