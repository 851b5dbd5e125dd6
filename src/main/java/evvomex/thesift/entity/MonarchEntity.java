/*
 * Runs a two-form boss mob whose server tick is a state machine: an integer action in synced
 * tracked data picks the handler that runs each tick, and changeAction clears the per-action
 * counters on every switch. The current-to-maximum health ratio maps to phases that force rising,
 * volley, ranged and dive actions. A one-time split spawns a second MonarchEntity of the echo
 * type, linked by UUIDs and by a server-wide saved record so the echo dies when its owner does.
 * Grounded combat layers dashes, two-hit claws, shelter withdrawal and terrain escape on shared
 * walk probes, and all of this state is saved and reloaded.
 */
package evvomex.thesift.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import evvomex.thesift.entity.ai.MonarchNavigation;
import evvomex.thesift.fluid.IchorRegeneration;
import evvomex.thesift.fluid.IchorWaterlogging;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_11;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1324;
import net.minecraft.class_1335;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.class_9109;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;

/** Boss entity with health phases, dash melee, ranged volleys, dives, an echo split and terrain escape. */
public final class MonarchEntity extends class_1588 implements GeoEntity {
    public static final float MODEL_SCALE = 2.0F;
    public static final float WIDTH = 1.45F;
    public static final float HEIGHT = 4.8125F;
    public static final float EYE_HEIGHT = 4.5F;
    /**
     * Experience given by the main form; the constructor gives the echo type zero instead.
     */
    public static final int EXPERIENCE = 441;
    public static final int BOSS_BAR_COLOR = 0x4FA789;

    /**
     * Base value of the field_23719 attribute. The custom move control multiplies it by the
     * requested speed, so a chase at CHASE_SPEED moves at 0.27 × 1.1 = 0.297.
     */
    private static final double MOVEMENT_SPEED = 0.27;

    /**
     * Speed multiplier for pursue's move requests; DESPERATE_CHASE_SPEED replaces it only when
     * phase() returns 4.
     */
    private static final double CHASE_SPEED = 1.1;

    private static final double DESPERATE_CHASE_SPEED = 1.3;

    /**
     * Action ids stored in ACTION. method_5749 turns any loaded id outside OPENING_RISE..ESCAPE
     * into MELEE, so the ids must stay contiguous with ESCAPE as the highest.
     */
    public static final int OPENING_RISE = 0;
    public static final int OPENING_VOLLEY = 1;
    public static final int DIVE_WINDUP = 2;
    public static final int DIVE = 3;
    public static final int MELEE = 4;
    public static final int SPLIT_RISE = 5;
    public static final int ECHO_HOVER = 6;
    public static final int ECHO_WAIT = 7;
    public static final int CYCLE_RISE = 8;
    public static final int CYCLE_VOLLEY = 9;
    public static final int RANGED = 10;
    public static final int LAND = 11;
    public static final int SPLITTING = 12;
    public static final int ECHO_FORM = 13;
    public static final int ESCAPE = 14;

    /**
     * Both values are tracked data so the animation controllers can choose clips from them. ACTION
     * is also the state that drives method_5773's switch, and DASHING is set true only when melee
     * starts a dash.
     */
    private static final class_2940<Integer> ACTION = class_2945.method_12791(MonarchEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DASHING = class_2945.method_12791(MonarchEntity.class, class_2943.field_13323);
    /**
     * The first four clips loop, DIVE_ANIM and WINDUP hold their last frame, and the rest play
     * once.
     */
    private static final software.bernie.geckolib.animation.RawAnimation IDLE = software.bernie.geckolib.animation.RawAnimation.begin().thenLoop("idle");
    private static final software.bernie.geckolib.animation.RawAnimation RUN = software.bernie.geckolib.animation.RawAnimation.begin().thenLoop("run");
    private static final software.bernie.geckolib.animation.RawAnimation FLY = software.bernie.geckolib.animation.RawAnimation.begin().thenLoop("fly");
    private static final software.bernie.geckolib.animation.RawAnimation DASH = software.bernie.geckolib.animation.RawAnimation.begin().thenLoop("dash");
    private static final software.bernie.geckolib.animation.RawAnimation DIVE_ANIM = software.bernie.geckolib.animation.RawAnimation.begin().thenPlayAndHold("dive");
    private static final software.bernie.geckolib.animation.RawAnimation WINDUP = software.bernie.geckolib.animation.RawAnimation.begin().thenPlayAndHold("dive_windup");
    private static final software.bernie.geckolib.animation.RawAnimation CLAW = software.bernie.geckolib.animation.RawAnimation.begin().thenPlay("claw");
    private static final software.bernie.geckolib.animation.RawAnimation SHOOT = software.bernie.geckolib.animation.RawAnimation.begin().thenPlay("shoot");
    private static final software.bernie.geckolib.animation.RawAnimation SPLIT = software.bernie.geckolib.animation.RawAnimation.begin().thenPlay("split");
    private static final software.bernie.geckolib.animation.RawAnimation EMERGE = software.bernie.geckolib.animation.RawAnimation.begin().thenPlay("emerge");
    private static final software.bernie.geckolib.animation.RawAnimation WING_GUARD = software.bernie.geckolib.animation.RawAnimation.begin().thenPlay("wing_guard");
    /** Persistent record of monarchs that died while their echo was still alive. */
    private static final class_2960 DEAD_OWNERS = class_2960.method_60655("the_sift", "monarch_echo_links");

    private final software.bernie.geckolib.animatable.instance.AnimatableInstanceCache cache = software.bernie.geckolib.util.GeckoLibUtil.createInstanceCache(this);
    /** Boss bar shown to the players tracking this entity. */
    private final class_3213 boss = new class_3213(
            class_2561.method_43471("entity.the_sift.monarch"),
            class_1259.class_1260.field_5786,
            class_1259.class_1261.field_5795);
    /**
     * Ticks since the last changeAction. It rises once per tick before the action switch, so a
     * handler first sees 1 after a switch made on an earlier tick.
     */
    private int actionTicks;
    /**
     * Highest phase already acted on. Transitions fire only when phase() exceeds it, so regaining
     * health never replays a transition.
     */
    private int phaseSeen;
    private int shots;
    private int attackCooldown;
    /**
     * Zero when no claw is running. beginClaws sets it to 1 and melee or ranged advance it each
     * tick: hits land at 5 and 9, and the sequence clears at 15.
     */
    private int clawTick;

    private int dashTicks;
    /**
     * Starts at 60 so no dash can begin in the first 60 ticks after creation.
     */
    private int dashCooldown = 60;

    private int shotCooldown;
    /**
     * Set only after the echo spawns, which keeps phase 1 from entering SPLIT_RISE again and stops
     * split from spawning a second echo.
     */
    private boolean splitOnce;
    /**
     * Set when the echo dies or disappears. While it is false, this monarch's death records itself
     * in DEAD_OWNERS and kills the echo.
     */
    private boolean echoDefeated;
    private boolean firstClawConnected;
    private class_1309 clawVictim;
    /**
     * echoId is set on the parent and ownerId on the echo. Both are saved so the link survives
     * reloads.
     */
    private UUID echoId;
    private UUID ownerId;
    /**
     * Target height for rising and airborne RANGED. ascend and ranged clamp it downward under
     * ceilings, never upward.
     */
    private double flightY;
    /**
     * Endpoints that separate interpolates between while SPLITTING or ECHO_FORM.
     */
    private class_243 splitOrigin = class_243.field_1353;
    private class_243 splitDestination = class_243.field_1353;
    private int repathTicks;
    private int shelterCheckTicks;
    private int withdrawalTicks;
    private boolean shelteredTarget;
    /**
     * Spot tacticalMovement is walking to while the target is sheltered; null means a new one must
     * be chosen.
     */
    private class_243 withdrawalPoint;
    /**
     * Set by findMeleeApproach. A point with a null path means a straight walk was found, and
     * pursue reuses a non-null path while the body still fits it.
     */
    private class_243 approachPoint;
    private class_11 approachPath;
    private int unreachableChecks;
    private int reachableChecks;
    /**
     * Either 1 or -1. tacticalMovement flips it when no withdrawal spot qualifies, mirroring the
     * candidate angles on the next search.
     */
    private int orbitDirection = 1;
    /**
     * Point locked when a dive or landing begins, so DIVE and LAND ignore later target movement.
     */
    private class_243 committedDive = class_243.field_1353;
    private class_243 dashVelocity = class_243.field_1353;
    /**
     * Last block where the echo was found. ECHO_HOVER checks it when the echo entity cannot be
     * looked up.
     */
    private class_2338 echoPosition = class_2338.field_10980;
    /**
     * Counts down from 60 after creation or load. While it is nonzero, an echo or summon that
     * cannot be found is not yet treated as gone.
     */
    private int loadGrace = 60;
    private int stuckTicks;
    private int escapeCooldown;
    private int escapeStage;
    private int escapeReturnAction = MELEE;
    private int basinTicks;
    /**
     * Smallest gap to the target seen while stuck below it; basinTicks resets only when the gap
     * improves on it by 2 blocks.
     */
    private double bestEscapeGap = Double.MAX_VALUE;
    private class_243 escapeProgress;
    private class_243 escapeLanding = class_243.field_1353;
    private double escapeLiftY;
    /**
     * Pending summon projectiles and the mobs they produced. Its size caps the summon shots fired
     * in ECHO_HOVER and CYCLE_VOLLEY, and split trims it to two.
     */
    private final List<SummonSlot> summons = new ArrayList<>();

    /**
     * id first names the projectile; resolveSummon then swaps in the summoned mob and clears
     * projectile. pos is the last block where the entity was seen, checked when it cannot be
     * found.
     */
    private static final class SummonSlot {
        UUID id;
        class_2338 pos;
        boolean projectile;

        SummonSlot(UUID id, class_2338 pos, boolean projectile) {
            this.id = id;
            this.pos = pos;
            this.projectile = projectile;
        }
    }

    public MonarchEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        // The echo type gets no experience and starts in MELEE rather than the default
        // OPENING_RISE.
        field_6194 = type == ModEntities.MONARCH_ECHO ? 0 : EXPERIENCE;
        if (type == ModEntities.MONARCH_ECHO) field_6011.method_12778(ACTION, MELEE);
        method_5971();
        // Replacement move control: it turns at most 35 degrees per tick toward the wanted point
        // and drives forward at the requested speed times the movement attribute. It stops when
        // the horizontal offset is under 0.015 squared, about 0.12 blocks.
        field_6207 = new class_1335(this) {
            @Override
            public void method_6240() {
                if (field_6374 == class_1335.class_1336.field_6378) {
                    field_6374 = class_1335.class_1336.field_6377;
                    double dx = field_6370 - method_23317();
                    double dz = field_6367 - method_23321();
                    if (dx * dx + dz * dz > 0.015) {
                        float yaw = (float)(class_3532.method_15349(dz, dx) * 180.0 / Math.PI) - 90.0F;
                        method_36456(method_6238(method_36454(), yaw, 35.0F));
                        method_6125((float)(field_6372 * method_45325(class_5134.field_23719)));
                        return;
                    }
                }
                method_6125(0.0F);
            }
        };
        method_5942().method_6354(true);
        method_5941(class_7.field_18, 0.0F);
        method_5941(class_7.field_4, 0.0F);
        method_5941(class_7.field_14, 0.0F);
    }

    /**
     * The two forms differ only in their field_23716 and field_23721 values, 400/8 against 100/5.
     * clawContact reads field_23721 back as claw damage.
     */
    public static class_5132.class_5133 createAttributes() { return attributes(400.0, 8.0); }
    public static class_5132.class_5133 createEchoAttributes() { return attributes(100.0, 5.0); }
    private static class_5132.class_5133 attributes(double health, double damage) {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, health)
                .method_26868(class_5134.field_23721, damage)
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23718, 0.8)
                .method_26868(class_5134.field_47761, 1.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // The echo constructor overwrites the ACTION default with MELEE after this runs.
        builder.method_56912(ACTION, OPENING_RISE);
        builder.method_56912(DASHING, false);
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        return new MonarchNavigation(this, level);
    }

    @Override protected boolean method_6071() { return !isEcho(); }
    @Override public int method_5850() { return 32; }
    /**
     * When method_5740 is false and ichor touches the body, normal travel is replaced. Input
     * acceleration is 0.10, horizontal speed keeps 90% each tick, and vertical speed becomes 0.8 ×
     * vy + 0.09 (capped at 0.30) when swimming up, else 0.8 × vy − 0.02. From rest, that is 0.09
     * up or 0.02 down.
     */
    @Override public void method_6091(class_243 input) {
        if (!method_5740() && IchorRegeneration.isTouching(this)) {
            method_5724(0.10F, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 velocity = method_18798();
            boolean advancing = method_6029() > 0.01F || !method_5942().method_6357();
            // The && binds before the ||. The body rises when it is advancing and either the move
            // target is over 0.05 above its feet or field_5976 is set, or in any case when
            // method_5777 reports field_15517.
            boolean swimUp = advancing
                    && (method_5962().method_6235() > method_23318() + 0.05 || field_5976)
                    || method_5777(class_3486.field_15517);
            double vertical = swimUp ? Math.min(0.30, velocity.field_1351 * 0.80 + 0.09)
                    : velocity.field_1351 * 0.80 - 0.02;
            method_18800(velocity.field_1352 * 0.90, vertical, velocity.field_1350 * 0.90);
            method_38785();
            return;
        }
        super.method_6091(input);
    }

    @Override
    protected void method_5959() {
        // Only these two entries are registered; movement and attacks come from the action switch
        // in method_5773.
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, false));
    }

    @Override protected class_3414 method_5994() { return ModSounds.MONARCH_AMBIENT; }
    @Override protected class_3414 method_6011(class_1282 source) { return ModSounds.MONARCH_HURT; }
    /**
     * The main form returns no sound here because method_6078 sends MONARCH_DEATH to every online
     * player itself.
     */
    @Override protected class_3414 method_6002() { return isEcho() ? ModSounds.MONARCH_DEATH : null; }
    @Override public float method_6017() { return super.method_6017() * 0.8F; }

    @Override protected void method_5712(class_2338 pos, class_2680 state) {
        // Step sounds play only while isFlying is false.
        if (!isFlying()) method_5783(ModSounds.MONARCH_STEP, 0.5F, 0.8F);
    }

    @Override public boolean method_5753() { return true; }
    @Override public boolean method_6086() { return false; }
    @Override public boolean method_6049(class_1293 effect) { return false; }
    /**
     * Hits from two tags and two source keys are refused before the superclass sees them, so they
     * have no effect at all.
     */
    @Override public boolean method_5643(class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42246)
                || source.method_48789(class_8103.field_42250)
                || source.method_49708(class_8111.field_42349)
                || source.method_49708(class_8111.field_42329)) return false;
        return super.method_5643(source, amount);
    }

    /**
     * The guard works only while alive and when field_5974.method_43056() returns true. A success
     * fires the wing_guard clip and a sound, and method_56071 then returns field_48348 for
     * class_1665 projectiles.
     */
    public boolean blockIncomingArrow() {
        if (!method_5805() || !field_5974.method_43056()) return false;
        triggerAnim("guard", "wing_guard");
        method_5783(class_3417.field_15150, 1.0F, 0.7F);
        return true;
    }

    @Override public class_9109 method_56071(class_1676 projectile) {
        if (projectile instanceof class_1665 && blockIncomingArrow()) return class_9109.field_48348;
        return super.method_56071(projectile);
    }

    public boolean isEcho() { return method_5864() == ModEntities.MONARCH_ECHO; }
    public int action() { return field_6011.method_12789(ACTION); }
    /**
     * Thresholds are inclusive at 75, 50, 25 and 10 percent of the maximum. With 400 maximum, 200
     * gives exactly 0.50 and phase 2, while 201 gives phase 1. The echo always reports 0, so no
     * phase transition ever applies to it.
     */
    public int phase() {
        if (isEcho()) return 0;
        float fraction = method_6032() / method_6063();
        return fraction <= 0.10F ? 4 : fraction <= 0.25F ? 3 : fraction <= 0.50F ? 2 : fraction <= 0.75F ? 1 : 0;
    }
    /**
     * Every action except MELEE and RANGED counts as flying. RANGED counts only while method_24828
     * is false.
     */
    public boolean isFlying() { int a = action(); return (a != MELEE && a != RANGED) || (a == RANGED && !method_24828()); }
    public int activeSummons() { return summons.size(); }
    public UUID echoUuid() { return echoId; }
    /**
     * SculkerFamily members are refused as targets here and accepted by method_5722 whatever the
     * superclass says.
     */
    @Override
    public boolean method_18395(class_1309 other) {
        return !SculkerFamily.contains(other) && super.method_18395(other);
    }
    @Override
    public boolean method_5722(class_1297 other) {
        return SculkerFamily.contains(other) || super.method_5722(other);
    }

    /**
     * The bar is refreshed before the player is added so they first see current values.
     */
    @Override public void method_5837(class_3222 player) { super.method_5837(player); updateBoss(); boss.method_14088(player); }
    @Override public void method_5742(class_3222 player) { super.method_5742(player); boss.method_14089(player); }
    /** Keeps the boss bar's name, color, progress and visibility in sync with this entity. */
    private void updateBoss() {
        boss.method_5413(class_2561.method_43471(isEcho() ? "entity.the_sift.monarch_echo" : "entity.the_sift.monarch"));
        boss.method_5416(class_1259.class_1260.field_5786);
        boss.method_5408(class_3532.method_15363(method_6032() / method_6063(), 0.0F, 1.0F));
        boss.method_14091(method_5805());
    }

    /**
     * Checks null first, so callers pass method_5968() directly. A target is rejected when dead,
     * in another world, method_7325, a player with method_7337, or a SculkerFamily member.
     */
    private boolean valid(class_1309 target) {
        return target != null && target.method_5805() && target.method_37908() == method_37908()
                && !target.method_7325() && (!(target instanceof class_1657 p) || !p.method_7337())
                && !SculkerFamily.contains(target);
    }

    /**
     * Every action switch goes through here, so counters, shelter and approach data, dash and claw
     * state start fresh. Navigation stops and velocity is zeroed.
     */
    private void changeAction(int value) {
        field_6011.method_12778(ACTION, value);
        actionTicks = 0;
        shots = 0;
        shotCooldown = 0;
        shelterCheckTicks = 0;
        shelteredTarget = false;
        withdrawalPoint = null;
        withdrawalTicks = 0;
        unreachableChecks = 0;
        reachableChecks = 0;
        approachPoint = null;
        approachPath = null;
        dashTicks = 0;
        field_6011.method_12778(DASHING, false);
        clawTick = 0;
        clawVictim = null;
        firstClawConnected = false;
        method_5942().method_6340();
        method_18799(class_243.field_1353);
        // The method_5875 flag is set for every action except MELEE and RANGED. Callers that need
        // another value call method_5875 again after this, as the phase 3 and escape code do.
        method_5875(value != MELEE && value != RANGED);
        method_38785();
    }

    /**
     * flightY is set before the switch because changeAction leaves it untouched. It is up to 10
     * blocks above, lowered under ceilings.
     */
    private void rise(int action) { flightY = clearFlightHeight(10.0); changeAction(action); }

    @Override
    public void method_5773() {
        super.method_5773();
        // All AI below runs only on the server.
        if (!(method_37908() instanceof class_3218 server)) return;
        updateBoss();
        // Dead entities and those where method_5987 is true still update the boss bar but skip all
        // AI.
        if (!method_5805() || method_5987()) return;
        if (loadGrace > 0) loadGrace--;
        // An echo whose owner is recorded or found dead dies at once and does nothing more this
        // tick.
        if (isEcho() && ownerId != null && ownerDied(server)) { dieWithOwner(server); return; }
        refreshSummons(server);
        // When the current target fails valid, it takes whatever method_8604 returns within 64
        // blocks that passes valid, possibly null.
        if (!valid(method_5968())) {
            method_5980(server.method_8604(method_23317(), method_23318(), method_23321(), 64.0,
                    p -> p instanceof class_1309 candidate && valid(candidate)));
        }
        class_1309 target = method_5968();
        int phase = phase();
        // Transitions wait while ESCAPE runs and fire on a later tick, since phaseSeen is
        // unchanged. A hit that skips phases runs only the newest branch. For example, 80% to 20%
        // in one hit runs phase 3 and the split never happens.
        if (!isEcho() && phase > phaseSeen && action() != ESCAPE) {
            phaseSeen = phase;
            if (phase == 1 && !splitOnce) rise(SPLIT_RISE);
            else if (phase == 2) rise(CYCLE_RISE);
            else if (phase == 3) { changeAction(RANGED); method_5875(!method_24828()); }
            else if (phase == 4) { if (!method_24828()) beginDive(target); else changeAction(MELEE); }
        }
        // Cooldowns drop before the handler runs, so a value of 1 here lets the handler see 0 in
        // the same tick.
        if (attackCooldown > 0) attackCooldown--;
        if (dashCooldown > 0) dashCooldown--;
        actionTicks++;
        if (isFlying()) method_38785();
        method_19540(valid(target));
        // Flying monarchs turn toward the target, except during DIVE, which faces committedDive
        // instead.
        if (valid(target)) {
            method_5988().method_6226(target, 35.0F, 30.0F);
            if (isFlying() && action() != DIVE) face(target.method_19538());
        } else if (action() == MELEE) method_5942().method_6340();
        switch (action()) {
            case OPENING_RISE, SPLIT_RISE, CYCLE_RISE -> ascend(server, target);
            case OPENING_VOLLEY -> {
                hover();
                // Summon shots go out at actionTicks 15, 33 and 51 (15 + 18 × shots). A failed
                // shoot is not counted and is retried the next tick.
                if (valid(target) && shots < 3 && actionTicks >= 15 + shots * 18 && shoot(server, target, true)) shots++;
                // The dive waits until no slot is still a projectile, that is, until every summon
                // shot has been resolved or dropped.
                if (shots >= 3 && summons.stream().noneMatch(s -> s.projectile)) beginDive(target);
            }
            case DIVE_WINDUP -> {
                method_18799(class_243.field_1353);
                // After 6 ticks of holding still, the dive locks a speed of 1.9 blocks per tick
                // toward committedDive.
                if (actionTicks >= 6) { changeAction(DIVE); dashVelocity = committedDive.method_1020(method_19538()).method_1029().method_1021(1.9); }
            }
            case DIVE -> {
                face(committedDive);
                method_18799(dashVelocity);
                dashTrail(server, dashVelocity);
                // The dive ends when close to committedDive, on either collision field, or after
                // 35 ticks (at most about 66 blocks at 1.9 per tick). It then impacts and lands in
                // MELEE with a 12-tick claw delay.
                if (method_19538().method_1025(committedDive) < 2.4 || field_5992 || field_5976 || actionTicks >= 35) {
                    impact(server); changeAction(MELEE); attackCooldown = 12;
                }
            }
            case MELEE -> {
                if (valid(target)) melee(server, target);
                // In phase 2 the main form goes back up for another volley after 170 ticks of
                // melee, unless the target is sheltered.
                if (!isEcho() && phase == 2 && !shelteredTarget && actionTicks >= 170) rise(CYCLE_RISE);
            }
            case ECHO_HOVER -> {
                hover();
                class_1297 echo = echoId == null ? null : server.method_14190(echoId);
                if (echo != null) echoPosition = echo.method_24515();
                // The echo counts as defeated when it is found dead, or when it cannot be found
                // after loadGrace ends and its last block passes method_22340.
                if (!echoDefeated && ((echo instanceof class_1309 living && !living.method_5805())
                        || (echo == null && loadGrace == 0 && server.method_22340(echoPosition)))) echoDefeated = true;
                if (echoDefeated) { changeAction(ECHO_WAIT); break; }
                // The --shotCooldown runs only when the target is valid because of the
                // short-circuit, so the 25-tick timer pauses without a target. Summon shots stop
                // while two summons exist.
                if (valid(target) && --shotCooldown <= 0 && summons.size() < 2) { shoot(server, target, true); shotCooldown = 25; }
            }
            // Hovers 60 ticks after the echo falls, then dives.
            case ECHO_WAIT -> { hover(); if (actionTicks >= 60) beginDive(target); }
            case CYCLE_VOLLEY -> {
                hover();
                // Five shots 24 ticks apart. Only the third (shots == 2) is a summon, and only
                // while fewer than four exist. Unlike OPENING_VOLLEY, a failed shot still counts.
                if (valid(target) && shots < 5 && --shotCooldown <= 0) { boolean summon = shots == 2 && summons.size() < 4; shoot(server, target, summon); shots++; shotCooldown = 24; }
                // The post-decrement keeps shotCooldown falling after the fifth shot. It starts at
                // 24 and the check passes when the value read is 8, so the dive begins 16 ticks
                // after the last shot.
                if (shots >= 5 && shotCooldown-- <= 8) beginDive(target);
            }
            case RANGED -> ranged(server, target);
            // Glides toward the landing point at up to 0.5 blocks per tick, slowing when closer
            // than that. It becomes a grounded RANGED action when method_1027 of the offset drops
            // below 0.5, when field_5992 is set, or after 60 ticks.
            case LAND -> { class_243 delta = committedDive.method_1020(method_19538()); method_18799(delta.method_1029().method_1021(Math.min(0.5, delta.method_1033()))); if (delta.method_1027() < 0.5 || field_5992 || actionTicks > 60) { changeAction(RANGED); method_5875(false); attackCooldown = 12; } }
            case SPLITTING -> split(server, target);
            case ECHO_FORM -> { separate(28); if (actionTicks >= 28) beginDive(target); }
            case ESCAPE -> terrainEscape();
            // Unknown action ids fall back to MELEE.
            default -> changeAction(MELEE);
        }
        // Runs after the switch, so an escape started here takes over from the next tick.
        watchForTerrainTrap(target);
    }

    /**
     * Returns the feet height after rising by up to the given amount while keeping 3 blocks
     * between a 5.6875-tall body and any shape above. For example, at Y 64 with rise 10 and a
     * ceiling bottom at 76, the result is min(74, 76 − 3 − 5.6875) = 67.3125.
     */
    private double clearFlightHeight(double rise) {
        double desired = method_23318() + rise;
        class_238 flightBox = new class_238(method_23317() - method_17681() / 2.0, method_23318(),
                method_23321() - method_17681() / 2.0, method_23317() + method_17681() / 2.0,
                method_23318() + 5.6875, method_23321() + method_17681() / 2.0);
        // The probe reaches rise + 3 above the body so any shape that would hold the result down
        // is collected.
        class_238 probe = flightBox.method_1012(0.0, rise + 3.0, 0.0);
        for (class_265 shape : method_37908().method_20812(this, probe)) {
            for (class_238 box : shape.method_1090()) {
                if (box.field_1320 <= flightBox.field_1323 || box.field_1323 >= flightBox.field_1320
                        || box.field_1324 <= flightBox.field_1321 || box.field_1321 >= flightBox.field_1324
                        || box.field_1322 < method_23318() + 0.1) continue;
                // Shapes that miss the body horizontally, or whose bottom is within 0.1 of the
                // feet, are skipped above. Each remaining shape can only lower the height.
                desired = Math.min(desired, box.field_1322 - 3.0 - 5.6875);
            }
        }
        // Never below the current height, so a low ceiling gives zero rise rather than a descent.
        return Math.max(method_23318(), desired);
    }

    private void ascend(class_3218 server, class_1309 target) {
        // On the first tick, a flightY at or below the feet, as after a load, is recomputed for a
        // full 10-block rise.
        if (actionTicks == 1 && flightY < method_23318() + 0.01) flightY = clearFlightHeight(10.0);
        // The target is re-clamped each tick against the remaining rise, so new ceilings can lower
        // it but nothing raises it.
        flightY = Math.min(flightY, clearFlightHeight(Math.max(0.0, flightY - method_23318())));
        method_5942().method_6340();
        method_5875(true);
        double dy = flightY - method_23318();
        // Rising speed is 0.24 × the remaining gap, capped at 0.60. With 10 blocks left it moves
        // 0.60; with 0.4 left it moves 0.096.
        method_18800(0, Math.min(0.60, Math.max(0.0, dy * 0.24)), 0);
        // The rise ends when within 0.12 of flightY or after 70 ticks, whichever comes first.
        if (dy > 0.12 && actionTicks < 70) return;
        int previous = action();
        method_18799(class_243.field_1353);
        // SPLIT_RISE stores the current position as both split endpoints so SPLITTING holds still
        // until spawnEcho sets real ones.
        if (previous == SPLIT_RISE) { splitOrigin = method_19538(); splitDestination = method_19538(); changeAction(SPLITTING); }
        else changeAction(previous == OPENING_RISE ? OPENING_VOLLEY : CYCLE_VOLLEY);
    }

    private void hover() { method_5942().method_6340(); method_5875(true); method_18799(class_243.field_1353); }
    /**
     * Without a valid target the dive aims 10 blocks straight down.
     */
    private void beginDive(class_1309 target) { committedDive = valid(target) ? target.method_19538() : method_19538().method_1031(0, -10, 0); changeAction(DIVE_WINDUP); }
    /**
     * Each valid living entity inside the box grown 5/2/5 that is also within 6 blocks and in line
     * of sight is hit.
     */
    private void impact(class_3218 server) {
        server.method_14199(class_2398.field_38002, method_23317(), method_23318() + 0.15, method_23321(), 50, 2.0, 0.15, 2.0, 0.08);
        server.method_14199(class_2398.field_22246, method_23317(), method_23318() + 0.10, method_23321(), 35, 1.8, 0.10, 1.8, 0.04);
        for (class_1309 victim : server.method_8390(class_1309.class, method_5829().method_1009(5.0, 2.0, 5.0), this::valid)) {
            double distance = victim.method_19538().method_1020(method_19538()).method_37267();
            if (distance > 6.0 || !method_5985().method_6369(victim)) continue;
            // Strength falls linearly from 1 at the centre to 0 at 6 blocks. At 3 blocks it is
            // 0.5, giving 6 + 2 = 8 damage (4 + 2 = 6 for the echo).
            float strength = (float)(1.0 - distance / 6.0);
            victim.method_5643(method_48923().method_48812(this), (isEcho() ? 4.0F : 6.0F) + 4.0F * strength);
            class_243 away = victim.method_19538().method_1020(method_19538()).method_18805(1, 0, 1);
            // A victim exactly at the centre gets a fixed +x direction so the push never has a
            // zero direction.
            if (away.method_1027() < 0.001) away = new class_243(1, 0, 0);
            // The knockback strength is 0.60 + 3.6 × strength, and upward speed is raised to at
            // least 0.30 + 0.65 × strength without lowering a faster rise.
            victim.method_6005(0.60 + 3.6 * strength, -away.field_1352, -away.field_1350);
            class_243 launched = victim.method_18798(); victim.method_18800(launched.field_1352, Math.max(launched.field_1351, 0.30 + 0.65 * strength), launched.field_1350);
            victim.field_6007 = true; victim.field_6037 = true;
        }
        method_5783(ModSounds.MONARCH_PROJECTILE_EXPLODE, 1.2F, 0.65F);
    }

    /**
     * Order matters here. Shelter withdrawal overrides everything, then a running claw finishes,
     * then a running dash continues, then a new claw, a new dash and finally plain pursuit.
     */
    private void melee(class_3218 server, class_1309 target) {
        method_5875(false);
        if (withdrawFromShelter(target)) return;
        // The claw keeps the victim chosen in beginClaws even if the target changes, and chases it
        // while the swing plays.
        if (clawTick > 0) {
            if (valid(clawVictim)) pursue(clawVictim, true);
            if (++clawTick == 5) clawContact(server, false);
            else if (clawTick == 9) clawContact(server, true);
            if (clawTick >= 15) { clawTick = 0; clawVictim = null; firstClawConnected = false; }
            return;
        }

        // In phase 2 the dashes are retreats, so they never turn into claws. Otherwise a dash
        // turns into a claw once the target is in reach and attackCooldown is 0. It stops after 9
        // ticks or when field_5976 is set.
        if (dashTicks > 0) {
            if ((!isEcho() && phase() == 2) || !canStartClaws(target) || attackCooldown != 0) {
                method_18800(dashVelocity.field_1352, method_18798().field_1351, dashVelocity.field_1350);
                dashTrail(server, dashVelocity);
                face(method_19538().method_1019(dashVelocity));
                if (--dashTicks == 0 || field_5976) { dashTicks = 0; field_6011.method_12778(DASHING, false); }
                return;
            }
            dashTicks = 0; field_6011.method_12778(DASHING, false);
            // Horizontal speed is cut to 35% so the claw does not carry the full dash momentum.
            method_18799(method_18798().method_18805(0.35, 1.0, 0.35));
            beginClaws(target, 24);
            return;
        }
        // The echo waits 30 ticks between claws and the main form 28.
        if (canStartClaws(target) && attackCooldown == 0) { beginClaws(target, isEcho() ? 30 : 28); return; }
        // In phase 2 the main form dashes away from targets within 7 blocks (49 squared).
        // Otherwise it dashes toward targets between about 3.2 and 15 blocks (10 and 225 squared).
        boolean retreat = !isEcho() && phase() == 2;
        double distance = method_5858(target);
        if (dashCooldown == 0 && method_24828() && (retreat ? distance < 49.0 : distance > 10.0 && distance < 225.0)) {
            class_243 direction = (retreat ? method_19538().method_1020(target.method_19538())
                    : target.method_19538().method_1020(method_19538()))
                    .method_18805(1, 0, 1).method_1029();
            // The probe covers the full 9-tick run: 1.05 × 9 = 9.45 blocks forward or 0.85 × 9 =
            // 7.65 back. A dash starts only if all of it is walkable.
            class_243 destination = method_19538().method_1019(direction.method_1021((retreat ? 0.85 : 1.05) * 9.0));
            if (canWalkDirectly(method_19538(), destination)) {
                method_5942().method_6340();
                dashVelocity = direction.method_1021(retreat ? 0.85 : 1.05);
                // The retreat cooldown is 130, the phase 4 dash 85 and other dashes 120.
                dashTicks = 9; dashCooldown = retreat ? 130 : phase() == 4 ? 85 : 120;
                field_6011.method_12778(DASHING, true);
                method_5783(ModSounds.MONARCH_DASH, 1.0F, 0.7F);
                return;
            }
            // A blocked dash tries again after 15 ticks instead of the full cooldown.
            dashCooldown = 15;
        }
        pursue(target, false);
    }

    /** Conservative server-side probe: the body must fit every 0.45-block step. */
    public boolean canWalkDirectly(class_243 from, class_243 to) {
        double length = to.method_1020(from).method_37267();
        if (length > 64.0 || to.field_1351 - from.field_1351 > 12.0) return false;
        // Runs longer than 64 blocks or climbs over 12 are refused outright. Otherwise it samples
        // about every 0.45 blocks, so a 10-block run takes ceil(22.2) = 23 samples.
        int samples = Math.max(1, (int) Math.ceil(length / 0.45));
        class_243 previous = from;
        for (int i = 1; i <= samples; i++) {
            double t = (double) i / samples;
            class_243 next = standingAt(class_3532.method_16436(t, from.field_1352, to.field_1352),
                    class_3532.method_16436(t, from.field_1350, to.field_1350), previous.field_1351, 24.0);
            // Each sample needs a standing spot no more than 1.05 above the previous one. Drops
            // are limited only by standingAt's 24-block scan.
            if (next == null || next.field_1351 - previous.field_1351 > 1.05) return false;
            // The body is swept sideways at the higher of the two heights, so a step up is tested
            // as rise-then-move and not as a diagonal.
            class_243 upper = new class_243(previous.field_1352, Math.max(previous.field_1351, next.field_1351), previous.field_1350);
            class_243 horizontal = new class_243(next.field_1352 - upper.field_1352, 0.0, next.field_1350 - upper.field_1350);
            if (!method_37908().method_8587(this, bodyAt(upper).method_18804(horizontal).method_1011(0.015))) return false;
            previous = next;
        }
        // The last found spot must end within 1.25 blocks vertically of the goal.
        return Math.abs(previous.field_1351 - to.field_1351) < 1.25;
    }

    /**
     * Shifts the current box so its feet sit at the given point, keeping its size.
     */
    private class_238 bodyAt(class_243 feet) { return method_5829().method_997(feet.method_1020(method_19538())); }

    /**
     * Scans block layers from floor(referenceY + 1.01) down to floor(referenceY − drop). Each
     * layer takes the highest shape top under the body footprint within that range. The first
     * layer whose top leaves room for the body wins; with no such layer the result is null.
     */
    private class_243 standingAt(double x, double z, double referenceY, double drop) {
        double half = method_17681() * 0.5;
        double top = referenceY + 1.01, bottom = referenceY - drop;
        // For example, referenceY 64 with drop 1.4 scans layers 65 down to 62.
        for (int y = class_3532.method_15357(top); y >= class_3532.method_15357(bottom); y--) {
            double best = -Double.MAX_VALUE;
            for (int bx = class_3532.method_15357(x - half); bx <= class_3532.method_15357(x + half); bx++) {
                for (int bz = class_3532.method_15357(z - half); bz <= class_3532.method_15357(z + half); bz++) {
                    class_2338 p = new class_2338(bx, y, bz);
                    for (class_238 box : method_37908().method_8320(p).method_26220(method_37908(), p).method_1090()) {
                        double height = y + box.field_1325;
                        if (height > top + 0.001 || height < bottom
                                || box.field_1320 + bx <= x - half || box.field_1323 + bx >= x + half
                                || box.field_1324 + bz <= z - half || box.field_1321 + bz >= z + half) continue;
                        best = Math.max(best, height);
                    }
                }
            }
            // A layer whose tops do not fit the body is passed over, so lower floors are still
            // tried.
            if (best == -Double.MAX_VALUE) continue;
            class_243 point = new class_243(x, best, z);
            if (method_37908().method_8587(this, bodyAt(point).method_1011(0.015))) return point;
        }
        return null;
    }

    /**
     * The body must fit at every node from method_39 up to method_38, with a 0.025 margin. A null
     * path or one failing method_21655 is refused.
     */
    private boolean bodyFitsPath(class_11 path) {
        if (path == null || !path.method_21655()) return false;
        for (int i = path.method_39(); i < path.method_38(); i++) {
            class_243 point = path.method_47(this, i);
            if (!method_37908().method_8587(this, bodyAt(point).method_1011(0.025))) return false;
        }
        return true;
    }

    /** Finds a safe body-width opening in front of the target instead of only its centre. */
    private boolean findMeleeApproach(class_1309 target) {
        approachPoint = null;
        approachPath = null;
        if (canSwimTowards(target)) {
            approachPoint = target.method_19538();
            return true;
        }
        class_243 towards = target.method_19538().method_1020(method_19538())
                .method_18805(1, 0, 1).method_1029();
        class_243 near = target.method_19538().method_1020(towards.method_1021(1.4));
        class_243[] candidates = {near, target.method_19538(),
                target.method_19538().method_1031(1.4, 0, 0), target.method_19538().method_1031(-1.4, 0, 0),
                target.method_19538().method_1031(0, 0, 1.4), target.method_19538().method_1031(0, 0, -1.4)};
        for (class_243 candidate : candidates) {
            class_243 point = standingAt(candidate.field_1352, candidate.field_1350, target.method_23318(), 1.4);
            if (point != null && Math.abs(point.field_1351 - target.method_23318()) < 1.5
                    && canWalkDirectly(method_19538(), point)) { approachPoint = point; return true; }
        }
        for (class_243 candidate : candidates) {
            class_243 point = standingAt(candidate.field_1352, candidate.field_1350, target.method_23318(), 1.4);
            if (point == null || Math.abs(point.field_1351 - target.method_23318()) >= 1.5) continue;
            class_11 path = method_5942().method_6348(class_2338.method_49638(point), 0);
            if (bodyFitsPath(path)) { approachPoint = point; approachPath = path; return true; }
        }
        return false;
    }

    /**
     * Periodically checks whether the target can be reached for melee. After two unreachable
     * checks the target counts as sheltered: the monarch keeps its distance and shoots instead.
     */
    private boolean withdrawFromShelter(class_1309 target) {
        // The check runs every 12 ticks. Claw reach counts as reachable without searching, which
        // leaves the earlier approach data in place.
        if (--shelterCheckTicks <= 0) {
            shelterCheckTicks = 12;
            boolean reachable = canStartClaws(target) || findMeleeApproach(target);
            if (reachable) {
                unreachableChecks = 0;
                reachableChecks++;
                // Shelter mode ends after two reachable checks in a row, or at once when
                // approachPoint is set with no path.
                if (!shelteredTarget || reachableChecks >= 2 || approachPoint != null && approachPath == null) {
                    shelteredTarget = false;
                    withdrawalPoint = null;
                    withdrawalTicks = 0;
                }
            } else {
                reachableChecks = 0;
                // Two failed checks in a row enter shelter mode, with the first shot 16 ticks
                // later.
                if (++unreachableChecks >= 2 && !shelteredTarget) {
                    shelteredTarget = true;
                    withdrawalTicks = 0;
                    shotCooldown = 16;
                }
            }
        }
        if (!shelteredTarget) return false;
        // While sheltered, dashes and claws are cancelled each tick.
        dashTicks = 0; field_6011.method_12778(DASHING, false);
        clawTick = 0; clawVictim = null; firstClawConnected = false;
        face(target.method_19538());
        tacticalMovement(target);
        // It fires only from more than 6 blocks away. It shoots when the target is visible, or
        // when the ray from 4.5 blocks up lands within 5 blocks of the target or travels over 3
        // blocks. Otherwise it checks again in 12 ticks.
        if (--shotCooldown <= 0 && method_19538().method_1020(target.method_19538()).method_37267() > 6.0) {
            class_243 start = method_19538().method_1031(0, 4.5, 0);
            class_3965 hit = method_37908().method_17742(new class_3959(start,
                    target.method_5829().method_1005(), class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, this));
            if (method_5985().method_6369(target) || hit.method_17784().method_1025(target.method_19538()) < 25.0
                    || hit.method_17784().method_1025(start) > 9.0) {
                shoot((class_3218)method_37908(), target, false);
                // Shots then come every 38 to 52 ticks (38 + 0..14).
                shotCooldown = 38 + field_5974.method_43048(15);
            } else shotCooldown = 12;
        }
        // Keeps at least 40 ticks of dash cooldown so no dash starts the moment shelter mode ends.
        dashCooldown = Math.max(dashCooldown, 40);
        return true;
    }

    /**
     * Keeps walking to the chosen spot for 28 to 40 ticks. The timer ends early on arrival within
     * method_1025 1.2, and then a new spot is chosen.
     */
    private void tacticalMovement(class_1309 target) {
        if (withdrawalPoint != null && method_19538().method_1025(withdrawalPoint) < 1.2) withdrawalTicks = 0;
        if (--withdrawalTicks > 0 && withdrawalPoint != null) {
            if (method_5942().method_6357()) method_5962().method_6239(withdrawalPoint.field_1352, withdrawalPoint.field_1351, withdrawalPoint.field_1350, 1.15);
            return;
        }
        withdrawalTicks = 28 + field_5974.method_43048(13);
        withdrawalPoint = null;
        class_243 away = method_19538().method_1020(target.method_19538()).method_18805(1, 0, 1).method_1029();
        if (away.method_1027() < 0.01) away = new class_243(1, 0, 0);
        double distance = method_19538().method_1020(target.method_19538()).method_37267();
        double best = -Double.MAX_VALUE;
        class_11 chosenPath = null;
        // Candidates lie 8, 10 or 12 blocks from the target at five angles turned from the away
        // direction. The preferred angle is 0.55 radians in orbitDirection.
        for (float angle : new float[]{0.55F * orbitDirection, 1.05F * orbitDirection, 0.0F, -0.55F * orbitDirection, 1.60F * orbitDirection}) {
            for (double radius : new double[]{10.0, 8.0, 12.0}) {
                class_243 candidate = target.method_19538().method_1019(away.method_1024(angle).method_1021(radius));
                class_243 point = standingAt(candidate.field_1352, candidate.field_1350, method_23318(), 6.0);
                // A spot is skipped if it is too close to the current position, under 7 blocks
                // from the target, or no farther than now plus 1 when already within 7. It also
                // needs a direct walk or a path the body fits.
                if (point == null || point.method_1025(method_19538()) < 2.0) continue;
                double safety = point.method_1020(target.method_19538()).method_37267();
                if (safety < 7.0 || distance < 7.0 && safety < distance + 1.0) continue;
                boolean direct = canWalkDirectly(method_19538(), point);
                class_11 path = direct ? null : method_5942().method_6348(class_2338.method_49638(point), 0);
                if (!direct && !bodyFitsPath(path)) continue;
                class_3965 ray = method_37908().method_17742(new class_3959(point.method_1031(0, 4.5, 0), target.method_33571(),
                        class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
                // Score is +4 when the ray result is field_1333, −0.6 per block away from 10
                // blocks, −2 per radian off the preferred angle, and up to +0.72 for travel length
                // (capped at 6 blocks × 0.12).
                double score = (ray.method_17783() == class_239.class_240.field_1333 ? 4.0 : 0.0)
                        - Math.abs(safety - 10.0) * 0.60 - Math.abs(angle - 0.55 * orbitDirection) * 2.0
                        + Math.min(6.0, point.method_1022(method_19538())) * 0.12;
                if (score > best) { best = score; withdrawalPoint = point; chosenPath = path; }
            }
        }
        // A straight walk clears navigation and uses the move control; otherwise the chosen path
        // is followed. With no spot found, it flips orbitDirection and stands still.
        if (withdrawalPoint != null) {
            if (chosenPath != null) method_5942().method_6334(chosenPath, 1.15);
            else { method_5942().method_6340(); method_5962().method_6239(withdrawalPoint.field_1352, withdrawalPoint.field_1351, withdrawalPoint.field_1350, 1.15); }
        }
        else { orbitDirection = -orbitDirection; method_5942().method_6340(); method_5962().method_6239(method_23317(), method_23318(), method_23321(), 0.0); }
    }

    /**
     * Applies only while touching ichor. The ray runs from 2 above the head to 1 below the feet,
     * and its hit block must hold ichor.
     */
    private boolean canSwimTowards(class_1309 target) {
        if (!IchorRegeneration.isTouching(this)) return false;
        class_3965 hit = method_37908().method_17742(new class_3959(
                method_19538().method_1031(0.0, method_17682() + 2.0, 0.0),
                method_19538().method_1031(0.0, -1.0, 0.0), class_3959.class_3960.field_17558,
                class_3959.class_242.field_1347, this));
        if (hit.method_17783() != class_239.class_240.field_1332) return false;
        class_3610 fluid = method_37908().method_8316(hit.method_17777());
        if (!IchorWaterlogging.isIchor(fluid.method_15772())) return false;
        double surface = hit.method_17777().method_10264() + fluid.method_15763(method_37908(), hit.method_17777());
        // A target more than 0.75 above the ichor surface cannot be reached by swimming.
        if (target.method_23318() > surface + 0.75) return false;
        // The swim height is the higher of its own feet and target + 0.30, and the body must fit
        // when raised there.
        double height = Math.max(method_23318(), target.method_23318() + 0.30);
        class_243 lifted = new class_243(method_23317(), height, method_23321());
        if (!method_37908().method_8587(this, bodyAt(method_19538())
                .method_1012(0.0, height - method_23318(), 0.0).method_1011(0.015))) return false;
        class_243 direction = target.method_19538().method_1020(method_19538())
                .method_18805(1.0, 0.0, 1.0);
        // The swim line ends half of both widths plus 0.35 short of the target. With a 0.6-wide
        // target that is (1.45 + 0.6) / 2 + 0.35 = 1.375 blocks.
        double stop = (method_17681() + target.method_17681()) * 0.5 + 0.35;
        class_243 end = target.method_19538().method_1020(direction.method_1029().method_1021(stop));
        int count = Math.max(1, (int) Math.ceil(direction.method_37267() / 0.45));
        for (int i = 1; i <= count; i++) {
            class_243 point = lifted.method_35590(new class_243(end.field_1352, height, end.field_1350), (double) i / count);
            if (!method_37908().method_8587(this, bodyAt(point).method_1011(0.015))) return false;
        }
        return true;
    }

    /**
     * Watches only grounded fights: MELEE, or RANGED while method_5740 is false, with a valid
     * target out of claw reach. Any other case resets all trackers.
     */
    private void watchForTerrainTrap(class_1309 target) {
        if (escapeCooldown > 0) escapeCooldown--;
        if ((action() != MELEE && (action() != RANGED || method_5740()))
                || !valid(target) || canStartClaws(target)) {
            escapeProgress = method_19538(); stuckTicks = 0; basinTicks = 0;
            bestEscapeGap = Double.MAX_VALUE; return;
        }
        // stuckTicks counts ticks that stay within 0.6 blocks (0.36 squared) of the reference
        // point without rising 0.6 above it. Any real movement resets it.
        if (escapeProgress == null || method_19538().method_1020(escapeProgress).method_37268() > 0.36
                || method_23318() > escapeProgress.field_1351 + 0.60) { escapeProgress = method_19538(); stuckTicks = 0; }
        else stuckTicks++;

        // basinTicks counts ticks spent more than 1.05 below the target, or in ichor, without
        // closing the gap 2 blocks beyond the best so far.
        boolean belowBank = target.method_23318() > method_23318() + 1.05 || IchorRegeneration.isTouching(this);
        double gap = method_5739(target);
        if (!belowBank || gap < bestEscapeGap - 2.0) { bestEscapeGap = gap; basinTicks = 0; }
        else basinTicks++;

        if (escapeCooldown > 0) return;
        // Either limit (40 stuck or 80 basin ticks) tries an escape.
        if ((stuckTicks >= 40 || basinTicks >= 80) && tryTerrainEscape(target)) { stuckTicks = 0; basinTicks = 0; return; }
        // If the escape fails, it waits 40 ticks before the next try.
        if ((stuckTicks >= 40 || basinTicks >= 80)) { stuckTicks = 0; basinTicks = 0; escapeCooldown = 40; }
    }

    /** Axis-aligned body box with extra headroom, used for every escape collision test. */
    private class_238 escapeBodyAt(class_243 feet) {
        return new class_238(feet.field_1352 - method_17681() * 0.5, feet.field_1351,
                feet.field_1350 - method_17681() * 0.5, feet.field_1352 + method_17681() * 0.5,
                feet.field_1351 + 5.6875 + 0.35, feet.field_1350 + method_17681() * 0.5);
    }

    /**
     * Samples every 0.35 blocks including both ends. A zero-length segment still tests the start
     * twice.
     */
    private boolean clearEscapeSegment(class_243 start, class_243 end) {
        int count = Math.max(1, (int) Math.ceil(start.method_1022(end) / 0.35));
        for (int i = 0; i <= count; i++) {
            class_243 point = start.method_35590(end, (double)i / count);
            if (!method_37908().method_8587(this, escapeBodyAt(point).method_1011(0.015))) return false;
        }
        return true;
    }

    /**
     * Needs standing spots within 0.6 vertically on at least three of the four sides 1.5 blocks
     * away.
     */
    private boolean roomyLanding(class_243 point) {
        int neighbours = 0;
        for (class_243 direction : new class_243[]{new class_243(1.5,0,0), new class_243(-1.5,0,0),
                new class_243(0,0,1.5), new class_243(0,0,-1.5)}) {
            class_243 next = standingAt(point.field_1352 + direction.field_1352,
                    point.field_1350 + direction.field_1350, point.field_1351, 0.6);
            if (next != null && Math.abs(next.field_1351 - point.field_1351) < 0.6) neighbours++;
        }
        return neighbours >= 3;
    }

    private boolean tryTerrainEscape(class_1309 target) {
        double lift = 0.0;
        // Measures free headroom in 0.5 steps up to 12 blocks; under 2 blocks it cannot escape.
        for (double height = 0.5; height <= 12.0; height += 0.5) {
            if (!clearEscapeSegment(method_19538(), method_19538().method_1031(0, height, 0))) break;
            lift = height;
        }
        if (lift < 2.0) return false;

        class_243 best = null; double bestScore = -Double.MAX_VALUE;
        Set<Integer> raisedSides = new HashSet<>();
        boolean fluid = IchorRegeneration.isTouching(this);
        // Tries 16 directions 22.5 degrees apart at 2 to 8 blocks.
        for (int side = 0; side < 16; side++) {
            double angle = side * Math.PI / 8.0;
            for (double radius : new double[]{2.0, 3.0, 4.0, 6.0, 8.0}) {
                double x = method_23317() + Math.cos(angle) * radius, z = method_23321() + Math.sin(angle) * radius;
                // The scan starts at its feet plus the lift and ends 0.26 below its feet. With a
                // lift of 6 it covers Y + 6 down to Y − 0.26.
                class_243 point = standingAt(x, z, method_23318() + lift - 1.01, lift - 0.75);
                // A landing must be over 1.05 above its feet, at least 0.7 under the lift top,
                // roomy, and not reachable by walking.
                if (point == null || point.field_1351 <= method_23318() + 1.05
                        || point.field_1351 + 0.7 > method_23318() + lift || !roomyLanding(point)
                        || canWalkDirectly(method_19538(), point)) continue;
                class_243 above = point.method_1031(0, 0.7, 0);
                class_243 takeoff = new class_243(method_23317(), above.field_1351, method_23321());
                if (!clearEscapeSegment(method_19538(), takeoff) || !clearEscapeSegment(takeoff, above)
                        || !clearEscapeSegment(above, point)) continue;
                // Directions are grouped into 8 sectors of 45 degrees. The later check counts
                // sectors with any landing, whichever one is chosen.
                raisedSides.add(side / 2);
                // The score prefers near landings, higher ones slightly, and, with a valid target,
                // those close to it.
                double score = -point.method_1022(method_19538()) + (point.field_1351 - method_23318()) * 0.15;
                if (valid(target)) score -= point.method_1022(target.method_19538()) * 0.20;
                if (score > bestScore) { bestScore = score; best = point; }
            }
        }
        if (best == null) return false;
        // Escape only from ichor, towards a target standing higher, or when raised ground lies on several sides.
        if (!fluid && !(valid(target) && !(target.method_23318() < method_23318() + 1.0))
                && raisedSides.size() < 3) return false;
        // The resume action is read before changeAction replaces the current one.
        int resume = action() == RANGED ? RANGED : MELEE;
        changeAction(ESCAPE); escapeReturnAction = resume;

        // The flight level is 0.7 above the landing, the same clearance the segment checks used.
        escapeLanding = best; escapeLiftY = best.field_1351 + 0.7;
        escapeStage = 0; escapeCooldown = 160; escapeProgress = null;
        return true;
    }

    /**
     * Runs in three stages: straight up to escapeLiftY, level flight above the landing, then down
     * onto it. It gives up where it stands after 120 ticks.
     */
    private void terrainEscape() {
        method_5942().method_6340(); method_5875(true);
        if (actionTicks > 120) { finishTerrainEscape(); return; }
        class_243 destination;
        if (escapeStage == 0) {
            destination = new class_243(method_23317(), escapeLiftY, method_23321());
            if (method_23318() >= escapeLiftY - 0.12) { escapeStage = 1; method_18799(class_243.field_1353); return; }
        } else if (escapeStage == 1) {
            destination = new class_243(escapeLanding.field_1352, escapeLiftY, escapeLanding.field_1350);
            if (method_19538().method_1025(destination) < 0.06) { escapeStage = 2; method_18799(class_243.field_1353); return; }
        } else {
            destination = escapeLanding;
            if (method_19538().method_1025(destination) < 0.03) { finishTerrainEscape(); return; }
        }

        class_243 delta = destination.method_1020(method_19538());
        // Speed is 0.35 × remaining distance, capped at 0.45, or 0.25 while descending. At 4
        // blocks away that is 0.45; at 0.5 away it is 0.175.
        class_243 motion = delta.method_1029().method_1021(Math.min(escapeStage == 2 ? 0.25 : 0.45, delta.method_1033() * 0.35));
        // If the next step's swept body would collide, the escape ends where it is instead of
        // pushing into terrain.
        if (!clearEscapeSegment(method_19538(), method_19538().method_1019(motion))) { finishTerrainEscape(); return; }
        method_18799(motion); method_38785();
    }

    /**
     * Goes back to grounded RANGED or MELEE with a 160-tick escape cooldown and at least 10 ticks
     * before a claw.
     */
    private void finishTerrainEscape() {
        int resume = escapeReturnAction == RANGED ? RANGED : MELEE;
        changeAction(resume); method_5875(false); escapeProgress = method_19538(); stuckTicks = 0;
        escapeCooldown = 160; attackCooldown = Math.max(attackCooldown, 10);
    }

    private void pursue(class_1309 target, boolean attacking) {
        double speed = phase() == 4 ? DESPERATE_CHASE_SPEED : CHASE_SPEED;
        // In ichor it swims straight for a point short of the target, 0.30 above the target's
        // feet, without pathfinding.
        if (canSwimTowards(target)) {
            class_243 direction = target.method_19538().method_1020(method_19538())
                    .method_18805(1.0, 0.0, 1.0).method_1029();
            double stop = (method_17681() + target.method_17681()) * 0.5 + 0.35;
            class_243 point = target.method_19538().method_1020(direction.method_1021(stop));
            method_5942().method_6340();
            method_5962().method_6239(point.field_1352, target.method_23318() + 0.30,
                    point.field_1350, speed);
            return;
        }
        class_243 towards = target.method_19538().method_1020(method_19538()).method_18805(1, 0, 1);
        double gap = towards.method_37267(); double stop = (method_17681() + target.method_17681()) * 0.5 + 0.35;
        // Close enough, within 1.5 vertically and in sight, it stands still and faces the target
        // instead of pushing into it.
        if (gap <= stop && Math.abs(target.method_23318() - method_23318()) < 1.5 && method_5985().method_6369(target)) {
            method_5942().method_6340(); method_5962().method_6239(method_23317(), method_23318(), method_23321(), 0); face(target.method_19538()); return;
        }
        // It repaths every 4 ticks during a claw or every 10 while chasing, and sooner when
        // method_6357 reports true.
        if (--repathTicks > 0 && !method_5942().method_6357()) return;
        repathTicks = attacking ? 4 : 10;
        class_243 destination = target.method_19538().method_1020(towards.method_1029().method_1021(stop));
        class_243 point = standingAt(destination.field_1352, destination.field_1350, target.method_23318(), 1.4);
        // Fallbacks in order: a straight walk to the floor at the stopping spot, then the stored
        // approachPath if the body still fits it, then navigation straight at the target.
        if (point != null && canWalkDirectly(method_19538(), point)) {
            method_5942().method_6340(); method_5962().method_6239(point.field_1352, point.field_1351, point.field_1350, speed);
        } else if (approachPoint != null && approachPath != null && bodyFitsPath(approachPath)) {
            method_5942().method_6334(approachPath, speed);
        } else method_5942().method_6335(target, speed);
    }

    /**
     * Three particles 0.65 blocks behind the direction of travel and 2 blocks up.
     */
    private void dashTrail(class_3218 server, class_243 velocity) {
        class_243 behind = method_19538().method_1020(velocity.method_1029().method_1021(0.65)).method_1031(0.0, 2.0, 0.0);
        server.method_14199(class_2398.field_38002, behind.field_1352, behind.field_1351, behind.field_1350, 3, 0.2, 0.6, 0.2, 0.012);
    }
    private boolean canStartClaws(class_1309 target) {
        // The target must overlap the slightly grown bounding box and be in line of sight.
        return method_5829().method_1009(0.75, 0.30, 0.75).method_994(target.method_5829())
                && method_5985().method_6369(target);
    }
    /**
     * attackCooldown counts down during the 14 ticks of the swing. After a 28 cooldown, the next
     * claw can start about 14 ticks after this one clears.
     */
    private void beginClaws(class_1309 target, int cooldown) { clawTick = 1; clawVictim = target; firstClawConnected = false; attackCooldown = cooldown; triggerAnim("combat", "claw"); }
    /**
     * The sound plays even on a miss. The hit still needs a valid victim inside the 1.25 reach.
     */
    private void clawContact(class_3218 server, boolean followup) {
        method_5783(ModSounds.MONARCH_ATTACK, 0.95F, 0.7F);
        if (!valid(clawVictim) || !inClawRange(clawVictim)) return;
        // The follow-up uses StalkerEntity.followupDamage only when the first hit connected.
        class_1282 source = followup && firstClawConnected ? StalkerEntity.followupDamage(server, this)
                : method_48923().method_48812(this);
        boolean connected = StalkerEntity.clawContact(this, clawVictim, server, source,
                (float)method_45325(class_5134.field_23721), followup);
        // Only the first hit records whether it connected.
        if (!followup) firstClawConnected = connected;
    }
    /**
     * Claws start only with a 0.75 overlap but land within 1.25, so a target stepping back
     * slightly is still hit.
     */
    private boolean inClawRange(class_1309 target) {
        return method_5829().method_1009(1.25, 0.30, 1.25).method_994(target.method_5829())
                && method_5985().method_6369(target);
    }

    /**
     * Tests the block just under its current feet height at the point's x and z against
     * method_26206 on its field_11036 face, and checks the moved body fits.
     */
    private boolean safeFloor(class_243 point) {
        class_2338 p = class_2338.method_49637(point.field_1352, method_23318() - 0.25, point.field_1350);
        return method_37908().method_8320(p).method_26206(method_37908(), p, class_2350.field_11036)
                && method_37908().method_8587(this, method_5829().method_989(point.field_1352 - method_23317(), 0, point.field_1350 - method_23321()));
    }
    private void ranged(class_3218 server, class_1309 target) {
        // Runs the claw timer as melee does, hitting at 5 and 9 and clearing at 15.
        if (clawTick > 0) { if (++clawTick == 5) clawContact(server, false); else if (clawTick == 9) clawContact(server, true); if (clawTick >= 15) { clawTick = 0; clawVictim = null; firstClawConnected = false; } }
        if (!valid(target)) { if (method_5740()) hover(); return; }
        if (method_5740()) {
            method_5942().method_6340(); class_243 away = method_19538().method_1020(target.method_19538()).method_18805(1,0,1).method_1029(); double distance = method_19538().method_1020(target.method_19538()).method_37267();
            // Airborne, it drifts away at 0.20 when closer than 10 blocks, toward the target at
            // 0.15 beyond 20, and holds still in between.
            class_243 movement = away.method_1021(distance < 10 ? 0.20 : distance > 20 ? -0.15 : 0); method_18800(movement.field_1352, 0, movement.field_1350);
            // After 160 airborne ticks it lands via findLanding. With no landing it tries again 80
            // ticks later.
            if (actionTicks >= 160) { class_243 landing = findLanding(target); if (landing != null) { committedDive = landing; changeAction(LAND); } else actionTicks = 80; }
        } else {
            // Grounded, every 10 ticks it backs 5 blocks away when within 9 and the floor there
            // holds. It chases when beyond 20 blocks or out of sight, and otherwise stands still.
            if (actionTicks % 10 == 0) {
                if (method_5858(target) < 81) {
                    class_243 away = method_19538().method_1020(target.method_19538()).method_18805(1,0,1).method_1029(); class_243 escape = method_19538().method_1019(away.method_1021(5)); if (safeFloor(escape)) method_5942().method_6337(escape.field_1352, escape.field_1351, escape.field_1350, 1.35);
                } else if (method_5858(target) > 400 || !method_5985().method_6369(target)) method_5942().method_6335(target, 1.0);
                else method_5942().method_6340();
            }
            // After 160 grounded ticks it restarts RANGED with an 8-block clear height.
            // method_5875 is set only if there is room to rise, so RANGED alternates between air
            // and ground.
            if (actionTicks >= 160) { flightY = clearFlightHeight(8.0); changeAction(RANGED); method_5875(flightY > method_23318() + 0.1); }
        }
        if (attackCooldown == 0 && clawTick == 0 && inClawRange(target) && clawTick == 0) beginClaws(target, 30);
        // Explosion shots every 32 ticks, never during a claw and only with line of sight.
        if (clawTick == 0 && --shotCooldown <= 0 && method_5985().method_6369(target)) { shoot(server, target, false); shotCooldown = 32; }
        // During the first 35 ticks it climbs toward flightY at 0.24 × the gap, capped at 0.40.
        if (method_5740() && flightY > method_23318() + 0.01 && actionTicks < 35) { flightY = Math.min(flightY, clearFlightHeight(flightY - method_23318())); method_18800(method_18798().field_1352, Math.min(0.40, (flightY - method_23318()) * 0.24), method_18798().field_1350); }
    }
    private class_243 findLanding(class_1309 target) {
        // Tries points 10 blocks from the target at 5 angles, directly away first. Floors are
        // scanned from the lower of its own height and target + 8 down to target − 6. It returns
        // the spot one above the first floor passing sturdyFloor where the body fits.
        class_243 away = method_19538().method_1020(target.method_19538()).method_18805(1,0,1).method_1029(); if (away.method_1027() < 0.01) away = new class_243(1,0,0);
        for (float angle : new float[]{0.0F, 0.8F, -0.8F, 1.6F, -1.6F}) {
            class_243 point = target.method_19538().method_1019(away.method_1024(angle).method_1021(10.0));
            for (int y = (int)Math.min(method_23318(), target.method_23318() + 8); y >= target.method_23318() - 6; y--) {
                class_2338 floor = class_2338.method_49637(point.field_1352, y, point.field_1350); class_243 feet = new class_243(point.field_1352, y + 1.0, point.field_1350);
                if (sturdyFloor(floor) && method_37908().method_8587(this, method_5829().method_997(feet.method_1020(method_19538())))) return feet;
            }
        }
        return null;
    }
    private boolean sturdyFloor(class_2338 floor) { return method_37908().method_8320(floor).method_26206(method_37908(), floor, class_2350.field_11036); }
    /**
     * Turns at most 8 degrees per tick while flying and 18 on the ground, setting both yaws. It
     * ignores points with a squared offset under 0.001.
     */
    private void face(class_243 point) {
        class_243 d = point.method_1020(method_19538()); if (d.method_37268() < 1.0E-3) return;
        float yaw = (float)(class_3532.method_15349(d.field_1350, d.field_1352) * 180.0 / Math.PI) - 90.0F;
        float turn = class_3532.method_15388(method_36454(), yaw, isFlying() ? 8.0F : 18.0F); method_36456(turn); method_5636(turn);
    }
    private boolean shoot(class_3218 server, class_1309 target, boolean summoning) {
        MonarchProjectileEntity projectile = (summoning ? ModEntities.MONARCH_SUMMON_PROJECTILE : ModEntities.MONARCH_EXPLOSION_PROJECTILE).method_5883(server); if (projectile == null) return false;
        projectile.method_5814(method_23317(), method_23318() + EYE_HEIGHT, method_23321()); class_243 aim = target.method_5829().method_1005();
        // Summon shots aim at a random spot 3 to 7 blocks around the target and 0.30 up; explosion
        // shots aim at the target box's centre.
        if (summoning) { double angle = field_5974.method_43058() * Math.PI * 2.0; double radius = 3.0 + field_5974.method_43058() * 4.0; aim = target.method_19538().method_1031(Math.cos(angle) * radius, 0.30, Math.sin(angle) * radius); }
        projectile.launch(this, aim); if (!server.method_8649(projectile)) return false;
        // A slot is added only for a summon shot that actually spawned, so failed spawns never
        // count toward the caps.
        if (summoning) summons.add(new SummonSlot(projectile.method_5667(), projectile.method_24515(), true));
        triggerAnim("combat", "shoot"); return true;
    }
    /**
     * Called with the projectile's id. A null mob drops the slot; otherwise the slot follows the
     * mob. Returning right after the match means the removal is followed by no further iteration.
     */
    public void resolveSummon(UUID projectile, class_1308 summoned) { for (SummonSlot slot : summons) if (slot.id.equals(projectile)) { if (summoned == null) summons.remove(slot); else { slot.id = summoned.method_5667(); slot.pos = summoned.method_24515(); slot.projectile = false; } return; } }
    /**
     * A slot whose entity is found dead is dropped. A slot whose entity cannot be found is dropped
     * only after loadGrace and only when its last block passes method_22340.
     */
    private void refreshSummons(class_3218 server) {
        summons.removeIf(slot -> {
            class_1297 entity = server.method_14190(slot.id);
            if (entity != null) { slot.pos = entity.method_24515(); return !entity.method_5805(); }
            return loadGrace == 0 && server.method_22340(slot.pos);
        });
    }
    /**
     * Removes the newest slots first until count remain, with particles and method_31472 for any
     * entity still found.
     */
    private void trimSummons(class_3218 server, int count) { while (summons.size() > count) { SummonSlot slot = summons.remove(summons.size() - 1); class_1297 entity = server.method_14190(slot.id); if (entity != null) { server.method_14199(class_2398.field_38002, entity.method_23317(), entity.method_23318() + 0.5, entity.method_23321(), 20, 0.4, 0.5, 0.4, 0.04); entity.method_31472(); } } }
    private void split(class_3218 server, class_1309 target) {
        // For 14 ticks it hovers while two particle puffs per even tick circle 0.8 blocks out.
        if (actionTicks < 14) { hover(); if (actionTicks % 2 == 0) { double angle = actionTicks * 0.7; server.method_14199(class_2398.field_38002, method_23317() + Math.cos(angle) * 0.8, method_23318() + 2.5, method_23321() + Math.sin(angle) * 0.8, 2, 0.08, 0.5, 0.08, 0.015); } return; }
        // From tick 14, spawnEcho is retried every tick until it succeeds. Both bodies slide apart
        // over 28 ticks with a particle bridge every 3 ticks. At tick 42 summons are trimmed to
        // two and ECHO_HOVER begins.
        if (!splitOnce) spawnEcho(server, target); separate(28); if (actionTicks % 3 == 0 && echoId != null && server.method_14190(echoId) instanceof MonarchEntity echo) { class_243 bridge = method_19538().method_35590(echo.method_19538(), 0.5).method_1031(0, 2.5, 0); server.method_14199(class_2398.field_38002, bridge.field_1352, bridge.field_1351, bridge.field_1350, 5, 0.3, 0.6, 0.3, 0.02); } if (actionTicks >= 42) { trimSummons(server, 2); changeAction(ECHO_HOVER); }
    }
    /**
     * Uses smoothstep easing: t = 0.25 gives 0.15625 and t = 0.5 gives 0.5, so the slide starts
     * and ends slowly. Velocity is the full gap to the eased point, or zero if that move would
     * collide. SPLITTING discounts its 14 hover ticks.
     */
    private void separate(int duration) { method_5942().method_6340(); method_5875(true); int elapsed = action() == SPLITTING ? actionTicks - 14 : actionTicks; double t = class_3532.method_15350(elapsed / (double)duration, 0.0, 1.0); double ease = t * t * (3.0 - 2.0 * t); class_243 wanted = splitOrigin.method_35590(splitDestination, ease); class_243 step = wanted.method_1020(method_19538()); method_18799(method_37908().method_8587(this, method_5829().method_18804(step).method_1011(0.01)) ? step : class_243.field_1353); }
    /**
     * Steps out by 0.2 up to the distance and returns the last point where the body fits, so a
     * blocked direction returns the origin.
     */
    private class_243 separationPoint(class_243 origin, class_243 direction, double distance) {
        class_243 result = origin;
        for (double d = 0.2; d <= distance + 0.001; d += 0.2) {
            class_243 candidate = origin.method_1019(direction.method_1021(d));
            class_238 volume = method_5829().method_18804(candidate.method_1020(method_19538()));
            if (!method_37908().method_8587(this, volume)) break;
            result = candidate;
        }
        return result;
    }
    /**
     * Of four directions (both sides, toward and away from the target), it keeps the one with the
     * widest gap between the echo's end, up to 3.2 out, and the parent's end, up to 1.2 the
     * opposite way.
     */
    private void spawnEcho(class_3218 server, class_1309 target) {
        if (splitOnce) return; MonarchEntity echo = ModEntities.MONARCH_ECHO.method_5883(server); if (echo == null) return;
        // With no valid target, or one directly overhead, forward defaults to +z.
        class_243 forward = valid(target) ? target.method_19538().method_1020(method_19538()).method_18805(1,0,1).method_1029() : new class_243(0,0,1);
        if (forward.method_1027() < 0.01) forward = new class_243(0,0,1);
        class_243 side = new class_243(-forward.field_1350, 0, forward.field_1352);
        class_243 origin = method_19538(), echoEnd = origin, parentEnd = origin; double best = -1;
        for (class_243 direction : new class_243[]{side, side.method_1021(-1), forward, forward.method_1021(-1)}) {
            class_243 e = separationPoint(origin, direction, 3.2);
            class_243 p = separationPoint(origin, direction.method_1021(-1), 1.2);
            double space = e.method_1025(p); if (space > best) { best = space; echoEnd = e; parentEnd = p; }
        }
        echo.method_33574(origin); echo.method_36456(method_36454()); echo.method_5636(field_6283); echo.method_5847(method_5791());
        // The echo gets its owner, target, ECHO_FORM action and slide endpoints before spawning,
        // since ECHO_FORM runs separate from its first tick.
        echo.ownerId = method_5667(); echo.method_5980(target); echo.changeAction(ECHO_FORM); echo.splitOrigin = origin; echo.splitDestination = echoEnd;
        // A failed spawn leaves splitOnce false, so split tries again on the next tick.
        if (!server.method_8649(echo)) return;
        splitOnce = true; echoId = echo.method_5667(); echoPosition = echo.method_24515(); splitOrigin = origin; splitDestination = parentEnd;
        method_5783(ModSounds.MONARCH_DASH, 1.1F, 0.5F); server.method_14199(class_2398.field_38002, method_23317(), method_23318() + 2.5, method_23321(), 28, 0.5, 1.1, 0.5, 0.04);
    }

    /**
     * The owner counts as dead when DEAD_OWNERS holds its id as true, or when it is found and not
     * alive.
     */
    private boolean ownerDied(class_3218 server) {
        class_2487 data = server.method_8503().method_22827().method_22546(DEAD_OWNERS);
        return data.method_10577(ownerId.toString()) || server.method_14190(ownerId) instanceof MonarchEntity parent && !parent.method_5805();
    }
    /**
     * Health drops to 0 and the death handler runs with method_51847's source. The owner's entry
     * is then removed.
     */
    private void dieWithOwner(class_3218 server) {
        method_6033(0.0F); method_6078(method_48923().method_51847());
        class_2487 data = server.method_8503().method_22827().method_22546(DEAD_OWNERS);
        data.method_10551(ownerId.toString()); server.method_8503().method_22827().method_22547(DEAD_OWNERS, data);
    }


    /**
     * An echo's death tells its parent, if found, to leave ECHO_HOVER. A parent dying while its
     * echo lives records itself in DEAD_OWNERS and kills the echo if found; an echo not found
     * reads the record on its next tick.
     */
    @Override
    public void method_6078(class_1282 source) {
        // Taken before the superclass call, so the broadcast fires only on the call that sets
        // field_6272.
        boolean announce = !field_6272 && !isEcho();
        if (isEcho() && ownerId != null && method_37908() instanceof class_3218 server
                && server.method_14190(ownerId) instanceof MonarchEntity parent) parent.echoDefeated = true;
        if (!isEcho() && method_37908() instanceof class_3218 ownerServer && echoId != null && !echoDefeated) {
            class_2487 data = ownerServer.method_8503().method_22827().method_22546(DEAD_OWNERS);
            data.method_10556(method_5667().toString(), true);
            ownerServer.method_8503().method_22827().method_22547(DEAD_OWNERS, data);
            if (ownerServer.method_14190(echoId) instanceof MonarchEntity echo && echo.method_5805()) echo.dieWithOwner(ownerServer);
        }
        boss.method_14094(); super.method_6078(source);
        // The main form's death sound is sent to every online player at their camera position,
        // unless method_5701 is true.
        if (!announce || !field_6272 || method_5701() || !(method_37908() instanceof class_3218 deathServer)) return;
        class_6880<class_3414> sound = class_6880.method_40223(ModSounds.MONARCH_DEATH); float volume = method_6107(); float pitch = method_6017(); long soundSeed = field_5974.method_43055();
        for (class_3222 player : deathServer.method_8503().method_3760().method_14571()) { class_1297 camera = player.method_14242(); player.field_13987.method_14364(new class_2767(sound, method_5634(), camera.method_23317(), camera.method_23320(), camera.method_23321(), volume, pitch, soundSeed)); }
    }
    /**
     * Clears the boss bar's players whenever the entity is removed.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) { boss.method_14094(); super.method_5650(reason); }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The movement clip is chosen by priority: split, emerge, windup, dive, fly, dash, run
        // when velocity squared exceeds 0.002, and idle, with 3-tick blending. The other two
        // controllers play only triggered clips.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            state.getController().setAnimation(action() == SPLITTING ? SPLIT : action() == ECHO_FORM ? EMERGE : action() == DIVE_WINDUP ? WINDUP
                    : action() == DIVE ? DIVE_ANIM : isFlying() ? FLY : field_6011.method_12789(DASHING) ? DASH : method_18798().method_37268() > 0.002 ? RUN : IDLE);
            return PlayState.CONTINUE;
        }));
        controllers.add(new AnimationController<>(this, "combat", 0, state -> PlayState.STOP)
                .triggerableAnim("claw", CLAW)
                .triggerableAnim("shoot", SHOOT)
                .triggerableAnim("split", SPLIT));
        controllers.add(new AnimationController<>(this, "guard", 0, state -> PlayState.STOP)
                .triggerableAnim("wing_guard", WING_GUARD));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    /**
     * Summons are saved as numbered keys Summon0..n with positions packed into longs; the echo
     * link and every vector are saved too.
     */
    @Override
    public void method_5652(class_2487 output) { super.method_5652(output); output.method_10569("MonarchAction", action()); output.method_10569("ActionTicks", actionTicks); output.method_10569("PhaseSeen", phaseSeen); output.method_10569("Shots", shots); output.method_10569("ShotCooldown", shotCooldown); output.method_10549("FlightY", flightY); output.method_10556("SplitOnce", splitOnce); output.method_10556("EchoDefeated", echoDefeated); if (echoId != null) output.method_10582("EchoId", echoId.toString()); if (ownerId != null) output.method_10582("MonarchOwner", ownerId.toString()); output.method_10544("EchoPosition", echoPosition.method_10063());
        output.method_10549("DiveX", committedDive.field_1352); output.method_10549("DiveY", committedDive.field_1351); output.method_10549("DiveZ", committedDive.field_1350);
        output.method_10549("DashX", dashVelocity.field_1352); output.method_10549("DashY", dashVelocity.field_1351); output.method_10549("DashZ", dashVelocity.field_1350);
        output.method_10549("SplitOriginX", splitOrigin.field_1352); output.method_10549("SplitOriginY", splitOrigin.field_1351); output.method_10549("SplitOriginZ", splitOrigin.field_1350); output.method_10549("SplitEndX", splitDestination.field_1352); output.method_10549("SplitEndY", splitDestination.field_1351); output.method_10549("SplitEndZ", splitDestination.field_1350);
        output.method_10569("EscapeStage", escapeStage); output.method_10569("EscapeReturn", escapeReturnAction); output.method_10569("EscapeCooldown", escapeCooldown); output.method_10549("EscapeX", escapeLanding.field_1352); output.method_10549("EscapeY", escapeLanding.field_1351); output.method_10549("EscapeZ", escapeLanding.field_1350); output.method_10549("EscapeLift", escapeLiftY);
        // SummonCount sets how many indexed entries method_5749 reads back.
        output.method_10569("SummonCount", summons.size()); for (int i = 0; i < summons.size(); i++) { SummonSlot slot = summons.get(i); output.method_10582("Summon" + i, slot.id.toString()); output.method_10544("SummonPos" + i, slot.pos.method_10063()); output.method_10556("SummonPending" + i, slot.projectile); }
    }
    @Override
    public void method_5749(class_2487 input) {
        super.method_5749(input);
        // Resets a movement speed saved at the old 0.31 value to the current default.
        class_1324 movement = method_5996(class_5134.field_23719);
        if (movement != null && Math.abs(movement.method_6201() - 0.31) < 1.0E-6) movement.method_6192(MOVEMENT_SPEED);
        // The action is restored through changeAction, which clears other state and sets the
        // method_5875 flag; RANGED keeps the loaded flag instead. Missing keys fall back to
        // OPENING_RISE (MELEE for the echo), 10 blocks above for flightY, and the current position
        // for vectors. Unknown ids become MELEE, phaseSeen clamps to 0–4 and shots to 0–5.
        int restored = input.method_10545("MonarchAction") ? input.method_10550("MonarchAction") : (isEcho() ? MELEE : OPENING_RISE); boolean savedFlight = method_5740(); changeAction(restored >= 0 && restored <= ESCAPE ? restored : MELEE); if (restored == RANGED) method_5875(savedFlight); actionTicks = Math.max(0, input.method_10545("ActionTicks") ? input.method_10550("ActionTicks") : 0); phaseSeen = class_3532.method_15340(input.method_10545("PhaseSeen") ? input.method_10550("PhaseSeen") : 0, 0, 4); shots = class_3532.method_15340(input.method_10545("Shots") ? input.method_10550("Shots") : 0, 0, 5); shotCooldown = input.method_10545("ShotCooldown") ? input.method_10550("ShotCooldown") : 0; flightY = input.method_10545("FlightY") ? input.method_10574("FlightY") : method_23318() + 10.0; splitOnce = input.method_10545("SplitOnce") && input.method_10577("SplitOnce"); echoDefeated = input.method_10545("EchoDefeated") && input.method_10577("EchoDefeated"); echoId = readUuid(input.method_10545("EchoId") ? input.method_10558("EchoId") : ""); ownerId = readUuid(input.method_10545("MonarchOwner") ? input.method_10558("MonarchOwner") : ""); echoPosition = class_2338.method_10092(input.method_10545("EchoPosition") ? input.method_10537("EchoPosition") : 0L);
        committedDive = new class_243(input.method_10545("DiveX") ? input.method_10574("DiveX") : method_23317(), input.method_10545("DiveY") ? input.method_10574("DiveY") : method_23318(), input.method_10545("DiveZ") ? input.method_10574("DiveZ") : method_23321());
        dashVelocity = new class_243(input.method_10545("DashX") ? input.method_10574("DashX") : 0.0, input.method_10545("DashY") ? input.method_10574("DashY") : 0.0, input.method_10545("DashZ") ? input.method_10574("DashZ") : 0.0);
        splitOrigin = new class_243(input.method_10545("SplitOriginX") ? input.method_10574("SplitOriginX") : method_23317(), input.method_10545("SplitOriginY") ? input.method_10574("SplitOriginY") : method_23318(), input.method_10545("SplitOriginZ") ? input.method_10574("SplitOriginZ") : method_23321());
        splitDestination = new class_243(input.method_10545("SplitEndX") ? input.method_10574("SplitEndX") : method_23317(), input.method_10545("SplitEndY") ? input.method_10574("SplitEndY") : method_23318(), input.method_10545("SplitEndZ") ? input.method_10574("SplitEndZ") : method_23321());
        // Escape stage clamps to 0–2, its return action to RANGED or MELEE, and its cooldown to
        // 0–160.
        escapeStage = class_3532.method_15340(input.method_10545("EscapeStage") ? input.method_10550("EscapeStage") : 0, 0, 2); int savedEscapeReturn = input.method_10545("EscapeReturn") ? input.method_10550("EscapeReturn") : MELEE; escapeReturnAction = savedEscapeReturn == RANGED ? RANGED : MELEE; escapeCooldown = class_3532.method_15340(input.method_10545("EscapeCooldown") ? input.method_10550("EscapeCooldown") : 0, 0, 160);
        escapeLanding = new class_243(input.method_10545("EscapeX") ? input.method_10574("EscapeX") : method_23317(), input.method_10545("EscapeY") ? input.method_10574("EscapeY") : method_23318(), input.method_10545("EscapeZ") ? input.method_10574("EscapeZ") : method_23321()); escapeLiftY = input.method_10545("EscapeLift") ? input.method_10574("EscapeLift") : method_23318(); escapeProgress = null; stuckTicks = 0; summons.clear();
        // Reads at most 8 summon slots and skips any whose id does not parse.
        for (int i = 0; i < class_3532.method_15340(input.method_10545("SummonCount") ? input.method_10550("SummonCount") : 0, 0, 8); i++) { UUID id = readUuid(input.method_10545("Summon" + i) ? input.method_10558("Summon" + i) : ""); if (id != null) summons.add(new SummonSlot(id, class_2338.method_10092(input.method_10545("SummonPos" + i) ? input.method_10537("SummonPos" + i) : 0L), input.method_10545("SummonPending" + i) && input.method_10577("SummonPending" + i))); }
        // Restarts the 60-tick grace so entities still loading are not counted as gone.
        loadGrace = 60;
    }

    /**
     * Returns null whenever UUID.fromString throws IllegalArgumentException, so callers test for
     * null rather than catching.
     */
    private static UUID readUuid(String id) { try { return UUID.fromString(id);

    } catch (IllegalArgumentException ignored) { return null;

    } }
}
