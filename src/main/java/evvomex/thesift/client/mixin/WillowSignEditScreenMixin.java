/*
 * Replaces the board drawing in class_498.method_45656 for the four willow sign blocks. The
 * texture comes from the_sift's textures/gui/signs folder, named by wood type, and the default
 * drawing is cancelled. Every other block returns early, and the original method draws its board
 * as usual.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.block.ModBlocks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2508;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_498;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_498.class)
public abstract class WillowSignEditScreenMixin {

    @Inject(method = "method_45656", at = @At("HEAD"), cancellable = true)
    private void theSift$willowBoard(class_332 graphics, class_2680 state, CallbackInfo ci) {
        // The wood name becomes part of the texture path. Blocks outside both pairs return before
        // any drawing.
        String wood;
        if (state.method_27852(ModBlocks.OVERGROWN_WILLOW_SIGN)
                || state.method_27852(ModBlocks.OVERGROWN_WILLOW_WALL_SIGN)) {
            wood = "overgrown_willow";
        } else if (state.method_27852(ModBlocks.ASH_WILLOW_SIGN)
                || state.method_27852(ModBlocks.ASH_WILLOW_WALL_SIGN)) {
            wood = "ash_willow";
        } else {
            return;
        }

        class_2960 texture = class_2960.method_60655("the_sift", "textures/gui/signs/" + wood + ".png");
        // class_2508 blocks draw all 26 rows of the 24 by 26 texture. Other willow signs draw only
        // the top 12 rows.
        int height = state.method_26204() instanceof class_2508 ? 26 : 12;
        // Moves down 27 units, then scales x and y by 3.9. The texture drawn at -12, -13 is
        // centred on that point, and its 24 by 26 pixels span about 94 by 101 units.
        graphics.method_51448().method_46416(0.0F, 27.0F, 0.0F);
        graphics.method_51448().method_22905(3.9F, 3.9F, 1.0F);
        graphics.method_25290(texture, -12, -13, 0.0F, 0.0F, 24, height, 24, 26);
        // Cancelling skips the original board drawing for the willow signs only.
        ci.cancel();
    }
}
