/*
 * Before class_7744.method_45656 runs, reassigns the screen's field_40435 texture by the block of
 * the given state. The overgrown willow hanging and wall hanging signs get THE_SIFT$TEXTURE, and
 * the ash willow pair gets the ash_willow texture. Any other block leaves the field unchanged.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.block.ModBlocks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7744;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_7744.class)
public abstract class WillowHangingSignEditScreenMixin {

    private static final class_2960 THE_SIFT$TEXTURE = class_2960.method_60655(
            "the_sift", "textures/gui/hanging_signs/overgrown_willow.png");

    @Shadow @Final @Mutable private class_2960 field_40435;

    /**
     * Runs at HEAD, so method_45656 reads the swapped texture within the same call.
     */
    @Inject(method = "method_45656", at = @At("HEAD"))
    private void theSift$useWillowTexture(class_332 graphics, class_2680 state, CallbackInfo ci) {
        if (state.method_27852(ModBlocks.OVERGROWN_WILLOW_HANGING_SIGN)
                || state.method_27852(ModBlocks.OVERGROWN_WILLOW_WALL_HANGING_SIGN)) {
            field_40435 = THE_SIFT$TEXTURE;
        }
        if (state.method_27852(ModBlocks.ASH_WILLOW_HANGING_SIGN)
                || state.method_27852(ModBlocks.ASH_WILLOW_WALL_HANGING_SIGN)) {
            // Unlike the overgrown texture, this identifier is rebuilt on every call instead of
            // being kept in a constant.
            field_40435 = class_2960.method_60655("the_sift", "textures/gui/hanging_signs/ash_willow.png");
        }
    }
}
