/*
 * Extends two placement checks of class_8237 to accept the mod's soil blocks by returning true at
 * the head of each when theSift$isSiftSoil matches, and otherwise letting the original check run.
 * method_9695 tests the given state itself, while method_9558 tests the block below the position.
 * The soil set lives in one helper so both checks stay in agreement.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4538;
import net.minecraft.class_8237;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8237.class)
public abstract class PitcherCropBlockMixin {
    @Inject(method = "method_9695", at = @At("HEAD"), cancellable = true)
    private void theSift$allowSiftSoil(class_2680 state, class_1922 level, class_2338 position, CallbackInfoReturnable<Boolean> callback) {
        // Only ever forces true; a non-matching state keeps whatever the original method_9695
        // decides, so the usual soil rules still apply.
        if (theSift$isSiftSoil(state)) {
            callback.setReturnValue(true);
        }
    }

    @Inject(method = "method_9558", at = @At("HEAD"), cancellable = true)
    private void theSift$allowGeneratedBulbsInCaves(class_2680 state, class_4538 level, class_2338 position, CallbackInfoReturnable<Boolean> callback) {
        // Tests the block directly under position (method_10074), not the passed state.
        if (theSift$isSiftSoil(level.method_8320(position.method_10074()))) {
            callback.setReturnValue(true);
        }
    }

    /**
     * Matches twelve specific blocks by identity; a block added here is accepted by both checks at
     * once.
     */
    private static boolean theSift$isSiftSoil(class_2680 state) {
        return state.method_27852(ModBlocks.SIFTSLATE)
                || state.method_27852(ModBlocks.HEALTHY_SCULK)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                || state.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                || state.method_27852(ModBlocks.OVERGROWN_WILLOW_FOLIAGE)
                || state.method_27852(ModBlocks.ASH_WILLOW_FOLIAGE)
                || state.method_27852(ModBlocks.CORAL_SOIL)
                || state.method_27852(ModBlocks.CORAL_GROWTH)
                || state.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH);
    }
}
