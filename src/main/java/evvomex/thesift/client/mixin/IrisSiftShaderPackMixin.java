package evvomex.thesift.client.mixin;

import evvomex.thesift.client.compat.SiftShaderpackSky;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Resets the sky adapter's per-pack state whenever Iris constructs a shader
/// pack. Skipped silently when Iris is not installed.
@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.ShaderPack", remap = false)
abstract class IrisSiftShaderPackMixin {
  /**
   * Runs at the start of every pack construction, so state from a previous pack never carries
   * over. require = 0 lets the mixin apply to nothing when Iris or this constructor is absent.
   */
  @Inject(method = "<init>", at = @At("HEAD"), require = 0)
  private static void theSift$resetSkyAdapter(CallbackInfo ci) {
    SiftShaderpackSky.resetPack();
  }
}
