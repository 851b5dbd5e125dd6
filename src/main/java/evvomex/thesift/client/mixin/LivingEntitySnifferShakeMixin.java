/*
 * Runs at the return of the renderer check method_25450. It can only turn a false result into
 * true, and does so when the entity implements SnifferInfectionAccess and reports sculk infection.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.entity.SnifferInfectionAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Forces the living entity renderer's shaking check on for sculk-infected
/// entities, leaving every other result untouched.
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntitySnifferShakeMixin {
  @Inject(method = "method_25450", at = @At("RETURN"), cancellable = true)
  private void theSift$shakeInfectedSniffer(
      class_1309 state, CallbackInfoReturnable<Boolean> cir) {
    // A true result is left as it is, so vanilla shaking is never switched off and the infection
    // lookup is skipped.
    if (cir.getReturnValue()) return;
    // An entity that does not implement SnifferInfectionAccess keeps its false result.
    if (state instanceof SnifferInfectionAccess infectionState && infectionState.theSift$isSculkInfected()) {
      cir.setReturnValue(true);
    }
  }
}
