/*
 * A hostile mob whose combat runs on a synced action value: 0 idle, 1 warning, 2 ram. When
 * method_5980 newly picks a visible player as target, a 32-tick warning starts. During it the mob
 * is frozen by both tick and the priority-1 ActionGoal, and the melee goal is held off.
 * method_6121 turns each melee swing into a timed ram, and tick drives that ram's lunge, damage
 * and end from world time. The two GeckoLib controllers and the ambient sound choice read the same
 * action value.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class NesterEntity extends class_1588 implements GeoEntity {
    public static final float MODEL_SCALE = 2.0F;
    public static final float WIDTH = 0.95F;
    public static final float HEIGHT = 2.25F;
    public static final float EYE_HEIGHT = 2.06F;

    /**
     * Durations in ticks: the warning lasts 32, a whole ram 8, and ram damage lands when the ram
     * is 2 ticks old.
     */
    private static final int WARNING_TICKS = 32;
    private static final int RAM_TICKS = 8;
    private static final int RAM_DAMAGE_TICK = 2;
    /** 0 idle, 1 warning, 2 ram. */
    private static final class_2940<Integer> DATA_ACTION = class_2945.method_12791(
            NesterEntity.class, class_2943.field_13327);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation WARNING = RawAnimation.begin().thenPlayAndHold("warning");
    private static final RawAnimation RAM = RawAnimation.begin().thenPlayAndHold("ram");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int warningTicks;
    /**
     * -1 means no ram is in progress; tick returns early while it is negative.
     */
    private int ramAge = -1;
    private class_1309 ramTarget;
    /**
     * World time (method_8510) when the current ram began, and the earliest world time at which
     * the next ram may start; both are compared against world time rather than counted down.
     */
    private long ramStartedAt;
    private long nextRamTick;

    public NesterEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        // Sets the inherited field_6194 to 7.
        field_6194 = 7;
    }

    public static class_5132.class_5133 createAttributes() {
        // Base attribute values; method_5749 below rewrites two of them, to 0.33 and 0.2, when an
        // older save holds other bases.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0D)
                .method_26868(class_5134.field_23719, 0.33D)
                .method_26868(class_5134.field_23721, 6.0D)
                .method_26868(class_5134.field_23722, 0.35D)
                .method_26868(class_5134.field_23718, 0.2D)
                .method_26868(class_5134.field_23717, 28.0D)
                .method_26868(class_5134.field_47761, 1.0D);
    }

    public static boolean checkNesterSpawnRules(class_1299<NesterEntity> type, class_5425 level,
                                                class_3730 reason, class_2338 pos, class_5819 random) {
        // Reuses SeedlingEntity's spawn rule, passing the Nester's own type through.
        return SeedlingEntity.checkSeedlingSpawnRules(type, level, reason, pos, random);
    }

    @Override
    public boolean method_5679(class_1282 source) {
        // Damage that SifterFamily.isDroolDamage accepts is ignored, on top of whatever the
        // superclass ignores.
        return SifterFamily.isDroolDamage(source) || super.method_5679(source);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_ACTION, 0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        // Priority 1 beats the melee goal at 2 for the controls they share, so ActionGoal holds
        // the mob still while the warning runs.
        field_6201.method_6277(1, new ActionGoal());
        // Both start and continue are vetoed during the warning, so a melee attack begun earlier
        // cannot keep running through it.
        field_6201.method_6277(2, new class_1366(this, 1.18D, false) {
            @Override
            public boolean method_6264() {
                return !isWarning() && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return !isWarning() && super.method_6266();
            }
        });
        field_6201.method_6277(5, new class_1394(this, 0.95D));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(7, new class_1361(this, class_1308.class, 6.0F, 0.02F));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        // Players are taken as targets unless SifterFamily.isDisguised holds; the priority-3 goal
        // takes any living entity that SculkerFamily.isSifterEnemy accepts.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false,
                target -> !SifterFamily.isDisguised(target)));
        field_6185.method_6277(3, new class_1400<>(this, class_1309.class, 10, true, false,
                target -> SculkerFamily.isSifterEnemy(target)));
    }

    @Override
    public boolean method_18395(class_1309 target) {
        // On peaceful difficulty no target is accepted; tick also drops an existing target there.
        return method_37908().method_8407() != class_1267.field_5801 && super.method_18395(target);
    }

    @Override
    protected boolean method_23734() {
        // Peaceful difficulty is handled in tick, by dropping the target and any action, rather
        // than through this hook.
        return false;
    }

    @Override
    public boolean method_7076(class_1657 player) {
        return method_37908().method_8407() != class_1267.field_5801;
    }

    @Override
    public void method_5980(class_1309 target) {
        // The previous target is captured before super, so setting the same player again does not
        // restart the warning.
        class_1309 previous = method_5968();
        super.method_5980(target);
        // The warning needs all of these: the server side, super actually storing the target, a
        // player target that differs from the previous one, method_18395 passing and the
        // visibility cache seeing the player. Any pending ram is cancelled.
        if (method_37908() instanceof class_3218 && method_5968() == target && target instanceof class_1657
                && target != previous && method_18395(target) && method_5985().method_6369(target)) {
            warningTicks = WARNING_TICKS;
            ramAge = -1;
            ramTarget = null;
            field_6011.method_12778(DATA_ACTION, 1);
            // Freezing at once stops motion in this same tick, before tick and ActionGoal take
            // over.
            pauseForWarning();
            method_5783(ModSounds.NESTER_ENRAGED, 1.0F, 1.0F);
        }
    }

    public boolean isPerformingAction() {
        // True for both warning (1) and ram (2); while it holds, method_6121 refuses new rams and
        // the ambient sound is silenced.
        return field_6011.method_12789(DATA_ACTION) != 0;
    }

    private boolean isWarning() {
        return field_6011.method_12789(DATA_ACTION) == 1;
    }

    private void pauseForWarning() {
        // Stops the path, zeroes the three movement inputs and the horizontal velocity but keeps
        // the vertical part so the mob still falls, and passes false to method_6100.
        method_5942().method_6340();
        method_6125(0.0F);
        method_5938(0.0F);
        method_5930(0.0F);
        method_18800(0.0D, method_18798().field_1351, 0.0D);
        method_6100(false);
    }

    @Override
    public boolean method_6121(class_1297 entity) {
        // Deals no damage itself. A swing is refused while an action runs, before the 20-tick
        // cooldown ends, or against a dead, non-living or untargetable entity. Otherwise it only
        // arms the ram and reports success.
        if (isPerformingAction() || method_37908().method_8510() < nextRamTick || !(entity instanceof class_1309 living)
                || !living.method_5805() || !method_18395(living)) {
            return false;
        }
        ramTarget = living;
        ramAge = 0;
        ramStartedAt = method_37908().method_8510();
        // Example: a ram started at world time 1000 lunges at 1001, hits at 1002 and ends at 1008;
        // the next one may start at 1020.
        nextRamTick = ramStartedAt + 20L;
        field_6011.method_12778(DATA_ACTION, 2);
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only in the server world.
        if (!(method_37908() instanceof class_3218 level)) {
            return;
        }
        if (level.method_8407() == class_1267.field_5801) {
            // Peaceful: drops the target, passes false to method_19540 and resets warning and ram.
            method_5980(null);
            method_19540(false);
            clearAction();
            return;
        }
        if (warningTicks > 0) {
            pauseForWarning();
            class_1309 target = method_5968();
            // A missing, dead or no longer targetable target cancels the warning early and returns
            // the action to idle.
            if (target == null || !target.method_5805() || !method_18395(target)) {
                clearAction();
                return;
            }
            method_5988().method_6226(target, 30.0F, 30.0F);
            // At zero the state goes back to idle; the ram itself starts later, from the melee
            // goal's call to method_6121.
            if (--warningTicks == 0) {
                field_6011.method_12778(DATA_ACTION, 0);
            }
            return;
        }
        if (ramAge < 0) {
            return;
        }
        // The age is derived from world time, not incremented, so it reflects elapsed game time
        // even if this entity missed ticks.
        ramAge = (int) (level.method_8510() - ramStartedAt);
        if (ramTarget != null && ramTarget.method_5805()) {
            method_5988().method_6226(ramTarget, 30.0F, 30.0F);
            // One tick into the ram, if the mob is on the ground, a horizontal nudge of 0.06 is
            // added along the flattened, normalised direction to the target.
            if (ramAge == 1 && method_24828()) {
                class_243 direction = ramTarget.method_19538().method_1020(method_19538()).method_18805(1.0D, 0.0D, 1.0D).method_1029();
                method_18799(method_18798().method_1019(direction.method_1021(0.06D)));
            }
        }
        // Damage goes through the superclass attack directly; this class's own override would
        // refuse it, because an action is running.
        if (ramAge == RAM_DAMAGE_TICK && canLandRam()) {
            method_5783(ModSounds.NESTER_ATTACK, 1.0F, 0.9F + field_5974.method_43057() * 0.1F);
            super.method_6121(ramTarget);
        }
        // After 8 ticks of age the ram ends and the state returns to idle.
        if (ramAge >= RAM_TICKS) {
            clearAction();
        }
    }

    private boolean canLandRam() {
        // Rechecks the target at hit time. Since the ram began it may have died, changed world or
        // stopped being targetable, or it may now fail method_42150 or the visibility check.
        return ramTarget != null && ramTarget.method_5805() && ramTarget.method_37908() == method_37908()
                && method_18395(ramTarget) && method_42150(ramTarget) && method_5985().method_6369(ramTarget);
    }

    private void clearAction() {
        // Shared reset used on peaceful difficulty, on a lost warning target and at the end of a
        // ram.
        warningTicks = 0;
        ramAge = -1;
        ramTarget = null;
        field_6011.method_12778(DATA_ACTION, 0);
    }

    @Override
    public void method_5749(class_2487 input) {
        super.method_5749(input);
        // Older saved base values are reset to the current defaults.
        class_1324 speed = method_5996(class_5134.field_23719);
        // Compares with a tolerance because the bases are doubles read from save data. Speed bases
        // of 0.275 or 0.31 become 0.33, and resistance bases of exactly 0 or 0.4 become 0.2; any
        // other value stays as saved.
        if (speed != null && (Math.abs(speed.method_6201() - 0.275D) < 0.000001D
                || Math.abs(speed.method_6201() - 0.31D) < 0.000001D)) {
            speed.method_6192(0.33D);
        }
        class_1324 resistance = method_5996(class_5134.field_23718);
        if (resistance != null && (resistance.method_6201() == 0.0D || resistance.method_6201() == 0.4D)) {
            resistance.method_6192(0.2D);
        }
    }

    @Override
    public int method_5945() {
        // Returns 3 when the entity stands in an overgrown biome, otherwise 2.
        return TheSiftDimension.isOvergrownBiome(method_37908().method_23753(method_24515())) ? 3 : 2;
    }

    /**
     * No ambient sound during warning or ram; while a target is alive the aggressive sound
     * replaces the ambient one.
     */
    @Override protected class_3414 method_5994() { return isPerformingAction() ? null
            : method_5968() != null && method_5968().method_5805() ? ModSounds.NESTER_AGGRESSIVE : ModSounds.NESTER_AMBIENT; }
    @Override protected class_3414 method_6011(class_1282 source) { return ModSounds.NESTER_HURT; }
    @Override protected class_3414 method_6002() { return ModSounds.NESTER_DEATH; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {
        method_5783(ModSounds.NESTER_STEP, 0.35F, 0.95F + field_5974.method_43057() * 0.1F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 3 on the body controller smooths the changes between warning, walk and
        // idle.
        controllers.add(new AnimationController<>(this, "body", 3, state -> {
            var controller = state.getController();
            int action = field_6011.method_12789(DATA_ACTION);
            controller.setAnimationSpeed(1.0D);
            if (action == 1) {
                controller.setAnimation(WARNING);
            } else if (method_18798().method_37268() > 0.001D) {
                double speed = Math.sqrt(method_18798().method_37268());
                controller.setAnimationSpeed(class_3532.method_15350(1.0D + speed * 3.0D, 1.0D, 1.8D));
                controller.setAnimation(WALK);
            } else {
                controller.setAnimation(IDLE);
            }
            return PlayState.CONTINUE;
        }));
        controllers.add(new AnimationController<>(this, "ram", 0, state -> {
            var controller = state.getController();
            // Plays the ram only in state 2; in any other state the controller is reset, so the
            // next ram animation starts from its beginning.
            if (field_6011.method_12789(DATA_ACTION) == 2) {
                controller.setAnimationSpeed(1.0D); controller.setAnimation(RAM); return PlayState.CONTINUE;
            }
            controller.forceAnimationReset();
            return PlayState.STOP;
        }));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    private final class ActionGoal extends class_1352 {
        /**
         * Claims three control flags, so lower-priority goals that need them, such as the melee
         * goal, give way while it runs.
         */
        private ActionGoal() { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407, class_1352.class_4134.field_18406)); }
        /**
         * Starts only during the warning and, through the default continue check, ends with it;
         * running every tick keeps the mob frozen and facing its target.
         */
        @Override public boolean method_6264() { return isWarning(); }
        @Override public boolean method_38846() { return true; }
        @Override public void method_6268() {
            pauseForWarning();
            class_1309 target = method_5968();
            if (target != null) method_5988().method_6226(target, 30.0F, 30.0F);
        }
    }
}
