/*
 * Changes class_1536 behaviour while its block position holds IchorFluid at or below the fluid
 * surface: bite state is cleared, and the hook sinks slowly under drag instead of running its own
 * tick. At the head of method_5773 it runs the parent class_1676 tick, handles a null owner and
 * the server-side method_6959 check, then applies its own velocity and cancels the original tick.
 * The head of method_6957 also clears bite state in ichor, so that method runs with the bite
 * fields zeroed.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorFluid;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1536.class)
public abstract class IchorFishingHookMixin extends class_1676 {
    @Shadow @Final private static class_2940<Boolean> field_23234;
    @Shadow private boolean field_23232;
    @Shadow private boolean field_23134;
    @Shadow private int field_7173;
    @Shadow private int field_7174;
    @Shadow private int field_7172;
    @Shadow private int field_7167;
    @Shadow private class_1297 field_7165;

    @Shadow public abstract class_1657 method_6947();

    @Shadow private boolean method_6959(class_1657 player) {
        throw new AssertionError();
    }

    protected IchorFishingHookMixin(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    /**
     * True when the fluid is IchorFluid and Y is at most 0.05 above the block's Y plus the fluid
     * height. Example: at block Y 60 with height 0.875, any Y up to 60.925 counts.
     */
    @Unique
    private boolean theSift$inIchor() {
        class_2338 pos = method_24515();
        class_3610 fluid = method_37908().method_8316(pos);
        return fluid.method_15772() instanceof IchorFluid
                && method_23318() <= pos.method_10264() + fluid.method_15763(method_37908(), pos) + 0.05d;
    }

    /**
     * Clears both flags, three counters and the synced value field_23234. It is called every tick
     * in ichor and before method_6957.
     */
    @Unique
    private void theSift$cancelBite() {
        field_23232 = false;
        field_23134 = false;
        field_7173 = 0;
        field_7174 = 0;
        field_7172 = 0;
        method_5841().method_12778(field_23234, false);
    }

    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void theSift$sinkWithoutFishing(CallbackInfo ci) {
        // With field_7165 set, the original tick runs unchanged even in ichor.
        if (field_7165 == null && theSift$inIchor()) {
            theSift$cancelBite();
            // Calls the class_1676 tick directly; class_1536's own tick body is cancelled below in
            // every branch.
            super.method_5773();
            class_1657 owner = method_6947();
            if (owner == null) {
                method_31472();
                ci.cancel();
            } else if (!method_37908().method_8608() && method_6959(owner)) {
                ci.cancel();
            } else {
                // While method_24828 holds, field_7167 counts up and the hook is removed at 1,200
                // consecutive ticks; any other tick resets the count.
                if (method_24828()) {
                    if (++field_7167 >= 1_200) method_31472();
                } else field_7167 = 0;

                if (!method_31481()) {
                    class_243 old = method_18798();
                    // Horizontal speed decays by 0.8 per tick. Vertical speed is 0.8 times the old
                    // value minus 0.005, clamped to [-0.035, 0]. Example: old -0.02 gives -0.021,
                    // and old 0.1 gives 0, so the hook never rises.
                    class_243 velocity = new class_243(old.field_1352 * 0.8d,
                            Math.max(-0.035d, Math.min(0d, old.field_1351 * 0.8d - 0.005d)),
                            old.field_1350 * 0.8d);
                    method_18799(velocity);
                    method_5784(class_1313.field_6308, velocity);
                    method_26962();
                }
                ci.cancel();
            }
        }
    }

    @Inject(method = "method_6957", at = @At("HEAD"))
    private void theSift$noCatchInIchor(class_1799 rod, CallbackInfoReturnable<Integer> cir) {
        if (theSift$inIchor()) theSift$cancelBite();
    }
}
