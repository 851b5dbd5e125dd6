/*
 * Adds a petting routine to class_7260 that runs on the server. A calm instance periodically looks
 * for the nearest DarkSnifferEntity that reports itself available, walks to it, and ends the
 * session after a fixed count of close ticks. Session state lives in per-instance fields: the
 * target, the approach and petting counters, and the search cooldown. A boolean data-tracker entry
 * exposes the active state through theSift$isPettingDarkSniffer. Each way a session ends goes
 * through theSift$stopPetting, which resets the fields and rolls the next cooldown. The mixin also
 * keeps instances from targeting any SculkerFamily member.
 */
package evvomex.thesift.mixin;

import java.util.Comparator;

import evvomex.thesift.entity.DarkSnifferEntity;
import evvomex.thesift.entity.SculkerFamily;
import evvomex.thesift.entity.WardenPettingAccess;

import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_4050;
import net.minecraft.class_4140;
import net.minecraft.class_7253;
import net.minecraft.class_7260;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7260.class)
public abstract class WardenDarkSnifferMixin implements WardenPettingAccess {
    /**
     * The flag is created with method_12791 for class_7260; its default of false is supplied in
     * theSift$definePettingFlag.
     */
    @Unique
    private static final class_2940<Boolean> THE_SIFT$PETTING = class_2945.method_12791(class_7260.class,
            class_2943.field_13323);
    @Unique
    private static final double THE_SIFT$SEARCH_RANGE = 18.0D;
    /**
     * Kept squared because it is compared against method_5858 results: 3.5 * 3.5 = 12.25.
     */
    @Unique
    private static final double THE_SIFT$PETTING_DISTANCE_SQUARED = 3.5D * 3.5D;
    /**
     * Close-contact ticks before a session counts as completed; the sniffer is first reserved for
     * this plus 160, which is 260.
     */
    @Unique
    private static final int THE_SIFT$PETTING_DURATION = 100;

    @Unique
    private DarkSnifferEntity theSift$pettingTarget;
    @Unique
    private int theSift$pettingTicks;
    @Unique
    private int theSift$approachTicks;
    /**
     * -1 means no delay has been rolled yet, so the first server tick rolls one instead of
     * searching at once.
     */
    @Unique
    private int theSift$pettingSearchCooldown = -1;

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void theSift$definePettingFlag(class_2945.class_9222 builder, CallbackInfo ci) {
        builder.method_56912(THE_SIFT$PETTING, false);
    }

    /**
     * Cancelling at head with false keeps SculkerFamily members out of the original method_42206
     * logic entirely.
     */
    @Inject(method = "method_42206", at = @At("HEAD"), cancellable = true)
    private void theSift$neverTargetSculkers(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        if (SculkerFamily.contains(entity)) cir.setReturnValue(false);
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void theSift$tickDarkSnifferPetting(CallbackInfo ci) {
        class_7260 warden = (class_7260) (Object) this;
        // Only a class_3218 level runs the routine; the target field is therefore set only there.
        if (!(warden.method_37908() instanceof class_3218 serverLevel)) return;

        if (theSift$pettingTarget != null) {
            theSift$tickActivePetting(warden, serverLevel);
            return;
        }

        if (theSift$pettingSearchCooldown < 0) {
            theSift$pettingSearchCooldown = theSift$randomDelay(warden, 800, 1600);
        }
        // The post-decrement counts down once per tick. At 0 the search is allowed and the counter
        // drops to -1. If the warden isn't calm at that point, the next tick rolls a fresh 800 +
        // method_43048(1601) delay.
        if (theSift$pettingSearchCooldown-- > 0 || !theSift$isCompletelyCalm(warden)) return;

        // Keeps sniffers that pass isAvailableForWardenPetting within the warden's method_5829 box
        // widened by method_1014(18), then picks the smallest method_5858 value.
        DarkSnifferEntity candidate = serverLevel.method_8390(DarkSnifferEntity.class,
                        warden.method_5829().method_1014(THE_SIFT$SEARCH_RANGE), DarkSnifferEntity::isAvailableForWardenPetting)
                .stream()
                .min(Comparator.comparingDouble(warden::method_5858))
                .orElse(null);
        if (candidate == null) {
            // An empty search waits 300 + method_43048(301) ticks before trying again.
            theSift$pettingSearchCooldown = theSift$randomDelay(warden, 300, 300);
            return;
        }

        theSift$pettingTarget = candidate;
        theSift$approachTicks = 0;
        theSift$pettingTicks = 0;
        // The cooldown stays at -1 during a session, since the branch above returns before the
        // countdown is reached.
        candidate.beginWardenPetting(warden, THE_SIFT$PETTING_DURATION + 160);
    }

    @Unique
    private void theSift$tickActivePetting(class_7260 warden, class_3218 serverLevel) {
        DarkSnifferEntity target = theSift$pettingTarget;
        // Any of these ends the session as incomplete: no target, method_5805 false, a different
        // level, a squared distance above 324, or a warden that is no longer calm.
        if (target == null || !target.method_5805() || target.method_37908() != warden.method_37908()
                || warden.method_5858(target) > 18.0D * 18.0D || !theSift$isCompletelyCalm(warden)) {
            theSift$stopPetting(warden, false);
            return;
        }

        warden.method_5988().method_6226(target, 22.0F, 22.0F);
        // Renewed with 12 on every active tick, so the reservation is refreshed for as long as the
        // session lasts.
        target.beginWardenPetting(warden, 12);
        // Beyond 12.25 squared distance the warden keeps calling method_6335 toward the target at
        // 0.55. More than 240 such ticks aborts the attempt.
        if (warden.method_5858(target) > THE_SIFT$PETTING_DISTANCE_SQUARED) {
            if (++theSift$approachTicks > 240) {
                theSift$stopPetting(warden, false);
                return;
            }
            warden.method_5942().method_6335(target, 0.55D);
            return;
        }

        // Navigation stops and the flag rises only in range. pettingTicks advances only here, so
        // approach time doesn't count toward the 100.
        warden.method_5942().method_6340();
        warden.method_5841().method_12778(THE_SIFT$PETTING, true);
        // Emits one particle at pettingTicks 8, 28, 48, 68 and 88, positioned at method_23318 plus
        // method_17682 plus 0.35.
        if (theSift$pettingTicks % 20 == 8) {
            serverLevel.method_14199(
                    class_2398.field_11201,
                    target.method_23317(), target.method_23318() + target.method_17682() + 0.35D, target.method_23321(),
                    1, 0.18D, 0.08D, 0.18D, 0.0D);
        }
        // Pre-increment, so the 100th close tick completes the session.
        if (++theSift$pettingTicks >= THE_SIFT$PETTING_DURATION) {
            theSift$stopPetting(warden, true);
        }
    }

    @Unique
    private static boolean theSift$isCompletelyCalm(class_7260 warden) {
        return warden.method_5805()
                && warden.method_18376() == class_4050.field_18076
                && warden.method_42214() == class_7253.field_38120
                && warden.method_5968() == null
                && warden.method_42215().isEmpty()
                && warden.method_51298().method_51394() == null
                && !warden.method_18868().method_18896(class_4140.field_22355)
                && !warden.method_18868().method_18896(class_4140.field_38108)
                && !warden.method_18868().method_18896(class_4140.field_38109)
                && !warden.method_18868().method_18896(class_4140.field_38111)
                && !warden.method_18868().method_18896(class_4140.field_38107);
    }

    @Unique
    private void theSift$stopPetting(class_7260 warden, boolean completed) {
        // Releases the sniffer's reservation before the reference is dropped.
        if (theSift$pettingTarget != null) theSift$pettingTarget.endWardenPetting(warden);
        theSift$pettingTarget = null;
        theSift$pettingTicks = 0;
        theSift$approachTicks = 0;
        warden.method_5841().method_12778(THE_SIFT$PETTING, false);
        // Rolls 2400 + method_43048(2401) after a completed session and 600 + method_43048(601)
        // after an aborted one.
        theSift$pettingSearchCooldown = completed ? theSift$randomDelay(warden, 2400, 2400)
                : theSift$randomDelay(warden, 600, 600);
    }

    @Unique
    private static int theSift$randomDelay(class_7260 warden, int minimum, int variation) {
        // With minimum 800 and variation 1600, the bound passed to method_43048 is 1601.
        return minimum + warden.method_59922().method_43048(variation + 1);
    }

    @Override
    public boolean theSift$isPettingDarkSniffer() {
        return ((class_7260) (Object) this).method_5841().method_12789(THE_SIFT$PETTING);
    }
}
