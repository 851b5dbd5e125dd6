/*
 * In the Sift, refuses class_3233.method_30092 writes of five specific class_2246 blocks,
 * returning false without placing anything. This happens only when the position passes
 * method_37368 and SiftSnowyPeakSurface.rejectsSculk agrees. Any other block, level or position
 * falls through to the vanilla method.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftSnowyPeakSurface;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3233.class)
public abstract class SiftSnowySculkPlacementMixin {
    @Inject(method = "method_30092", at = @At("HEAD"), cancellable = true)
    private void theSift$protectSnow(class_2338 position, class_2680 state, int flags, int maximumCount,
                                     CallbackInfoReturnable<Boolean> callback) {
        class_2248 block = state.method_26204();
        // The block check comes first, so most writes return before the level key and surface
        // lookups are made.
        if (block != class_2246.field_37568 && block != class_2246.field_37569
                && block != class_2246.field_28108 && block != class_2246.field_37571
                && block != class_2246.field_37570) return;

        class_3233 level = (class_3233) (Object) this;
        // method_37368 must pass before rejectsSculk is asked, so that method is only consulted
        // for positions this check accepts.
        if (!level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
                || !level.method_37368(position)
                || !SiftSnowyPeakSurface.rejectsSculk(level, position)) return;
        callback.setReturnValue(false);
    }
}
