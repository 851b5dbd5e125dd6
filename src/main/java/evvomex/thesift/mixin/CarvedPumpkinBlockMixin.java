/*
 * Routes two class_2276 hooks through EchoGolemSummoning before the original code runs. In
 * method_9731, a true result from trySpawn cancels the rest of the method, so the original
 * handling is skipped. In method_9733, a base found by hasBase forces true, while no base leaves
 * the original answer in place.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.EchoGolemSummoning;

import net.minecraft.class_1937;
import net.minecraft.class_2276;
import net.minecraft.class_2338;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2276.class)
public abstract class CarvedPumpkinBlockMixin {
    @Inject(method = "method_9731", at = @At("HEAD"), cancellable = true)
    private void theSift$summonEchoGolem(class_1937 level, class_2338 pos, CallbackInfo ci) {
        if (EchoGolemSummoning.trySpawn(level, pos)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_9733", at = @At("HEAD"), cancellable = true)
    private void theSift$allowEchoGolemDispenser(
            class_4538 level,
            class_2338 pos,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (EchoGolemSummoning.hasBase(level, pos)) {
            cir.setReturnValue(true);
        }
    }
}
