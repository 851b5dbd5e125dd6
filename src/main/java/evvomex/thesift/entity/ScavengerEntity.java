/*
 * Drives a hovering ranged mob. The custom move controller stores a horizontal steering target,
 * and `hover()` uses it with ground raycasts to ramp vertical velocity so the body stays
 * `HOVER_HEIGHT` above the floor. The navigation measures path progress from a point
 * `HOVER_HEIGHT` below the body. `KeepDistanceGoal` backs off, holds or approaches depending on
 * squared distance and how long the target has been seen, and starts a shot by setting
 * `shotWindup`. `method_5773` counts that down and spawns a `ScavengerProjectileEntity` at zero. A
 * hit with a direct source adds a vertical impulse and suspends hover correction for
 * `impactDriftTicks` calls.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_11;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1324;
import net.minecraft.class_1335;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5532;
import net.minecraft.class_5819;
import net.minecraft.class_7;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class ScavengerEntity extends class_1588 implements GeoEntity {
    public static final float MODEL_SCALE = 2.0F;
    public static final float WIDTH = 1.19F;
    public static final float HEIGHT = 1.2750001F;
    public static final float EYE_HEIGHT = 1.0625F;
    /**
     * Vertical gap between floor and body. `hover()` aims this far above the ground hit, and the
     * navigation subtracts it to get its reference point.
     */
    public static final double HOVER_HEIGHT = 0.8;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation MOVE = RawAnimation.begin().thenLoop("move");
    private static final RawAnimation SHOOT = RawAnimation.begin().thenPlay("shoot");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set to 6 by `KeepDistanceGoal` and decremented once per `method_5773` call on the server.
     * The projectile is created on the call that brings it to 0. `method_6270` of the goal resets
     * it to 0, which cancels a pending shot.
     */
    private int shotWindup;
    /**
     * Set to 14 by `method_5643` when an impulse is applied. While positive, `hover()` only damps
     * vertical velocity and skips ground tracking.
     */
    private int impactDriftTicks;
    /**
     * Rewritten by the move controller on every `method_6240` call and read by `hover()` for step
     * probing. It is null unless the controller is heading somewhere more than sqrt(0.025), about
     * 0.16, away horizontally.
     */
    private class_243 steeringTarget;
    /**
     * Guards the attribute check in `method_5773` so it runs once per instance, on the first
     * server-side call.
     */
    private boolean movementDefaultsChecked;

    public ScavengerEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 5;
        this.method_5875(true);
        this.field_6207 = new class_1335(this) {
            @Override
            public void method_6240() {
                ScavengerEntity.this.steeringTarget = null;
                if (this.field_6374 == class_1335.class_1336.field_6378) {
                    this.field_6374 = class_1335.class_1336.field_6377;
                    double dx = this.field_6370 - ScavengerEntity.this.method_23317();
                    double dz = this.field_6367 - ScavengerEntity.this.method_23321();
                    if (dx * dx + dz * dz > 0.025D) {
                        ScavengerEntity.this.steeringTarget = new class_243(
                            this.field_6370,
                            this.field_6369,
                            this.field_6367
                        );
                        // `atan2` measures from +X, and subtracting 90 gives a yaw where 0 faces
                        // +Z. For example, dx=0 and dz=1 gives 90-90=0. Rotation per call is
                        // capped at 60 degrees.
                        float yaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
                        ScavengerEntity.this.method_36456(this.method_6238(ScavengerEntity.this.method_36454(), yaw, 60.0F));
                        // Full pace when `method_6510()` is true, half otherwise. With the 0.32
                        // speed attribute and `field_6372` of 1.0, the speed is 0.32 or 0.16.
                        double pace = ScavengerEntity.this.method_6510() ? 1.0D : 0.5D;
                        ScavengerEntity.this.method_6125((float)(pace * this.field_6372 * ScavengerEntity.this.method_45325(class_5134.field_23719)));
                        return;
                    }
                }
                ScavengerEntity.this.method_6125(0.0F);
            }
        };
        this.method_5942().method_6354(true);
        this.method_5941(class_7.field_18, 0.0F);
        this.method_5941(class_7.field_4, 0.0F);
        this.method_5941(class_7.field_14, 0.0F);
    }

    /**
     * These base values are also the targets of the one-time upgrade in `method_5773`, so the two
     * places must stay in agreement.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 35.0D)
            .method_26868(class_5134.field_23719, 0.32D)
            .method_26868(class_5134.field_23717, 28.0D)
            .method_26868(class_5134.field_47761, 0.0D);
    }

    @Override
    public float method_6144(class_2338 pos, class_4538 level) {
        // Inside `CORRUPTED_SIFT` the score is the negated light value, so darker positions rank
        // higher. Light 0 scores 0 and light 15 scores -15.
        if (level.method_23753(pos).method_40225(TheSiftDimension.CORRUPTED_SIFT)) {
            return -level.method_8314(class_1944.field_9282, pos);
        }
        return super.method_6144(pos, level);
    }

    public static boolean checkScavengerSpawnRules(
        class_1299<ScavengerEntity> type,
        class_5425 level,
        class_3730 reason,
        class_2338 pos,
        class_5819 random
    ) {
        return StalkerEntity.checkSculkerSpawnRules(level, reason, pos, random, true);
    }

    @Override public void method_5982() {
        // When `SculkerPopulation.despawnCrowded` returns true the superclass check is skipped
        // entirely.
        if (!SculkerPopulation.despawnCrowded(this)) super.method_5982();
    }

    @Override public boolean method_18395(class_1309 target) {
        // Family members are never accepted as targets, whatever the superclass would allow.
        return !SculkerFamily.contains(target) && super.method_18395(target);
    }

    /**
     * Any family member counts as allied, in addition to whatever the superclass reports.
     */
    @Override public boolean method_5722(class_1297 other) { return SculkerFamily.contains(other) || super.method_5722(other); }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        return new class_1409(this, level) {
            @Override
            protected boolean method_6358() {
                // Path-following is disabled while `method_5765()` is true.
                return !ScavengerEntity.this.method_5765();
            }

            @Override
            protected class_243 method_6347() {
                // Reports a point `HOVER_HEIGHT` below the body, so node distances are measured
                // from floor level rather than from the hovering position.
                return ScavengerEntity.this.method_19538().method_1031(0.0D, -HOVER_HEIGHT, 0.0D);
            }

            @Override
            protected void method_6339() {
                class_243 next;
                // Nothing to advance when there is no path or it is already finished.
                if (this.field_6681 == null || this.field_6681.method_46()) return;
                next = this.field_6681.method_49(ScavengerEntity.this);
                // A node counts as reached within 0.65 on each horizontal axis and 1.5 vertically
                // after removing the hover offset. For example, body Y 65.8 against node Y 65
                // gives |65.8-0.8-65| = 0, which is accepted.
                if (Math.abs(ScavengerEntity.this.method_23317() - next.field_1352) < 0.65D
                        && Math.abs(ScavengerEntity.this.method_23321() - next.field_1350) < 0.65D
                        && Math.abs(ScavengerEntity.this.method_23318() - HOVER_HEIGHT - next.field_1351) < 1.5D)
                    this.field_6681.method_44();
                // Passes the lowered position from `method_6347()`, keeping the same floor-level
                // reference as the check above.
                this.method_6346(this.method_6347());
            }
        };
    }

    @Override
    protected void method_5959() {
        // Lower numbers are higher priority, so keeping distance outranks wandering and looking
        // around.
        this.field_6201.method_6277(1, new KeepDistanceGoal());
        this.field_6201.method_6277(5, new class_1394(this, 0.8));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 12.0F));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
        // The third targeting goal accepts only entities for which `SifterFamily.isMember` returns
        // true.
        this.field_6185.method_6277(3, new class_1400<>(this, class_1309.class, 10, true, false,
                target -> SifterFamily.isMember(target)));
    }

    @Override
    public void method_5773() {
        // Entities created with older base values are upgraded once: health 30 becomes 35, speed
        // 0.27 becomes 0.32, and step 1.0 becomes 0, compared with a 1e-5 tolerance because the
        // values are doubles. Current health gains 5 but is capped at `method_6063()`, so 28
        // becomes min(max, 33). An entity whose health is already 0 gets nothing.
        if (this.method_37908() instanceof class_3218 && !this.movementDefaultsChecked) {
            this.movementDefaultsChecked = true;
            class_1324 health = this.method_5996(class_5134.field_23716);
            if (health != null && Math.abs(health.method_6201() - 30.0D) < 1.0E-5D) {
                health.method_6192(35.0D);
                if (this.method_6032() > 0.0F)
                    this.method_6033(Math.min(this.method_6063(), this.method_6032() + 5.0F));
            }
            class_1324 speed = this.method_5996(class_5134.field_23719);
            if (speed != null && Math.abs(speed.method_6201() - 0.27D) < 1.0E-5D)
                speed.method_6192(0.32D);
            class_1324 step = this.method_5996(class_5134.field_47761);
            if (step != null && Math.abs(step.method_6201() - 1.0D) < 1.0E-5D)
                step.method_6192(0.0D);
        }
        super.method_5773();
        // Shot handling happens only on a server level and while `method_5805()` is true.
        if (!(this.method_37908() instanceof class_3218 server) || !this.method_5805()) return;
        if (this.shotWindup > 0) {
            this.shotWindup--;
            // The shot fires only on the call that reaches 0, and only if the target is still
            // valid and `method_6369` reports it visible. Otherwise the shot is dropped, not
            // retried.
            if (this.shotWindup == 0) {
                class_1309 target = this.method_5968();
                if (this.validTarget(target) && this.method_5985().method_6369(target)) {
                    ScavengerProjectileEntity projectile = new ScavengerProjectileEntity(
                        ModEntities.SCAVENGER_PROJECTILE,
                        server
                    );
                    // The projectile spawns 0.8 along the eye-to-eye line, so it starts outside
                    // the shooter's own box rather than at its eyes.
                    class_243 forward = target.method_33571().method_1020(this.method_33571()).method_1029();
                    projectile.method_33574(this.method_33571().method_1019(forward.method_1021(0.8)));
                    projectile.launch(this, target);
                    server.method_8649(projectile);
                    this.method_5783(
                        ModSounds.SCAVENGER_PROJECTILE_LAUNCH,
                        0.8F,
                        0.75F + this.field_5974.method_43057() * 0.2F
                    );
                }
            }
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage goes through the superclass first. The knock response runs only if it succeeded,
        // the entity is still alive, and the source has a direct entity.
        boolean damaged = super.method_5643(source, amount);
        if (!damaged || !this.method_5805() || source.method_5526() == null) return damaged;
        class_1297 direct = source.method_5526();
        class_243 direction;
        // A projectile moving faster than squared speed 1e-3 pushes along its own travel
        // direction. Any other source pushes along the line from its eyes (for living entities) or
        // its position to this box's center.
        if (direct instanceof class_1676 && direct.method_18798().method_1027() > 1.0E-3D) {
            direction = direct.method_18798().method_1029();
        } else {
            class_243 origin = direct instanceof class_1309 living ? living.method_33571() : direct.method_19538();
            direction = this.method_5829().method_1005().method_1020(origin).method_1029();
        }
        // Only the vertical part is used: scaled by 0.48 and clamped to ±0.45. A direction with y
        // of -0.5 gives -0.24, pushing down. A nearly level hit with y of 0.04 gives 0.0192, which
        // is below 0.025 and ignored.
        double impulse = class_3532.method_15350(direction.field_1351 * 0.48D, -0.45D, 0.45D);
        if (Math.abs(impulse) > 0.025D) {
            // Horizontal velocity is kept. The new vertical speed is clamped to ±0.55 so repeated
            // hits cannot stack without limit.
            this.method_18800(
                this.method_18798().field_1352,
                class_3532.method_15350(this.method_18798().field_1351 + impulse, -0.55D, 0.55D),
                this.method_18798().field_1350
            );
            this.impactDriftTicks = 14;
            this.field_6007 = true;
            this.field_6037 = true;
        }
        return damaged;
    }

    @Override
    public boolean method_26319(class_3610 state) { return !state.method_15769(); }

    private void hover() {
        // During impact drift, vertical velocity only decays by 10% per call and `hover()` returns
        // early. This lets the impulse carry the body before height correction resumes.
        if (this.impactDriftTicks > 0) {
            this.impactDriftTicks--;
            this.method_18799(this.method_18798().method_18805(1.0D, 0.9D, 1.0D));
            this.method_38785();
            return;
        }
        class_243 feet = this.method_19538();
        // The ground ray runs from 0.2 above the position to 5 below it.
        class_3965 ground = this.method_37908().method_17742(new class_3959(
            feet.method_1031(0.0D, 0.2D, 0.0D),
            feet.method_1031(0.0D, -5.0D, 0.0D),
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1347,
            this
        ));
        // With no hit, the ground is assumed 3 below the current Y. The desired height is then 2.2
        // below the body, so it sinks gradually.
        double groundY = ground.method_17783() == class_239.class_240.field_1333
            ? this.method_23318() - 3.0D
            : ground.method_17784().field_1351;
        double desired = groundY + HOVER_HEIGHT;
        if (this.steeringTarget != null) {
            class_243 direction = this.steeringTarget.method_1020(feet).method_18805(1.0, 0.0, 1.0).method_1029();
            // While steering, three probes at 0.9, 1.6 and 2.35 ahead each cast from 1.3 above to
            // 2 below. A surface at most 1.05 above `groundY` raises the desired height early, so
            // steps are climbed before reaching them. For example, ground at 64 with a step at 65
            // gives 65.8. Higher ledges are ignored.
            for (double ahead : new double[] {0.9, 1.6, 2.35}) {
                class_243 probe = feet.method_1019(direction.method_1021(ahead));
                class_3965 step = this.method_37908().method_17742(new class_3959(
                    probe.method_1031(0.0, 1.3, 0.0), probe.method_1031(0.0, -2.0, 0.0),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1347, this
                ));
                if (step.method_17783() != class_239.class_240.field_1333 && step.method_17784().field_1351 <= groundY + 1.05D)
                    desired = Math.max(desired, step.method_17784().field_1351 + HOVER_HEIGHT);
            }
            double waypointY = this.steeringTarget.field_1351 + HOVER_HEIGHT;
            // When the waypoint is within squared distance 4 and its hover height is no more than
            // 1.15 above the body, the body also rises to it.
            if (this.steeringTarget.method_1020(feet).method_37268() < 4.0D
                    && waypointY - this.method_23318() <= 1.15D)
                desired = Math.max(desired, waypointY);
        }
        // Before climbing, the box shifted up by the rise and shrunk by 0.01 is tested. If
        // `method_8587` returns false, the current height is held instead of pushing into a
        // ceiling.
        double rise = Math.max(0.0D, desired - this.method_23318());
        if (rise > 0.0D && !this.method_37908().method_8587(
                this, this.method_5829().method_1012(0.0D, rise, 0.0D).method_1011(0.01D)))
            desired = this.method_23318();
        double currentLift = this.method_18798().field_1351;
        // Acceleration is the height error times 0.04 minus current lift times 0.4, clamped to
        // ±0.014. One unit below target at rest gives 0.04, clipped to 0.014. The result is then
        // clamped to climb at most 0.09 and fall at most 0.14 per call.
        double acceleration = class_3532.method_15350(
            (desired - this.method_23318()) * 0.04D - currentLift * 0.4D,
            -0.014D,
            0.014D
        );
        double lift = class_3532.method_15350(currentLift + acceleration, -0.14D, 0.09D);
        this.method_18800(this.method_18798().field_1352, lift, this.method_18798().field_1350);
        this.field_6017 = 0.0F;
    }

    @Override
    public void method_6091(class_243 input) {
        // Hover runs on the server only, while alive and while neither `method_5987()` nor
        // `method_5765()` is true. Horizontal velocity is damped by 0.8 after moving; vertical is
        // left to `hover()`.
        if (this.method_5805() && !this.method_5987()
                && !this.method_5765() && this.method_37908() instanceof class_3218) this.hover();
        this.method_5724(0.2F, input);
        this.method_5784(class_1313.field_6308, this.method_18798());
        this.method_18799(this.method_18798().method_18805(0.8, 1.0, 0.8));
    }

    /**
     * Requires a non-null, living target that passes `method_18395` (so family members fail). It
     * must not satisfy `method_7325`, and a player must not satisfy `method_7337`.
     */
    private boolean validTarget(class_1309 target) {
        return target != null && target.method_5805() && this.method_18395(target)
                && !target.method_7325() && (!(target instanceof class_1657 player) || !player.method_7337());
    }

    @Override protected class_3414 method_5994() {
        // While moving, there is a 1-in-3 chance of the movement sound instead of the ambient one.
        return this.method_18798().method_37268() > 1.0E-3D && this.field_5974.method_43048(3) == 0
            ? ModSounds.SCAVENGER_MOVEMENT : ModSounds.SCAVENGER_AMBIENT;
    }
    @Override protected class_3414 method_6011(class_1282 source) { return ModSounds.SCAVENGER_HURT; }
    @Override protected class_3414 method_6002() { return ModSounds.SCAVENGER_DEATH; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Loops `MOVE` when squared velocity exceeds 1e-3 and `IDLE` otherwise, with a 4-tick
        // blend between them.
        controllers.add(new AnimationController<>(this, "movement", 4, state -> {
            state.getController().setAnimation(
                this.method_18798().method_37268() > 1.0E-3D ? MOVE : IDLE
            );
            return PlayState.CONTINUE;
        }));
        // This controller plays nothing by itself. `SHOOT` appears only when `KeepDistanceGoal`
        // calls `triggerAnim("combat", "shoot")`.
        controllers.add(new AnimationController<>(this, "combat", 0, state -> PlayState.STOP)
            .triggerableAnim("shoot", SHOOT));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    /**
     * Combat movement and fire timing. It keeps squared distance above 36 by retreating, holds
     * still when the target has been seen for 8 or more calls within squared distance 196, and
     * otherwise paths toward the target.
     */
    private final class KeepDistanceGoal extends class_1352 {
        /**
         * Calls remaining before another shot may start. It is 20 at goal start and 55 to 70 after
         * each shot.
         */
        private int cooldown;
        private int visibleTicks;
        private int repath;

        KeepDistanceGoal() { this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
        @Override public boolean method_6264() { return ScavengerEntity.this.validTarget(ScavengerEntity.this.method_5968()); }
        @Override public boolean method_6266() { return this.method_6264(); }
        /**
         * Returning true has the goal updated on every call.
         */
        @Override public boolean method_38846() { return true; }
        /**
         * The first shot cannot start until 20 calls after engaging.
         */
        @Override public void method_6269() { this.cooldown = 20; ScavengerEntity.this.method_19540(true); }
        /**
         * Clearing `shotWindup` here stops a wound-up shot from firing after the goal ends.
         */
        @Override public void method_6270() {
            ScavengerEntity.this.method_5942().method_6340();
            ScavengerEntity.this.method_19540(false);
            ScavengerEntity.this.shotWindup = 0;
            this.visibleTicks = 0;
            this.repath = 0;
        }

        @Override
        public void method_6268() {
            class_1309 target = ScavengerEntity.this.method_5968();
            if (!ScavengerEntity.this.validTarget(target)) return;
            boolean visible = ScavengerEntity.this.method_5985().method_6369(target);
            // Counts consecutive visible calls; a single unseen call resets it to 0.
            this.visibleTicks = visible ? this.visibleTicks + 1 : 0;
            ScavengerEntity.this.method_5988().method_6226(target, 30.0F, 25.0F);
            if (this.cooldown > 0) this.cooldown--;
            // Movement is re-decided every 10 calls. Squared distance 20 retreats. Squared
            // distance 100 with 8 or more seen calls stops; if not yet seen long enough, it
            // approaches. Squared distance 300 approaches.
            if (--this.repath <= 0) {
                this.repath = 10;
                if (ScavengerEntity.this.method_5858(target) < 36.0D) this.retreatFrom(target);
                else if (!(ScavengerEntity.this.method_5858(target) > 196.0D) && this.visibleTicks >= 8)
                    ScavengerEntity.this.method_5942().method_6340();
                else ScavengerEntity.this.method_5942().method_6335(target, 1.0D);
            }
            // Shots are allowed up to squared distance 256, beyond the 196 hold radius, so between
            // the two it keeps approaching while firing.
            if (this.visibleTicks >= 8 && ScavengerEntity.this.method_5858(target) <= 256.0D
                    && this.cooldown == 0 && ScavengerEntity.this.shotWindup == 0) {
                ScavengerEntity.this.shotWindup = 6;
                this.cooldown = 55 + ScavengerEntity.this.field_5974.method_43048(16);
                ScavengerEntity.this.triggerAnim("combat", "shoot");
            }
        }

        /**
         * Tries straight away from the target, then rotated by ±1.0472 radians (60 degrees), each
         * 4.5 out at floor level. The first path for which `method_21655` is true is used at speed
         * 1.2. If none qualify, it falls back to `class_5532.method_31511` with 8 and 2, away from
         * the target.
         */
        private void retreatFrom(class_1309 target) {
            class_243 away = ScavengerEntity.this.method_19538().method_1020(target.method_19538())
                .method_18805(1.0, 0.0, 1.0).method_1029();
            for (float angle : new float[] {0.0F, 1.0472F, -1.0472F}) {
                class_243 escape = ScavengerEntity.this.method_19538()
                    .method_1019(away.method_1024(angle).method_1021(4.5D));
                class_2338 destination = class_2338.method_49637(
                    escape.field_1352,
                    ScavengerEntity.this.method_23318() - HOVER_HEIGHT + 0.2D,
                    escape.field_1350
                );
                class_11 path = ScavengerEntity.this.method_5942().method_6348(destination, 0);
                if (path != null && path.method_21655()) {
                    ScavengerEntity.this.method_5942().method_6334(path, 1.2D);
                    return;
                }
            }
            class_243 escape = class_5532.method_31511(ScavengerEntity.this, 8, 2, target.method_19538());
            if (escape != null)
                ScavengerEntity.this.method_5942().method_6337(escape.field_1352, escape.field_1351, escape.field_1350, 1.2D);
        }
    }
}
