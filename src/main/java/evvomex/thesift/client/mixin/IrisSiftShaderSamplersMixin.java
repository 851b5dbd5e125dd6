/*
 * Hooks the head of the Iris sampler builder's build method so that SiftShaderpackSky can add
 * Sift's sky inputs to the builder first. The target is named by string under @Pseudo, and require
 * = 0 lets loading go ahead with no match.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.compat.SiftShaderpackSky;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Registers Sift's sky inputs on an Iris sampler builder before it builds the
/// program's sampler set.
@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "net.irisshaders.iris.gl.program.ProgramSamplers$Builder", remap = false)
public abstract class IrisSiftShaderSamplersMixin {
  /**
   * At HEAD, the registration runs before any of build's own work.
   */
  @Inject(method = "build", at = @At("HEAD"), require = 0)
  private void theSift$registerSkyInputs(CallbackInfoReturnable<Object> cir) {
    // At runtime this mixin instance is the Iris builder, so it is passed on as the target for the
    // inputs.
    SiftShaderpackSky.addIrisSampler(this);
  }
}
