/*
 * Hooks the read and write methods of class_2852 so that SiftTerrainUpgrade can carry its own data
 * in each chunk's saved root tag. On read, the loaded class_2839 is passed through
 * SiftTerrainUpgrade.load together with the same root tag, and whatever load returns replaces the
 * vanilla result. On write, the finished tag and the source chunk go to SiftTerrainUpgrade.write
 * after the vanilla method has filled the tag. With require = 1, Mixin fails at startup if either
 * target is not found.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftTerrainUpgrade;

import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_2839;
import net.minecraft.class_2852;
import net.minecraft.class_3218;
import net.minecraft.class_4153;
import net.minecraft.class_9240;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2852.class)
public abstract class SiftChunkSerializerMixin {
    @Inject(method = "method_12395", at = @At("RETURN"), require = 1, cancellable = true)
    private static void theSift$readGeneration(class_3218 level, class_4153 poi, class_9240 storage,
                                               class_1923 position, class_2487 root, CallbackInfoReturnable<class_2839> callback) {
        // A null result is passed on unchanged, so load is only ever given an existing chunk.
        if (callback.getReturnValue() != null) callback.setReturnValue(SiftTerrainUpgrade.load(level, root, callback.getReturnValue()));
    }

    @Inject(method = "method_12410", at = @At("RETURN"), require = 1)
    private static void theSift$writeGeneration(class_3218 level, class_2791 chunk, CallbackInfoReturnable<class_2487> callback) {
        SiftTerrainUpgrade.write(level, callback.getReturnValue(), chunk);
    }
}
