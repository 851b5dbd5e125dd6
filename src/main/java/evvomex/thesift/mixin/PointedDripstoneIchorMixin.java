/*
 * Lets class_5689 drip ichor when an ICHOR source sits within 13 blocks above. method_32772 is
 * then replaced by a transfer that schedules a tick on the cauldron below the tip, and
 * method_32775 reports ICHOR where it would otherwise return field_15906.
 * theSift$hasIchorSourceAbove is the shared test for both.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_5689;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5689.class)
public abstract class PointedDripstoneIchorMixin {
    @Inject(method = "method_32772", at = @At("HEAD"), cancellable = true)
    private static void theSift$transferIchor(class_2680 state, class_3218 level, class_2338 position, float chance, CallbackInfo callback) {
        if (!theSift$hasIchorSourceAbove(level, position)) return;

        // Once ichor is found above, the original method never runs, even when the chance check or
        // a lookup below then gives up.
        callback.cancel();
        // chance must be below 0.17578125F; 0.1F proceeds, while 0.2F returns with nothing
        // scheduled.
        if (chance >= 0.17578125F) return;
        // Only the root segment of a stalactite transfers.
        if (level.method_8320(position.method_10086(1)).method_26204() == state.method_26204()) return;

        // A null from this lookup or the cauldron lookup ends the transfer.
        class_2338 tip = SpeleothemInvoker.theSift$findTip(state, level, position, 11, false);
        if (tip == null) return;

        class_2338 cauldron = PointedDripstoneInvoker.theSift$findFillableCauldron(level, tip, ModFluids.ICHOR);
        if (cauldron == null) return;

        level.method_20290(1504, tip, 0);
        // Delay grows with drop height: a tip at y 40 over a cauldron at y 30 gives 50 + 40 - 30 =
        // 60.
        int fillDelay = 50 + tip.method_10264() - cauldron.method_10264();
        level.method_39279(cauldron, level.method_8320(cauldron).method_26204(), fillDelay);
    }

    @Inject(method = "method_32775", at = @At("RETURN"), cancellable = true)
    private static void theSift$resolveIchorDrip(class_3218 level, class_2338 position, CallbackInfoReturnable<class_3611> callback) {
        // Only a field_15906 result is overridden, so any fluid the original method found takes
        // precedence over ichor.
        if (callback.getReturnValue() == class_3612.field_15906 && theSift$hasIchorSourceAbove(level, position)) {
            callback.setReturnValue(ModFluids.ICHOR);
        }
    }

    private static boolean theSift$hasIchorSourceAbove(class_3218 level, class_2338 position) {
        // Scans offsets 1 through 13 and stops at the first ICHOR or FLOWING_ICHOR cell; the
        // result is whether that cell is a source, so flowing ichor nearer than a source yields
        // false.
        for (int offset = 1; offset < 14; offset++) {
            class_3611 fluid = level.method_8316(position.method_10086(offset)).method_15772();
            if (fluid == ModFluids.ICHOR || fluid == ModFluids.FLOWING_ICHOR) {
                return level.method_8316(position.method_10086(offset)).method_15771();
            }
        }
        return false;
    }
}
