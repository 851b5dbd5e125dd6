/*
 * Ends one update of a class_7128.class_7129 early in the Sift. This happens when the spreader's
 * method_41492 is true and the holder from method_23753 at field_37625 does not match
 * TheSiftDimension.CORRUPTED_SIFT. In that case field_37626 is set to 0 and method_41499 returns
 * before its body; in any other case the vanilla body runs.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_7128;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7128.class_7129.class)
public abstract class SiftSculkWorldgenMixin {
    @Shadow private class_2338 field_37625;
    @Shadow private int field_37626;

    @Inject(method = "method_41499", at = @At("HEAD"), cancellable = true)
    private void theSift$caveBoundary(class_1936 level, class_2338 origin, class_5819 random,
                                      class_7128 spreader, boolean worldGeneration,
                                      CallbackInfo callback) {
        if (!spreader.method_41492() || !(level instanceof class_5281 serverLevel)
                || !serverLevel.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
                || serverLevel.method_23753(field_37625).method_40225(TheSiftDimension.CORRUPTED_SIFT)) return;
        // The field is zeroed as well as the call cancelled, so the cursor does not carry its old
        // count into the next call.
        field_37626 = 0;
        callback.cancel();
    }
}
