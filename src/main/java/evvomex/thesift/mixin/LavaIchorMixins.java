/*
 * Holds three Mixin injections that turn fluid contact with ichor into solid blocks and fire level
 * event 1501 at each changed position. Contact runs at the head of class_2404.method_10316 and
 * replaces a class_2246.field_10164 state that touches ichor, and no other field_15517 fluid, with
 * field_10540 or cobbled siftslate. DownwardContact runs after method_9615 and turns ichor below
 * such a block, or ichor under a field_15518 fluid, into siftslate. Flow intercepts downward
 * spread in class_3616.method_15745 into an ichor cell and places siftslate there instead.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3616;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class LavaIchorMixins {
    private LavaIchorMixins() {
    }

    @Mixin(class_2404.class)
    public abstract static class Contact {
        @Inject(method = "method_10316", at = @At("HEAD"), cancellable = true)
        private void theSift$solidifyLava(class_1937 level, class_2338 position, class_2680 state, CallbackInfoReturnable<Boolean> cir) {
            // Only a field_10164 state is handled; any other state falls through to the original
            // method unchanged.
            if (!state.method_27852(class_2246.field_10164)) return;

            boolean touchedIchor = false;
            boolean touchedOtherWater = false;
            for (class_2350 direction : class_2404.field_34006) {
                // Each direction in class_2404.field_34006 is checked through the cell reached by
                // its opposite.
                class_3610 neighbor = level.method_8316(position.method_10093(direction.method_10153()));
                // Ichor is tested first, so an ichor cell never counts as other water even if it
                // also carries field_15517.
                if (IchorWaterlogging.isIchor(neighbor.method_15772())) {
                    touchedIchor = true;
                } else if (neighbor.method_15767(class_3486.field_15517)) {
                    touchedOtherWater = true;
                }
            }
            // Converts only when ichor was touched and nothing else with field_15517 was; one
            // ichor neighbour plus one ordinary water neighbour leaves the original behaviour in
            // place.
            if (touchedOtherWater || !touchedIchor) return;

            // A source fluid state (method_15771) becomes field_10540; any other state becomes
            // cobbled siftslate.
            class_2680 solid = level.method_8316(position).method_15771()
                    ? class_2246.field_10540.method_9564()
                    : ModBlocks.COBBLED_SIFTSLATE.method_9564();
            level.method_8501(position, solid);
            level.method_20290(1501, position, 0);
            // Setting false cancels the original method, so its own reaction does not also run on
            // the replaced block.
            cir.setReturnValue(false);
        }
    }

    @Mixin(class_2404.class)
    public abstract static class DownwardContact {
        @Inject(method = "method_9615", at = @At("TAIL"))
        private void theSift$solidifyIchorBelow(class_2680 state, class_1937 level, class_2338 position, class_2680 neighborState, boolean movedByPiston, CallbackInfo callback) {
            // Nothing happens when level.method_8608() is true.
            if (level.method_8608()) return;

            class_2338 ichorPosition;
            // A field_10164 state still present in the world targets the cell below it, while an
            // ichor state with a field_15518 fluid directly above targets its own position.
            if (state.method_27852(class_2246.field_10164) && level.method_8320(position).method_27852(class_2246.field_10164)) {
                ichorPosition = position.method_10074();
            } else if (IchorWaterlogging.isIchor(state.method_26227().method_15772()) && level.method_8316(position.method_10084()).method_15767(class_3486.field_15518)) {
                ichorPosition = position;
            } else {
                return;
            }

            class_2680 ichorState = level.method_8320(ichorPosition);
            // The target must still be a class_2404 block holding ichor, so a cell that already
            // solidified is left alone.
            if (!(ichorState.method_26204() instanceof class_2404) || !IchorWaterlogging.isIchor(ichorState.method_26227().method_15772())) return;

            level.method_8652(ichorPosition, ModBlocks.SIFTSLATE.method_9564(), 3);
            level.method_20290(1501, ichorPosition, 0);
        }
    }

    @Mixin(class_3616.class)
    public abstract static class Flow {
        @Inject(method = "method_15745", at = @At("HEAD"), cancellable = true)
        private void theSift$solidifyOnFlow(class_1936 level, class_2338 position, class_2680 state, class_2350 direction, class_3610 fluidState, CallbackInfo callback) {
            // Only downward spread (field_11033) from a class_2404 block is intercepted.
            if (direction != class_2350.field_11033 || !(state.method_26204() instanceof class_2404)) return;

            class_3610 downstream = level.method_8316(position);
            if (!IchorWaterlogging.isIchor(downstream.method_15772())) return;

            level.method_8652(position, ModBlocks.SIFTSLATE.method_9564(), 3);
            level.method_20290(1501, position, 0);
            // Cancelling stops the original spread from overwriting the siftslate just placed.
            callback.cancel();
        }
    }
}
