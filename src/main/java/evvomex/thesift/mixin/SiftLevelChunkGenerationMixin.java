/*
 * When a class_2818 is built from a class_2839, copies SiftTerrainUpgrade's two per-chunk values,
 * generation and surface revision, from the source into the new object. The copy runs at
 * constructor return, once the new object exists. Without it, the built chunk would not carry the
 * values that were read into the source, and any later write would not save them.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftTerrainUpgrade;

import net.minecraft.class_2818;
import net.minecraft.class_2839;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2818.class)
public abstract class SiftLevelChunkGenerationMixin {
    @Inject(method = "<init>(Lnet/minecraft/class_3218;Lnet/minecraft/class_2839;Lnet/minecraft/class_2818$class_6829;)V",
            at = @At("RETURN"), require = 1)
    private void theSift$copyGeneration(class_3218 level, class_2839 source, class_2818.class_6829 processor,
                                        CallbackInfo callback) {
        // The two copies are independent of each other, so their order has no effect.
        SiftTerrainUpgrade.data((class_2818) (Object) this)
                .theSift$generation(SiftTerrainUpgrade.data(source).theSift$generation());
        SiftTerrainUpgrade.data((class_2818) (Object) this)
                .theSift$surfaceRevision(SiftTerrainUpgrade.data(source).theSift$surfaceRevision());
    }
}
