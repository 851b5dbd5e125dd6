/*
 * Runs the dark sniffer. A static infection counter, driven from outside for every sniffer, turns
 * a plain sniffer into this type. Each instance then moves between three server-side states kept
 * in tick counters. A warden claims it with beginWardenPetting and releases it with
 * endWardenPetting, and while pettingTicks runs the sniffer stands still and faces that warden.
 * Damage from a living non-sculker arms sniffCharge, which cancels petting and blocks new petting.
 * When the charge runs out the sonic sniff fires, and sniffCooldown stops the next hit from arming
 * another for 100 ticks.
 */
package evvomex.thesift.entity;

import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftSculkBlobResidents;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7260;
import net.minecraft.class_8153;

/**
 * The sculk-grown sniffer of the Sift. Calm wardens come to pet it, and it holds still for them.
 * When something outside the sculker family hurts it, it draws a deep breath and releases a sonic
 * sniff that throws everything nearby away from it. A plain sniffer that stands on sculk in the
 * Sift turns into one.
 */
public final class DarkSnifferEntity extends class_8153 {
    public static final float WIDTH = 1.9F;
    public static final float HEIGHT = 1.75F;
    public static final float EYE_HEIGHT = 1.05F;
    /** Ticks a plain sniffer spends infected, and shaking, before it turns. */
    public static final int INFECTION_TICKS = 600;
    /**
     * From the hit that arms it to the sniff there are 20 ticks of standing still, then 100 more
     * before another hit can arm one, so there is at most one sniff per 120 ticks.
     */
    private static final int SNIFF_CHARGE_TICKS = 20;
    private static final int SNIFF_COOLDOWN_TICKS = 100;
    private static final double SNIFF_RANGE = 6.0D;

    /**
     * Set by beginWardenPetting. Cleared when pettingTicks runs out or when the same warden calls
     * endWardenPetting.
     */
    private class_7260 pettingWarden;
    private int pettingTicks;
    private int sniffCharge;
    private int sniffCooldown;

    public DarkSnifferEntity(class_1299<? extends class_8153> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // Mob defaults with 24 maximum health and a slow movement speed of 0.1.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 24.0D)
                .method_26868(class_5134.field_23719, 0.1D);
    }

    /**
     * Only in the Sift, on a floor with a sturdy top. Natural spawns are refused where the sculk
     * blob residents own the ground, and count against the dark sniffer cap of SculkerPopulation.
     */
    public static boolean checkDarkSnifferSpawnRules(class_1299<DarkSnifferEntity> type, class_5425 level,
                                                     class_3730 reason, class_2338 pos, class_5819 random) {
        class_2338 below = pos.method_10074();
        // Any other spawn reason skips the blob and population checks and needs only the Sift and
        // a floor whose top face is sturdy.
        boolean natural = reason == class_3730.field_16459 || reason == class_3730.field_16472;
        // && binds tighter than ||, so the last two lines read as !natural || (not blocked &&
        // under the cap).
        return level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
                && level.method_8320(below).method_26206(level, below, class_2350.field_11036)
                && (!natural || !SiftSculkBlobResidents.blocksNaturalSpawn(level, pos)
                && SculkerPopulation.canSpawn(level, pos, false));
    }

    /**
     * Called every tick for every sniffer by SnifferInfectionMixin with the sniffer's infection
     * ticks; returns the new count. Infection starts on sculk in the Sift, then runs its course
     * wherever the sniffer goes, and ends with the sniffer replaced by a dark sniffer.
     */
    public static int tickInfection(class_8153 sniffer, int ticks) {
        // Dead sniffers, client copies and sniffers that are already dark always report 0, which
        // resets the count.
        if (sniffer instanceof DarkSnifferEntity || !(sniffer.method_37908() instanceof class_3218 level)
                || !sniffer.method_5805()) {
            return 0;
        }
        // Only the first step needs the Sift and sculk under the sniffer's feet. Once ticks is
        // above 0 the count keeps climbing wherever the sniffer is.
        if (ticks == 0 && !(level.method_27983().equals(TheSiftDimension.LEVEL_KEY)
                && level.method_8320(sniffer.method_24515().method_10074()).method_27852(class_2246.field_37568))) {
            return 0;
        }
        // Example: a call with 599 makes 600, which is not below INFECTION_TICKS, so the sniffer
        // converts. From a clean start that takes 600 calls.
        if (++ticks < INFECTION_TICKS) {
            return ticks;
        }
        // The old sniffer is replaced by a DARK_SNIFFER, and the 0 returned resets the count
        // handed back to the caller.
        sniffer.method_29243(ModEntities.DARK_SNIFFER, false);
        return 0;
    }

    /** A warden may start petting a living sniffer that no warden is petting and that is not mid-sniff. */
    public boolean isAvailableForWardenPetting() {
        return this.method_5805() && this.pettingTicks <= 0 && this.sniffCharge <= 0;
    }

    /** Holds still for the warden for at least the given ticks; the warden renews this while it pets. */
    public void beginWardenPetting(class_7260 warden, int ticks) {
        this.pettingWarden = warden;
        // Math.max means a renewal shorter than the time left never cuts the hold short, while
        // pettingWarden always takes the newest caller.
        this.pettingTicks = Math.max(this.pettingTicks, ticks);
    }

    public void endWardenPetting(class_7260 warden) {
        // Only the warden that holds the sniffer can release it. The damage handler passes the
        // current holder, which matches even when it is null, so a hit always zeroes pettingTicks.
        if (this.pettingWarden == warden) {
            this.pettingWarden = null;
            this.pettingTicks = 0;
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        // A sculker never provokes a sniff, and a sniff already charging or cooling down is not
        // restarted.
        if (hurt && !this.method_37908().method_8608() && source.method_5529() instanceof class_1309 attacker
                && !SculkerFamily.contains(attacker) && this.sniffCharge <= 0 && this.sniffCooldown <= 0) {
            this.sniffCharge = SNIFF_CHARGE_TICKS;
            // Cancelling petting here, together with sniffCharge being above 0, keeps wardens away
            // until the sniff is done.
            this.endWardenPetting(this.pettingWarden);
        }
        return hurt;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // All the state below is kept on the server only.
        if (!(this.method_37908() instanceof class_3218 level) || !this.method_5805()) {
            return;
        }
        if (this.pettingTicks > 0) {
            // Navigation is stopped on every tick of the hold, so any new path is dropped on the
            // next tick.
            this.method_5942().method_6340();
            if (this.pettingWarden != null) {
                this.method_5988().method_6226(this.pettingWarden, 30.0F, 30.0F);
            }
            // The decrement comes before the compare, so a hold of n ticks ends on the nth tick.
            if (--this.pettingTicks == 0) {
                this.pettingWarden = null;
            }
        }
        // The cooldown is set only when the sniff fires and must be 0 for a charge to start, so it
        // is already 0 throughout a charge.
        if (this.sniffCooldown > 0) {
            this.sniffCooldown--;
        }
        if (this.sniffCharge > 0) {
            this.method_5942().method_6340();
            // With 20 charge ticks, the sniff fires on the 20th server tick after the hit.
            if (--this.sniffCharge == 0) {
                this.sonicSniff(level);
            }
        }
    }

    /**
     * Throws every living non-sculker within SNIFF_RANGE away from the sniffer: up to 2 blocks per
     * tick horizontally right beside it, fading to nothing at the edge, and 0.5 upward.
     */
    private void sonicSniff(class_3218 level) {
        // The search box reaches SNIFF_RANGE in every direction, so entities in its corners fall
        // outside the horizontal distance check below. Height is limited only by the box.
        for (class_1309 victim : level.method_8390(class_1309.class, this.method_5829().method_1014(SNIFF_RANGE),
                entity -> entity != this && entity.method_5805() && !SculkerFamily.contains(entity))) {
            class_243 away = new class_243(victim.method_23317() - this.method_23317(), 0.0D,
                    victim.method_23321() - this.method_23321());
            double distance = away.method_1033();
            if (distance > SNIFF_RANGE) {
                continue;
            }
            // Example: at 3 blocks the push is 2 * (1 - 3/6) = 1 block per tick, and at 6 blocks
            // it is 0. An entity right on the sniffer's centre has no direction, so it is pushed
            // along +Z at full strength.
            class_243 push = (distance < 1.0E-4D ? new class_243(0.0D, 0.0D, 1.0D) : away.method_1029())
                    .method_1021(2.0D * (1.0D - distance / SNIFF_RANGE));
            // The push is added to the victim's current velocity, and the 0.5 lift applies at
            // every distance, even at the edge.
            victim.method_18799(victim.method_18798().method_1031(push.field_1352, 0.5D, push.field_1350));
            if (victim instanceof class_1657 player) {
                // The server sends the new velocity; the mark keeps it from being replayed on load.
                player.field_6037 = true;
                if (player instanceof SonicSniffMotionAccess motion) motion.theSift$markSonicSniffMotion();
            }
        }
        // The cooldown starts even when the sniff caught nothing.
        this.sniffCooldown = SNIFF_COOLDOWN_TICKS;
    }

    @Override
    public void method_5982() {
        // When SculkerPopulation.despawnCrowded returns true, the usual despawn check is skipped
        // for this tick.
        if (!SculkerPopulation.despawnCrowded(this)) super.method_5982();
    }
}
