/*
 * Adjusts two values read inside method_52370 of class_3218: the block taken from
 * class_2246.field_10477 and the result of a Math.min call. Both change only when the level's
 * method_27983() key equals TheSiftDimension.LEVEL_KEY; other levels keep the original values.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2248;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3218.class)
public abstract class ServerLevelWeatherMixin {
    /** Precipitation in the Sift places Ichor Snow instead of snow. */
    @ModifyExpressionValue(method = "method_52370",
            at = @At(value = "FIELD", target = "Lnet/minecraft/class_2246;field_10477:Lnet/minecraft/class_2248;"))
    private class_2248 theSift$useIchorSnowDuringPrecipitation(class_2248 original) {
        // Only the value read from that field is swapped; the rest of the method still runs on the
        // swapped block.
        return ((class_3218)(Object)this).method_27983().equals(TheSiftDimension.LEVEL_KEY)
            ? ModBlocks.ICHOR_SNOW : original;
    }

    /** Limits accumulated Ichor Snow in the Sift to two layers. */
    @ModifyExpressionValue(method = "method_52370",
            at = @At(value = "INVOKE", target = "Ljava/lang/Math;min(II)I"))
    private int theSift$capIchorSnowLayers(int original) {
        // Lowers any larger result to 2 and keeps smaller ones; e.g. 5 becomes 2 and 1 stays 1.
        return ((class_3218)(Object)this).method_27983().equals(TheSiftDimension.LEVEL_KEY)
            ? Math.min(original, 2) : original;
    }
}
