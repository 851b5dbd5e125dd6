/*
 * Runs at the head of class_1706's method_24928. When CharoiteEnchanting.blocksAnvil rejects the
 * stacks in slots 0 and 1, it sets slot 2 to field_8037, sets field_7770 to 1, and cancels the
 * rest of the original method. For any other pair the original runs unchanged.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.item.CharoiteEnchanting;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilMenuMixin {
    @Shadow @Final private class_3915 field_7770;

    @Inject(method = "method_24928", at = @At("HEAD"), cancellable = true)
    private void theSift$blockCharoiteCombination(CallbackInfo ci) {
        class_1706 menu = (class_1706) (Object) this;
        class_1799 base = menu.method_7611(0).method_7677();
        class_1799 addition = menu.method_7611(1).method_7677();
        if (!CharoiteEnchanting.blocksAnvil(base, addition)) {
            return;
        }

        // Because the original is cancelled, slot 2 is cleared here so no output from an earlier
        // input pair stays behind.
        menu.method_7611(2).method_7673(class_1799.field_8037);
        field_7770.method_17404(1);
        ci.cancel();
    }
}
