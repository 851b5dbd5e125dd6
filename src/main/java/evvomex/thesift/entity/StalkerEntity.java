/*
 * Defines a hostile mob animated through GeckoLib whose fighting is driven by the inner
 * ClawAttackGoal. In reach, the goal starts an eight-tick combo that calls cut at ticks 4 and 8.
 * Out of reach, it chases with pursue and may call dash. Dash writes the synced DASHING and
 * DASH_YAW values, and method_5773 then pins the body to that yaw each tick until a seven-tick
 * countdown ends or the speed dies. A thread-local holds a first cut's victim while its damage
 * call runs, so firstClawKnockbackStrength can scale that recipient's knockback.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.entity.ai.StalkerNavigation;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_4538;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class StalkerEntity extends class_1588 implements GeoEntity {
    public static final float MODEL_SCALE = 2.0F;
    public static final float WIDTH = 0.90999997F;
    public static final float HEIGHT = 2.375F;
    public static final float EYE_HEIGHT = 2.125F;
    private static final double MOVEMENT_SPEED = 0.35D;
    private static final double CHASE_SPEED = 1.2D;
    /**
     * Reach of the actual cut in cut(). Starting a combo needs the tighter 0.6, so the target can
     * drift a little during the four-tick windup and still be hit.
     */
    private static final double CLAW_REACH = 0.85D;
    public static final float CLAW_DAMAGE = 4.0F;
    public static final float LOW_HEALTH = 12.0F;
    /**
     * A combo runs ticks 1 to 8 after it starts; FIRST_CUT and SECOND_CUT are the ticks on which
     * cut() fires.
     */
    private static final int COMBO_LENGTH = 8;
    private static final int FIRST_CUT = 4;
    private static final int SECOND_CUT = 8;
    /**
     * Set only around the damage calls in cut() and clawContact, then restored to its previous
     * value, so a nested call on the same thread sees the outer victim again afterwards.
     */
    private static final ThreadLocal<class_1309> FIRST_CLAW_TARGET = new ThreadLocal<>();

    /**
     * Registered against this class, with defaults given in method_5693. It is written by dash()
     * and by the countdown in method_5773, and read by isDashing on every side.
     */
    private static final class_2940<Boolean> DASHING =
            class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    private static final class_2940<Float> DASH_YAW =
            class_2945.method_12791(StalkerEntity.class, class_2943.field_13320);
    /**
     * Damage type key "the_sift:stalker_followup", resolved in the registry field_42534 for a
     * second cut whose first cut connected.
     */
    private static final class_5321<class_8110> FOLLOWUP = class_5321.method_29179(class_7924.field_42534,
            class_2960.method_60655("the_sift", "stalker_followup"));

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation DASH = RawAnimation.begin().thenLoop("dash");
    /**
     * The attack plays once through thenPlay, unlike the looping movement clips, so each trigger
     * restarts a single swing.
     */
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Countdown set to 7 by dash(); only decremented where the level is a class_3218.
     */
    private int dashTicks;
    /**
     * Makes the attribute rewrite in method_5773 run on the first tick of each entity instance
     * only.
     */
    private boolean defaultsChecked;

    public StalkerEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 5;
        this.method_5942().method_6354(true);
    }

    /**
     * Of these bases, 35.0, MOVEMENT_SPEED, CLAW_DAMAGE and the final 1.0 are also the values
     * method_5773 writes over matching outdated bases.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 35.0D)
                .method_26868(class_5134.field_23721, CLAW_DAMAGE)
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED)
                .method_26868(class_5134.field_23717, 28.0D)
                .method_26868(class_5134.field_47761, 1.0D);
    }

    @Override
    public float method_6144(class_2338 pos, class_4538 level) {
        // Inside CORRUPTED_SIFT the score is the negated field_9282 light, so light 0 scores 0 and
        // light 15 scores -15, favouring the darkest spots.
        if (level.method_23753(pos).method_40225(TheSiftDimension.CORRUPTED_SIFT))
            return -level.method_8314(class_1944.field_9282, pos);
        return super.method_6144(pos, level);
    }

    public static boolean checkStalkerSpawnRules(class_1299<StalkerEntity> type, class_5425 level,
                                                 class_3730 reason, class_2338 pos, class_5819 random) {
        // The shared rule with scavenger set to false, so the stalker population checks are the
        // ones used.
        return checkSculkerSpawnRules(level, reason, pos, random, false);
    }

    static boolean checkSculkerSpawnRules(class_5425 level, class_3730 reason, class_2338 pos,
                                          class_5819 random, boolean scavenger) {
        var floor = level.method_8320(pos.method_10074());
        boolean corrupted = level.method_23753(pos).method_40225(TheSiftDimension.CORRUPTED_SIFT);
        // Only these two reasons count as ambient; they add the floor ban below and the
        // SculkerPopulation caps.
        boolean ambient = reason == class_3730.field_16459 || reason == class_3730.field_16472;
        // The tide is consulted only outside CORRUPTED_SIFT, so corrupted areas behave the same in
        // every tide.
        boolean endure = !corrupted
                && SiftTides.tide(level.method_8410().method_8532()) == SiftTides.Tide.ENDURE;
        // Needs a difficulty other than field_5801 and the LEVEL_KEY dimension. Light at pos must
        // be 0 in corrupted areas, and elsewhere only during ENDURE. A place gate then applies: a
        // corrupted area, a non-ambient spawn on field_37568, ORGANIC_DESERT at 1 in 8, or ENDURE
        // at 1 in 32. The floor must pass method_26206 upward, the ambient population cap must
        // allow it, and pos and the block above must both pass method_15769. Example: an ambient
        // spawn outside corrupted areas on field_37568 fails even though the place gate would
        // accept field_37568 for other reasons.
        return level.method_8407() != class_1267.field_5801
                && level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
                && (corrupted ? level.method_8314(class_1944.field_9282, pos) == 0
                : !endure || level.method_8314(class_1944.field_9282, pos) == 0)
                && (!ambient || corrupted || !floor.method_27852(class_2246.field_37568))
                && (corrupted || floor.method_27852(class_2246.field_37568) && !ambient
                || level.method_23753(pos).method_40225(TheSiftDimension.ORGANIC_DESERT)
                && random.method_43048(8) == 0
                || endure && random.method_43048(32) == 0)
                && floor.method_26206(level, pos.method_10074(), class_2350.field_11036)
                && (reason != class_3730.field_16459 && reason != class_3730.field_16472
                || (endure ? scavenger
                ? SculkerPopulation.canSpawnScavenger(level, pos, true)
                : SculkerPopulation.canSpawnEndureStalker(level, pos)
                : scavenger
                ? SculkerPopulation.canSpawnScavenger(level, pos, false)
                : SculkerPopulation.canSpawn(level, pos, true)))
                && level.method_8316(pos).method_15769()
                && level.method_8316(pos.method_10084()).method_15769();
    }

    @Override
    public void method_5982() {
        // When despawnCrowded returns true the entity's own check is skipped for this call.
        if (!SculkerPopulation.despawnCrowded(this)) super.method_5982();
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Both values must be defined here, because isDashing and faceDashDirection read them from
        // the first tick on.
        builder.method_56912(DASHING, false);
        builder.method_56912(DASH_YAW, 0.0F);
    }

    @Override protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // ClawAttackGoal takes priority 1, above the wandering and looking goals, and supplies all
        // of the mob's melee.
        this.field_6201.method_6277(1, new ClawAttackGoal());
        this.field_6201.method_6277(5, new class_1394(this, 0.8));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
        // The third target goal picks class_1309 entities that SifterFamily::isMember accepts, in
        // addition to players.
        this.field_6185.method_6277(3, new class_1400<>(this, class_1309.class, 10, true, false,
                SifterFamily::isMember));
    }

    @Override public boolean method_18395(class_1309 other) {
        // Family members fail before super is asked. ClawAttackGoal.valid calls this too, so it
        // never attacks them.
        return !SculkerFamily.contains(other) && super.method_18395(other);
    }

    @Override public boolean method_5722(class_1297 other) {
        // Family members pass regardless of what super would return.
        return SculkerFamily.contains(other) || super.method_5722(other);
    }

    public boolean isDashing() { return this.field_6011.method_12789(DASHING); }

    @Override public void method_5773() {
        super.method_5773();
        // Runs once per instance where the level is a class_3218. It rewrites bases equal to these
        // values: health 30 to 35, speed 0.28 or 0.38 to 0.35, damage 1.75 or 2.0 to 4.0, step 0.6
        // to 1.0. The 1.0E-5 tolerance absorbs double rounding.
        if (this.method_37908() instanceof class_3218 && !defaultsChecked) {
            defaultsChecked = true;
            var health = this.method_5996(class_5134.field_23716);
            if (health != null && Math.abs(health.method_6201() - 30.0) < 1.0E-5) {
                health.method_6192(35.0);
                // Current health gains the 5 added to the maximum, capped by method_6063; for
                // example, 20 of 30 becomes 25 of 35. An entity at 0 is left at 0.
                if (this.method_6032() > 0.0F)
                    this.method_6033(Math.min(this.method_6063(), this.method_6032() + 5.0F));
            }
            var speed = this.method_5996(class_5134.field_23719);
            if (speed != null && (Math.abs(speed.method_6201() - 0.28) < 1.0E-5
                    || Math.abs(speed.method_6201() - 0.38) < 1.0E-5))
                speed.method_6192(MOVEMENT_SPEED);
            var damage = this.method_5996(class_5134.field_23721);
            if (damage != null && (Math.abs(damage.method_6201() - 1.75) < 1.0E-5
                    || Math.abs(damage.method_6201() - 2.0) < 1.0E-5))
                damage.method_6192(CLAW_DAMAGE);
            var step = this.method_5996(class_5134.field_47761);
            if (step != null && Math.abs(step.method_6201() - 0.6) < 1.0E-5)
                step.method_6192(1.0);
        }

        // Facing is reapplied on every side each tick, since DASHING is synced. Only the
        // class_3218 side counts down and clears the flag, either after 7 ticks or earlier once
        // method_37268 of the velocity falls below 0.01.
        if (isDashing()) {
            faceDashDirection();
            if (this.method_37908() instanceof class_3218) {
                if (dashTicks > 0 && (--dashTicks == 0 || this.method_18798().method_37268() < 0.01)) {
                    dashTicks = 0; this.field_6011.method_12778(DASHING, false);
                }
            }
        }
    }

    /**
     * The same yaw goes to every rotation setter and to the field_5982, field_6220 and field_6259
     * values, so there is no difference between frames to interpolate and the body does not swing
     * mid-dash. Pitch is flattened to 0.
     */
    private void faceDashDirection() {
        float yaw = this.field_6011.method_12789(DASH_YAW);
        this.method_36456(yaw);
        this.method_5636(yaw);
        this.method_5847(yaw);
        this.field_5982 = yaw;
        this.field_6220 = yaw;
        this.field_6259 = yaw;
        this.method_36457(0.0F);
    }

    public static double firstClawKnockbackStrength(class_1309 recipient, double strength) {
        // Compares by identity, so only the exact victim of an in-progress first cut is scaled; a
        // strength of 0.4 becomes 0.12. Follow-up cuts clear the thread-local, so their knockback
        // is unchanged.
        return FIRST_CLAW_TARGET.get() == recipient ? strength * 0.3 : strength;
    }

    @Override protected class_1408 method_5965(class_1937 level) {
        return new StalkerNavigation(this, level);
    }

    public static boolean clawContact(class_1309 attacker, class_1309 victim, class_3218 server,
                                      class_1282 source, float damage, boolean followup) {
        // Same bracketing as cut(). The finally block restores the earlier value even if
        // method_5643 throws.
        class_1309 previous = FIRST_CLAW_TARGET.get();
        if (followup) FIRST_CLAW_TARGET.remove();
        else FIRST_CLAW_TARGET.set(victim);
        try {
            return victim.method_5643(source, damage);
        } finally {
            if (previous == null) FIRST_CLAW_TARGET.remove();
            else FIRST_CLAW_TARGET.set(previous);
        }
    }

    /** Builds the follow-up cut's damage source, attributed to the attacker. */
    public static class_1282 followupDamage(class_3218 server, class_1309 attacker) {
        return new class_1282(server.method_30349().method_46762(class_7924.field_42534).method_46747(FOLLOWUP), attacker);
    }

    private boolean withinClawReach(class_1309 target) {
        // Uses the full CLAW_REACH of 0.85, which is what cut() tests before dealing damage.
        return withinClawReach(target, CLAW_REACH);
    }

    /** Horizontal gap between the bounding boxes, with a small vertical overlap tolerance. */
    private boolean withinClawReach(class_1309 target, double reach) {
        class_238 own = this.method_5829(), other = target.method_5829();
        // Boxes further apart vertically than 0.35 beyond each other's edges never count as in
        // reach.
        if (other.field_1322 > own.field_1325 + 0.35 || other.field_1325 < own.field_1322 - 0.35)
            return false;
        // For each horizontal axis, the larger one-sided gap is clamped at 0, so overlapping boxes
        // give 0. With gaps of 0.5 and 0.4, the sum 0.41 passes at reach 0.85 (0.7225) but fails
        // at 0.6 (0.36).
        double dx = Math.max(0.0, Math.max(own.field_1323 - other.field_1320,
                other.field_1323 - own.field_1320));
        double dz = Math.max(0.0, Math.max(own.field_1321 - other.field_1324,
                other.field_1321 - own.field_1324));
        return dx * dx + dz * dz <= reach * reach;
    }

    private void dash(class_1309 target, boolean retreat) {
        // Dashes start only when method_24828 is true and method_5799 and method_5765 are both
        // false.
        if (!this.method_24828() || this.method_5799() || this.method_5765()) return;
        class_243 direction = target.method_19538().method_1020(this.method_19538())
                .method_18805(1.0, 0.0, 1.0);
        // A target standing at nearly the same spot gives a near-zero vector, so the flattened
        // method_5720 direction is used instead.
        if (direction.method_1027() < 1.0E-3) direction = this.method_5720().method_18805(1.0, 0.0, 1.0);
        direction = direction.method_1029().method_1021(retreat ? -1.0 : 1.0);
        // Probes five points 0.5 apart, up to 2.5 blocks along the dash. If any shifted box fails
        // method_8587, or any point has no floor passing method_26206 upward, the whole dash is
        // abandoned with no state changed.
        for (int step = 1; step <= 5; step++) {
            class_243 offset = direction.method_1021(step * 0.5);
            class_2338 floor = class_2338.method_49638(
                    this.method_19538().method_1019(offset).method_1031(0.0, -0.1, 0.0));
            if (!this.method_37908().method_8587(this, this.method_5829().method_997(offset))
                    || !this.method_37908().method_8320(floor)
                    .method_26206(this.method_37908(), floor, class_2350.field_11036)) return;
        }
        this.method_5942().method_6340();
        // A retreat pushes a little harder (0.95) than a lunge (0.85); both add 0.12 upward.
        this.method_18799(direction.method_1021(retreat ? 0.95 : 0.85).method_1031(0.0, 0.12, 0.0));
        this.field_6007 = true;
        // The yaw is atan2(field_1350, field_1352) in degrees minus 90. For example, field_1350 =
        // 1 and field_1352 = 0 gives 90 - 90 = 0.
        this.field_6011.method_12778(DASH_YAW, (float) (Math.atan2(direction.field_1350,
                direction.field_1352) * 180.0 / Math.PI) - 90.0F);
        faceDashDirection();
        // Seven ticks is the longest a dash can last; method_5773 may end it sooner when the
        // velocity decays.
        this.dashTicks = 7; this.field_6011.method_12778(DASHING, true);
        this.method_5783(ModSounds.STALKER_DASH, 0.8F, 1.0F);
    }

    @Override protected class_3414 method_5994() { return ModSounds.STALKER_AMBIENT; }

    @Override protected class_3414 method_6011(class_1282 source) { return ModSounds.STALKER_HURT; }

    @Override protected class_3414 method_6002() { return ModSounds.STALKER_DEATH; }

    @Override protected void method_5712(class_2338 pos, class_2680 state) {
        this.method_5783(ModSounds.STALKER_STEP, 0.35F, 1.0F);
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Chooses DASH over everything else, then RUN or WALK while moving depending on
        // method_6510, else IDLE, blending over 3 ticks.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            state.getController().setAnimation(isDashing() ? DASH
                    : state.isMoving() ? this.method_6510() ? RUN : WALK : IDLE);
            return PlayState.CONTINUE;
        }));
        // This controller plays nothing by itself; ATTACK runs only when the goal calls
        // triggerAnim("combat", "attack").
        controllers.add(new AnimationController<StalkerEntity>(this, "combat", 0, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    /**
     * Per-goal state. comboTick is -1 when no combo is running. attackCooldown spaces combos 30
     * ticks apart, dashCooldown waits 60 ticks after a lunge or 45 after a retreat, and
     * repathTicks counts down to the next path request in pursue.
     */
    private final class ClawAttackGoal extends class_1352 {
        private class_1309 victim;
        private int comboTick = -1, attackCooldown, dashCooldown, repathTicks;
        private boolean firstConnected;

        ClawAttackGoal() { this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
        @Override public boolean method_38846() { return true; }

        /**
         * Rejects null targets, targets failing method_5805 or passing method_7325, anything
         * method_18395 refuses (so family members), and class_1657 targets for which method_7337
         * is true.
         */
        private boolean valid(class_1309 target) {
            return target != null && target.method_5805() && !target.method_7325()
                    && StalkerEntity.this.method_18395(target)
                    && (!(target instanceof class_1657 player) || !player.method_7337());
        }

        @Override public boolean method_6264() {
            return valid(StalkerEntity.this.method_5968());
        }

        /**
         * Continuing uses the same test, so the goal stops on the first tick the target turns
         * invalid.
         */
        @Override public boolean method_6266() { return method_6264(); }

        @Override public void method_6269() { StalkerEntity.this.method_19540(true); }

        @Override public void method_6270() {
            StalkerEntity.this.method_19540(false); StalkerEntity.this.method_5942().method_6340();
            // Clears the combo and path timer so a restart never resumes mid-combo. Both cooldowns
            // are kept.
            victim = null; comboTick = -1; firstConnected = false; repathTicks = 0;
        }

        @Override public void method_6268() {
            class_1309 target = StalkerEntity.this.method_5968();
            if (!valid(target)) return;
            // Cooldowns tick only while a valid target exists, including during dashes.
            if (attackCooldown > 0) attackCooldown--; if (dashCooldown > 0) dashCooldown--;
            if (StalkerEntity.this.isDashing()) return;
            StalkerEntity.this.method_5988().method_6226(target, 30.0F, 30.0F);

            // The starting tick sets comboTick to 0, and later ticks count 1 to 8: the first cut
            // lands on tick 4 and the follow-up on 8. At 8 the combo ends, with a retreat dash if
            // health is 12 or less. The early return blocks new combos and lunges in between.
            if (comboTick >= 0) {
                pursue(target, StalkerEntity.this.method_5985().method_6369(target), 2);
                comboTick++;
                if (comboTick == FIRST_CUT || comboTick == SECOND_CUT)
                    cut(comboTick == SECOND_CUT);
                if (comboTick >= COMBO_LENGTH) {
                    comboTick = -1; victim = null; repathTicks = 0;
                    if (StalkerEntity.this.method_6032() <= LOW_HEALTH) {
                        StalkerEntity.this.dash(target, true); dashCooldown = 45;
                    }
                }
                return;
            }

            double distance = StalkerEntity.this.method_5858(target);
            boolean visible = StalkerEntity.this.method_5985().method_6369(target);
            // A combo starts only when visible, within 0.6 and off cooldown. The swing animation
            // is triggered now, four ticks before the first cut.
            if (StalkerEntity.this.withinClawReach(target, 0.6) && visible && attackCooldown == 0) {
                pursue(target, visible, 2);
                victim = target; comboTick = 0; firstConnected = false; attackCooldown = 30;
                StalkerEntity.this.triggerAnim("combat", "attack");
                return;
            }
            // Already pressed against a visible target while waiting on cooldown, it stops
            // navigating instead of pushing into it.
            if (visible && StalkerEntity.this.withinClawReach(target, 0.2)) {
                StalkerEntity.this.method_5942().method_6340();
                return;
            }
            pursue(target, visible, 6);
            // A lunge needs health above 12, no dash cooldown, visibility and a method_5858 value
            // from 9 to 49.
            if (StalkerEntity.this.method_6032() > LOW_HEALTH && dashCooldown == 0
                    && distance >= 9.0 && distance <= 49.0 && visible) {
                StalkerEntity.this.dash(target, false); dashCooldown = 60;
            }
        }

        private void pursue(class_1309 target, boolean visible, int interval) {
            // The probe step is one MOVEMENT_SPEED (0.35) along the flattened direction to the
            // target.
            class_243 step = target.method_19538().method_1020(StalkerEntity.this.method_19538())
                    .method_18805(1.0, 0.0, 1.0);
            step = step.method_1029().method_1021(MOVEMENT_SPEED);
            class_2338 support = class_2338.method_49638(StalkerEntity.this.method_19538()
                    .method_1019(step).method_1031(0.0, -0.1, 0.0));
            // Steers straight at the target when it is visible, method_5858 is below 64, and the
            // height difference lies between -1.5 and 0.5. The box shifted by the step (shrunk by
            // 0.01) must also pass method_8587, and the floor under the step, or the block below
            // that, must pass method_26206 upward. The timer reset makes the path fallback request
            // at once when it next applies.
            if (visible && StalkerEntity.this.method_5858(target) < 64.0
                    && target.method_23318() - StalkerEntity.this.method_23318() < 0.5
                    && target.method_23318() - StalkerEntity.this.method_23318() > -1.5
                    && StalkerEntity.this.method_37908().method_8587(StalkerEntity.this,
                    StalkerEntity.this.method_5829().method_18804(step).method_1011(0.01))
                    && (StalkerEntity.this.method_37908().method_8320(support)
                    .method_26206(StalkerEntity.this.method_37908(), support, class_2350.field_11036)
                    || StalkerEntity.this.method_37908().method_8320(support.method_10074())
                    .method_26206(StalkerEntity.this.method_37908(), support.method_10074(),
                            class_2350.field_11036))) {
                StalkerEntity.this.method_5942().method_6340();
                StalkerEntity.this.method_5962().method_6239(target.method_23317(),
                        target.method_23318(), target.method_23321(), CHASE_SPEED);
                repathTicks = 0;
                return;
            }
            // Requests a path on the first fallback tick and then every interval ticks; with
            // interval 6 that is ticks 1, 7 and 13.
            if (--repathTicks <= 0) {
                repathTicks = interval;
                StalkerEntity.this.method_5942().method_6335(target, CHASE_SPEED);
            }
            // Close visible targets also get direct steering whenever the navigation's method_6357
            // reports true.
            if (visible && StalkerEntity.this.method_5858(target) < 16.0
                    && StalkerEntity.this.method_5942().method_6357())
                StalkerEntity.this.method_5962().method_6239(target.method_23317(),
                        target.method_23318(), target.method_23321(), CHASE_SPEED);
        }

        private void cut(boolean followup) {
            // The swing sound plays even when the cut then misses; the pitch varies between 0.95
            // and 1.05.
            StalkerEntity.this.method_5783(ModSounds.STALKER_ATTACK, 0.8F,
                    0.95F + StalkerEntity.this.field_5974.method_43057() * 0.1F);
            // The cut is abandoned if the victim changed, turned invalid or left sight since the
            // combo started, or is beyond the 0.85 reach.
            if (!valid(victim) || victim != StalkerEntity.this.method_5968()
                    || !StalkerEntity.this.method_5985().method_6369(victim)) return;
            if (!StalkerEntity.this.withinClawReach(victim)) return;
            class_3218 server = (class_3218) StalkerEntity.this.method_37908();
            // The follow-up uses the FOLLOWUP type only when the first cut of this combo
            // connected; otherwise both cuts use the method_48812 source.
            class_1282 source = followup && firstConnected
                    ? new class_1282(server.method_30349().method_46762(class_7924.field_42534)
                    .method_46747(FOLLOWUP), StalkerEntity.this)
                    : StalkerEntity.this.method_48923().method_48812(StalkerEntity.this);
            class_1309 previous = FIRST_CLAW_TARGET.get();
            if (followup) FIRST_CLAW_TARGET.remove();
            else FIRST_CLAW_TARGET.set(victim);
            boolean connected;
            try {
                connected = victim.method_5643(source, CLAW_DAMAGE);
            } finally {
                if (previous == null) FIRST_CLAW_TARGET.remove();
                else FIRST_CLAW_TARGET.set(previous);
            }
            // Only the first cut sets firstConnected, which is reset to false when each combo
            // starts. A first cut that aborts early therefore leaves it false.
            if (!followup) firstConnected = connected;
        }
    }
}
