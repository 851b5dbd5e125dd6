/*
 * After Sodium's DefaultFluidRenderer.updateQuad finishes, quads built for ModFluids.ICHOR or
 * FLOWING_ICHOR are passed with their block position to SodiumIchorQuad.map. @Pseudo with a string
 * target lets the mixin apply without Sodium on the compile classpath. require = 0 means a missing
 * updateQuad does not fail loading.
 */
package evvomex.thesift.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "net/caffeinemc/mods/sodium/client/render/chunk/compile/pipeline/DefaultFluidRenderer", remap = false)
public abstract class SodiumIchorFluidUvMixin {
    @Inject(method = "updateQuad", at = @At("TAIL"), require = 0, remap = false)
    private void theSift$map(@Coerce Object quad, @Coerce Object level, class_2338 pos, @Coerce Object lighter,
                             class_2350 dir, @Coerce Object facing, float brightness, @Coerce Object provider,
                             class_3610 state, CallbackInfo ci) {
        // Both the still and flowing ichor must be checked. Any other fluid leaves Sodium's quad
        // as it was built.
        if (state.method_15772() != evvomex.thesift.fluid.ModFluids.ICHOR
                && state.method_15772() != evvomex.thesift.fluid.ModFluids.FLOWING_ICHOR) {
            return;
        }
        evvomex.thesift.client.compat.SodiumIchorQuad.map(quad, pos);
    }
}
