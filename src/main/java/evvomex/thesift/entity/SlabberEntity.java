/*
 * Defines a breedable animal mob, animated through GeckoLib, that spawns in The Sift and wanders
 * up to nearby creatures to lick them. A custom look control and a custom navigation suit its
 * wide, level-headed body. LickGoal picks a visible living target with canLick, walks in until
 * lickReach is met, and writes DATA_LICKING. The animation controller reads that flag through
 * isLicking, so the lick pose follows the goal. The nextSocialTick world time throttles the goal:
 * it is pushed forward each time a search runs and again after each lick ends.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;
import java.util.List;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftSculkBlobResidents;

import net.minecraft.class_11;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1333;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1353;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SlabberEntity extends class_1429 implements GeoEntity {
    /**
     * Item tag shared by the breeding-food check and the tempt goal, so one data-driven list
     * controls both.
     */
    public static final class_6862<class_1792> FOOD = class_6862.method_40092(class_7924.field_41197,
        class_2960.method_60655("the_sift", "slabber_food"));
    public static final float MODEL_SCALE = 1.0f;
    /**
     * At a scale of 1.0 the hitbox is 1.5 blocks wide and 1.6875 tall; the navigation tolerance
     * and lickReach both read the live width.
     */
    public static final float WIDTH = 1.5f * MODEL_SCALE;
    public static final float HEIGHT = 1.6875f * MODEL_SCALE;
    public static final float EYE_HEIGHT = 1.3125f * MODEL_SCALE;
    /**
     * Synced boolean written by LickGoal and read by isLicking; because it travels as entity data,
     * the client-side animation controller can pick the lick animation from it.
     */
    private static final class_2940<Boolean> DATA_LICKING = class_2945.method_12791(
        SlabberEntity.class, class_2943.field_13323);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation LICK = RawAnimation.begin().thenLoop("lick");
    private final AnimatableInstanceCache cache =
        GeckoLibUtil.createInstanceCache(this);
    /**
     * World time before which LickGoal may not start. At construction it is set 100 to 240 ticks
     * ahead, because nextInt(141) returns 0 to 140.
     */
    private long nextSocialTick;

    public SlabberEntity(class_1299<? extends class_1429> type, class_1937 level) {
        super(type, level);
        // Body turns toward the head only while standing still, and the head never pitches.
        this.field_6206 = new class_1333(this) {
            @Override
            public void method_6231() {
                // While the look countdown is positive, the body yaw turns toward the target, but
                // only when navigation is idle and the move control is not moving. Each tick the
                // turn is capped at the smaller of the look speed and 10 degrees.
                if (this.field_35103 > 0) {
                    this.field_35103--;
                    if (SlabberEntity.this.method_5942().method_6357()
                        && !SlabberEntity.this.method_5962().method_6241()) {
                        this.method_20251().ifPresent(yaw -> SlabberEntity.this.method_36456(
                            this.method_6229(SlabberEntity.this.method_36454(), yaw,
                                Math.min(this.field_6359, 10.0f))));
                    }
                }

                SlabberEntity.this.method_36457(0.0f);
                // Head yaw is copied from body yaw every tick, so head and body always face the
                // same way.
                SlabberEntity.this.field_6241 = SlabberEntity.this.method_36454();
            }
        };
        this.method_5942().method_6354(true);
        // Randomised first delay, so that mobs loaded together do not all start searching for lick
        // targets on the same tick.
        this.nextSocialTick = level.method_8510() + 100L + this.field_5974.method_43048(141);
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the default mob attributes and overrides four of them: health 10, speed 0.2
        // and follow range 16 among them.
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 10.0)
            .method_26868(class_5134.field_47761, 1.0)
            .method_26868(class_5134.field_23719, 0.2)
            .method_26868(class_5134.field_23717, 16.0);
    }

    /**
     * Spawn check. A natural spawn is refused where SiftSculkBlobResidents blocks it. Otherwise
     * every condition must hold: the level is The Sift, the generic mob rules pass, the block
     * below has a solid top face, and that block is one of the listed floors or one that
     * SeedlingEntity accepts.
     */
    public static boolean checkSlabberSpawnRules(class_1299<SlabberEntity> type,
                                                 class_5425 level,
                                                 class_3730 reason,
                                                 class_2338 pos,
                                                 class_5819 random) {
        class_2338 below = pos.method_10074();
        class_2680 floor = level.method_8320(below);
        if (reason == class_3730.field_16459
            && SiftSculkBlobResidents.blocksNaturalSpawn(level, pos)) {
            return false;
        }
        return level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
            && class_1308.method_20636(type, level, reason, pos, random)
            && floor.method_26206(level, below, class_2350.field_11036)
            && (SeedlingEntity.canSpawnOn(floor)
                || floor.method_27852(class_2246.field_37568)
                || floor.method_27852(class_2246.field_10166)
                || floor.method_27852(ModBlocks.ICHOR_SNOW_BLOCK)
                || floor.method_27852(ModBlocks.SIFT_RUBBLE));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_LICKING, false);
    }

    @Override
    public int method_5986() {
        return 0;
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        return new SlabberNavigation(this, level);
    }

    /**
     * Path follower for the wide body. The stock node-reach test would leave the mob stepping
     * short of nodes, so this version checks progress with its own tolerance.
     */
    private static final class SlabberNavigation extends class_1409 {
        SlabberNavigation(SlabberEntity mob, class_1937 level) {
            super(mob, level);
        }

        // Advances to the next path node with a tolerance sized to the wide body.
        @Override
        protected void method_6339() {
            class_243 position = this.method_6347();
            class_243 waypoint = this.field_6681.method_49(this.field_6684);
            // The tolerance is half the width, clamped to the range 0.30 to 0.55. An adult is 1.5
            // wide, which gives 0.75 and is clamped to 0.55. A half-size body 0.75 wide gives
            // 0.375.
            this.field_6683 = Math.max(0.30f,
                Math.min(0.55f, this.field_6684.method_17681() * 0.5f));
            // The rise is the mob's Y minus the waypoint's Y. A node counts as reached only when
            // the mob is no more than 0.65 below it and is less than max(1.25, method_49476() +
            // 0.25) above it. This stops it skipping a node on a ledge it has not yet climbed.
            double rise = this.field_6684.method_23318() - waypoint.field_1351;
            if (Math.abs(this.field_6684.method_23317() - waypoint.field_1352) <= this.field_6683
                && Math.abs(this.field_6684.method_23321() - waypoint.field_1350) <= this.field_6683
                && rise > -0.65
                && rise < Math.max(1.25, this.field_6684.method_49476() + 0.25)) {
                this.field_6681.method_44();
            }

            // The stuck check still runs every call, whether or not the path advanced.
            this.method_6346(position);
        }
    }

    /**
     * Lower numbers win. LickGoal sits at 4, so swimming, fleeing, breeding and being tempted all
     * pre-empt it, while following a parent, wandering and idle looking yield to it.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.5));
        this.field_6201.method_6277(2, new class_1341(this, 1.0));
        this.field_6201.method_6277(3, new class_1391(this, 1.1,
            class_1856.method_8106(FOOD), false));
        this.field_6201.method_6277(4, new LickGoal());
        this.field_6201.method_6277(5, new class_1353(this, 1.05));
        this.field_6201.method_6277(6, new class_1394(this, 1.0));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 7.0f));
        this.field_6201.method_6277(8, new class_1361(this, class_1308.class, 6.0f, 0.02f));
        this.field_6201.method_6277(9, new class_1376(this));
    }

    @Override
    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return ModEntities.SLABBER.method_5883(level);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return stack.method_31573(FOOD);
    }

    @Override
    public int method_5945() {
        return 4;
    }

    public boolean isLicking() {
        return this.field_6011.method_12789(DATA_LICKING);
    }

    /**
     * Acts as the filter in LickGoal's entity search and as part of its continue check. Any change
     * here therefore alters both which targets are chosen and when a lick is abandoned. It rejects
     * self, other slabbers, dead, spectating or invisible targets, targets in another level, and
     * targets more than 1.25 blocks higher or lower. It also rejects while this mob is in love or
     * burning.
     */
    public boolean canLick(class_1309 other) {
        if (other == this || other instanceof SlabberEntity || !other.method_5805()
            || other.method_7325() || other.method_37908() != this.method_37908()
            || this.method_6479() || this.method_5809() || other.method_5767()
            || Math.abs(other.method_23318() - this.method_23318()) > 1.25) {
            return false;
        }
        // The mob does not lick for 200 ticks after it was last attacked. For example, a hit 150
        // ticks ago blocks every target.
        if (this.method_6065() != null && this.field_6012 - this.method_6117() < 200) {
            return false;
        }
        // A mob is refused if it targets this one, if it is attacking, or if this one hit it
        // within the last 200 ticks.
        if (other instanceof class_1308 mob
            && (mob.method_5968() == this || mob.method_6510()
                || mob.method_6065() == this && mob.field_6012 - mob.method_6117() < 200)) {
            return false;
        }
        return other != this.method_6065() || this.field_6012 - this.method_6117() >= 200;
    }

    /**
     * Distance at which licking counts as contact: 1.35, halved for a baby, plus half the target's
     * width plus 0.5. For an adult facing a target 0.6 wide that is 1.35 + 0.3 + 0.5 = 2.15.
     * Callers compare the square, 4.6225, against the squared distance.
     */
    private double lickReach(class_1309 other) {
        return 1.35 * (this.method_6109() ? 0.5 : 1.0) + other.method_17681() * 0.5 + 0.5;
    }

    @Override
    protected class_3414 method_5994() { return ModSounds.SLABBER_AMBIENT; }
    @Override
    protected class_3414 method_6011(class_1282 damage) { return ModSounds.SLABBER_HURT; }
    @Override
    protected class_3414 method_6002() { return ModSounds.SLABBER_DEATH; }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Fixed volume of 0.15 and pitch of 1.0, whatever the block underfoot.
        this.method_5783(ModSounds.SLABBER_STEP, 0.15f, 1.0f);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends over 5 ticks. Licking wins over walking, and walking wins over
        // idle, so a lick pose shows even if the mob drifts while licking.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            AnimationController<SlabberEntity> controller = state.getController();
            if (this.isLicking()) {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(LICK);
            } else if (state.isMoving()) {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(WALK);
            } else {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(IDLE);
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Claims both movement and look control, so lower-priority wandering and looking cannot steer
     * the mob mid-lick. The counters measure whole ticks: elapsed is capped at 160, contactTicks
     * at 56, and repathTicks triggers a re-path every 10.
     */
    private final class LickGoal extends class_1352 {
        private class_1309 recipient;
        private class_11 approach;
        private int elapsed;
        private int contactTicks;
        private int repathTicks;

        LickGoal() {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405,
                class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_38846() {
            // Requests a tick call on every game tick, so that each counter advances exactly once
            // per tick.
            return true;
        }

        @Override
        public boolean method_6264() {
            // Nothing is searched until nextSocialTick has passed. The goal also stays off while
            // riding, in love, or within 200 ticks of being attacked.
            if (SlabberEntity.this.method_37908().method_8510()
                < SlabberEntity.this.nextSocialTick || SlabberEntity.this.method_5765()
                || SlabberEntity.this.method_60953() || SlabberEntity.this.method_6479()
                || SlabberEntity.this.method_6065() != null
                && SlabberEntity.this.field_6012 - SlabberEntity.this.method_6117() < 200) {
                return false;
            }
            // This runs once the gates pass, whether or not a target turns up, so a failed search
            // still waits 40 to 100 ticks before the next one.
            SlabberEntity.this.nextSocialTick = SlabberEntity.this.method_37908().method_8510()
                + 40 + SlabberEntity.this.field_5974.method_43048(61);
            // Search box grown 6 blocks horizontally and 1.25 blocks vertically, filtered through
            // canLick.
            List<class_1309> nearby = SlabberEntity.this.method_37908().method_8390(class_1309.class,
                SlabberEntity.this.method_5829().method_1009(6.0, 1.25, 6.0),
                SlabberEntity.this::canLick);
            while (!nearby.isEmpty()) {
                // Drawing a random index and removing it tries the candidates in a uniform random
                // order, without repeats, until one qualifies.
                class_1309 candidate = nearby.remove(
                    SlabberEntity.this.field_5974.method_43048(nearby.size()));
                if (!SlabberEntity.this.method_5985().method_6369(candidate)) {
                    continue;
                }
                double reach = SlabberEntity.this.lickReach(candidate);
                // A path is built even for candidates already in reach. It is kept in approach,
                // and start uses it only if the target has moved out of reach by then.
                class_11 path =
                    SlabberEntity.this.method_5942().method_6349(candidate, 0);
                // Out of reach and no complete path there: try another candidate.
                if (SlabberEntity.this.method_5858(candidate) > reach * reach
                    && (path == null || !path.method_21655())) {
                    continue;
                }
                this.recipient = candidate;
                this.approach = path;
                return true;
            }
            return false;
        }

        @Override
        public void method_6269() {
            // Counters reset per lick. Walking starts only when a path exists and the target is
            // still beyond reach; otherwise the mob licks from where it stands.
            this.repathTicks = 0;
            this.contactTicks = 0;
            this.elapsed = 0;
            double reach = SlabberEntity.this.lickReach(this.recipient);
            if (this.approach != null
                && SlabberEntity.this.method_5858(this.recipient) > reach * reach) {
                SlabberEntity.this.method_5942().method_6334(this.approach, 0.95);
            }
        }

        @Override
        public boolean method_6266() {
            // A lick ends after 160 ticks in total, or after 56 ticks of facing contact, or once
            // the target is 8 or more blocks away (64 squared), out of sight, or no longer valid
            // under canLick.
            return this.recipient != null && SlabberEntity.this.canLick(this.recipient)
                && this.elapsed < 160 && this.contactTicks < 56
                && SlabberEntity.this.method_5858(this.recipient) < 64.0
                && SlabberEntity.this.method_5985().method_6369(this.recipient);
        }

        @Override
        public void method_6268() {
            this.elapsed++;
            // Aims at a point 45% of the target's height above its feet, but never more than 1.15
            // up, so tall targets are licked low. Yaw turns at most 25 degrees a tick and pitch
            // 15.
            SlabberEntity.this.method_5988().method_6230(this.recipient.method_23317(),
                this.recipient.method_23318()
                    + Math.min(this.recipient.method_17682() * 0.45, 1.15),
                this.recipient.method_23321(), 25.0f, 15.0f);
            double reach = SlabberEntity.this.lickReach(this.recipient);
            if (SlabberEntity.this.method_5858(this.recipient) <= reach * reach) {
                SlabberEntity.this.method_5942().method_6340();
                // Converts the offset to a yaw in degrees; subtracting 90 matches the game's yaw,
                // in which 0 faces +Z. A target straight along +Z gives atan2 = 90 degrees, and so
                // a facing of 0.
                float facing = (float)(Math.atan2(
                    this.recipient.method_23321() - SlabberEntity.this.method_23321(),
                    this.recipient.method_23317() - SlabberEntity.this.method_23317())
                    * 180.0 / Math.PI) - 90.0f;
                // Licking shows only when the wrapped yaw difference is within 20 degrees.
                // contactTicks counts only those facing ticks, so a mob still turning does not use
                // up its 56.
                boolean facingRecipient = Math.abs(class_3532.method_15393(
                    facing - SlabberEntity.this.method_36454())) <= 20.0f;
                SlabberEntity.this.field_6011.method_12778(DATA_LICKING, facingRecipient);
                // The advancement is granted on the first facing contact tick of each lick, and
                // only to a server player.
                if (facingRecipient && ++this.contactTicks == 1
                    && this.recipient instanceof class_3222 player) {
                    ModAdvancements.award(player, "the_sift/awkward_moment");
                }
            } else {
                SlabberEntity.this.field_6011.method_12778(DATA_LICKING, false);
                // While out of reach, the goal re-paths to the moving target every 10 ticks
                // instead of every tick.
                if (++this.repathTicks >= 10) {
                    this.repathTicks = 0;
                    SlabberEntity.this.method_5942().method_6335(this.recipient, 0.95);
                }
            }
        }

        @Override
        public void method_6270() {
            SlabberEntity.this.field_6011.method_12778(DATA_LICKING, false);
            SlabberEntity.this.method_5942().method_6340();
            this.recipient = null;
            this.approach = null;
            // After a lick ends the cooldown is longer, 240 to 600 ticks, since nextInt(361)
            // returns 0 to 360.
            SlabberEntity.this.nextSocialTick = SlabberEntity.this.method_37908().method_8510()
                + 240 + SlabberEntity.this.field_5974.method_43048(361);
        }
    }
}
