/*
 * Hooks the head of the Iris uniform builder's buildUniforms so that SiftShaderpackSky can add
 * Sift's sky uniforms to it. The target is named by string under @Pseudo, and require = 0 lets
 * loading go ahead when nothing matches.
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

/// Adds Sift's sky uniforms to an Iris program's uniform set before the
/// uniforms are built.
@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "net.irisshaders.iris.gl.program.ProgramUniforms$Builder", remap = false)
public abstract class IrisSiftShaderUniformsMixin {
  /**
   * At HEAD, the added uniforms are in place before buildUniforms runs its own body.
   */
  @Inject(method = "buildUniforms", at = @At("HEAD"), require = 0)
  private void theSift$registerSkyInputs(CallbackInfoReturnable<Object> cir) {
    // At runtime this mixin instance is the Iris uniform builder, so it is the object that
    // receives the uniforms.
    SiftShaderpackSky.addIrisUniforms(this);
  }
}
