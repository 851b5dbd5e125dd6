/*
 * After class_4862.method_24923 finishes, awards the_sift/skys_no_longer_a_limit when a class_3222
 * player produced a monarch elytra.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_4862;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4862.class)
public abstract class MonarchSmithingAdvancementMixin {
    /**
     * require = 1 makes mixin application fail if this injection point is not found.
     */
    @Inject(method = "method_24923", at = @At("TAIL"), require = 1)
    private void theSift$crafted(class_1657 player, class_1799 recipeStack, CallbackInfo callback) {
        // Players that are not class_3222 are skipped, since award takes a class_3222.
        if (player instanceof class_3222 serverPlayer
                && recipeStack.method_31574(ModItems.MONARCH_ELYTRA)) {
            ModAdvancements.award(serverPlayer, "the_sift/skys_no_longer_a_limit");
        }
    }
}
