package evvomex.thesift.client.mixin;

import java.util.function.Function;

import evvomex.thesift.client.compat.SiftShaderpackSky;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// Wraps the program source lookup handed to Iris' `ProgramSet` so that the
/// sky programs are adapted by `SiftShaderpackSky` before they are parsed.
@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.programs.ProgramSet", remap = false)
public abstract class IrisSiftShaderSourceMixin {
  /**
   * Replaces the source lookup argument before the constructor body runs, so every program read in
   * the constructor goes through the adapter. require = 0 skips silently when Iris is missing.
   */
  @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true, require = 0)
  private static <T> Function<T, String> theSift$adaptSkyPrograms(
      Function<T, String> sources) {
    return SiftShaderpackSky.adaptSources(sources);
  }
}
