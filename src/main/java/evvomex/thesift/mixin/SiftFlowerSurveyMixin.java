/*
 * Runs SiftFlowerHabitat.survey on each class_2818 at the tail of method_12206, after the vanilla
 * body has finished, so the survey sees the chunk as that method leaves it.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftFlowerHabitat;

import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2818.class)
public abstract class SiftFlowerSurveyMixin {
    @Inject(method = "method_12206", at = @At("TAIL"))
    private void theSift$surveyOriginalFlowers(CallbackInfo callback) {
        SiftFlowerHabitat.survey((class_2818) (Object) this);
    }
}
