/*
 * A tower is a chain of blubs riding one another. The blub below is found through method_5854 and
 * the one above through method_31483, and towerBottom, towerTop and towerHeight walk that chain.
 * VARIANT and SITTING are synced values. TowerGoal mounts a blub and sets towerTicks, and the
 * server tick counts it down and dismounts. The body animation of every blub in a tower is timed
 * from the bottom blub's age.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.item.ModItems;
import evvomex.thesift.platform.SiftGroundNavigation;
import evvomex.thesift.platform.SyncedAnimationController;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1321;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Small berry eater of the Sift. Blubby berries tame it, one try in three, and heal it once tamed;
 * its owner sits it down or stands it up with an empty hand. Now and then a blub sits down on its
 * own for a rest, or hops onto the top of a nearby blub to build a tower. Its coat follows the
 * biome it spawns in.
 */
public final class BlubEntity extends class_1321 implements GeoEntity {
    public static final float WIDTH = 0.665F;
    public static final float HEIGHT = 0.6F;
    public static final float EYE_HEIGHT = 0.45F;
    /** The most blubs one tower holds. */
    public static final int MAX_TOWER = 4;

    /**
     * Synced as an integer id. In NBT it is stored by serialized name instead.
     */
    private static final class_2940<Integer> VARIANT = class_2945.method_12791(BlubEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> SITTING = class_2945.method_12791(BlubEntity.class, class_2943.field_13323);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation SIT = RawAnimation.begin().thenLoop("sit");
    /**
     * Played once per trigger through happy(), unlike the looping animations.
     */
    private static final RawAnimation HAPPY = RawAnimation.begin().thenPlay("happy");
    private static final RawAnimation EARS = RawAnimation.begin().thenLoop("ears");
    private static final RawAnimation EARS_HAPPY = RawAnimation.begin().thenPlay("ears_happy");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /** Ticks left before a blub riding another one hops down. */
    private int towerTicks;

    public BlubEntity(class_1299<? extends class_1321> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Two attribute values set on top of the set from class_1308.method_26828.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 8.0D)
                .method_26868(class_5134.field_23719, 0.25D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(VARIANT, BlubVariant.DEFAULT.id());
        builder.method_56912(SITTING, false);
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        return new SiftGroundNavigation(this, level);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence. HoldStillGoal is outranked only by goal 0. TowerGoal
        // ranks below breeding, tempting and berry eating but above resting and wandering.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new HoldStillGoal());
        this.field_6201.method_6277(2, new class_1374(this, 1.4D));
        this.field_6201.method_6277(3, new class_1341(this, 1.0D));
        this.field_6201.method_6277(4, new class_1391(this, 1.1D, class_1856.method_8091(ModItems.BLUBBY_BERRIES), false));
        this.field_6201.method_6277(5, new BlubEatBerriesGoal(this));
        this.field_6201.method_6277(6, new TowerGoal());
        this.field_6201.method_6277(7, new RestGoal());
        this.field_6201.method_6277(8, new class_1394(this, 1.0D));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(10, new class_1376(this));
    }

    public BlubVariant getVariant() {
        return BlubVariant.fromId(this.field_6011.method_12789(VARIANT));
    }

    public void setVariant(BlubVariant variant) {
        this.field_6011.method_12778(VARIANT, variant.id());
    }

    /** True while the blub rests on its own; its owner's order to sit is method_24345. */
    public boolean isBlubSitting() {
        return this.field_6011.method_12789(SITTING);
    }


    public boolean isInBlubTower() {
        // Both the blub that rides and the blub that carries count as being in a tower.
        return this.method_5854() instanceof BlubEntity || this.method_31483() instanceof BlubEntity;
    }

    private BlubEntity towerBottom() {
        BlubEntity bottom = this;
        while (bottom.method_5854() instanceof BlubEntity below) bottom = below;
        return bottom;
    }

    private BlubEntity towerTop() {
        BlubEntity top = this;
        while (top.method_31483() instanceof BlubEntity above) top = above;
        return top;
    }

    private int towerHeight() {
        int height = 1;
        // Counts upward from the bottom, so any member of a three-blub stack gets 3, and a lone
        // blub gets 1.
        for (BlubEntity blub = this.towerBottom(); blub.method_31483() instanceof BlubEntity above; blub = above) height++;
        return height;
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 spawnData) {
        // The variant is chosen from the biome at the spawn position and the entity's own random,
        // before the base spawn setup runs.
        this.setVariant(BlubVariant.forBiome(level.method_23753(this.method_24515()), this.field_5974));
        return super.method_5943(level, difficulty, reason, spawnData);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(ModItems.BLUBBY_BERRIES);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        boolean client = this.method_37908().method_8608();
        // Taming only happens while the blub is untamed and the held item is blubby berries.
        if (!this.method_6181() && this.method_6481(stack)) {
            if (!client) {
                // A berry is used up unless the player's field_7477 ability is set.
                if (!player.method_31549().field_7477) stack.method_7934(1);
                // nextInt(3) gives 0, 1 or 2, so one try in three succeeds.
                boolean tamed = this.field_5974.method_43048(3) == 0;
                if (tamed) {
                    this.method_6170(player);
                    this.method_5942().method_6340();
                    this.happy();
                }
                // 7 shows hearts and 6 smoke, as for any tameable animal.
                this.method_37908().method_8421(this, tamed ? (byte) 7 : (byte) 6);
            }
            // The client returns the same kind of result without changing anything; all state
            // changes happen on the server.
            return class_1269.method_29236(client);
        }
        if (this.method_6171(player)) {
            // At full health the berries fall through. The stack is not empty, so the empty-hand
            // branch is skipped and super.method_5992 handles them.
            if (this.method_6481(stack) && this.method_6032() < this.method_6063()) {
                if (!client) {
                    if (!player.method_31549().field_7477) stack.method_7934(1);
                    // Each berry adds 4 health through method_6025.
                    this.method_6025(4.0F);
                    this.happy();
                }
                return class_1269.method_29236(client);
            }
            if (stack.method_7960()) {
                if (!client) {
                    // Toggles the owner's sit order, which HoldStillGoal and the sit animation
                    // read.
                    this.method_24346(!this.method_24345());
                    this.method_5942().method_6340();
                }
                return class_1269.method_29236(client);
            }
        }
        return super.method_5992(player, hand);
    }

    private void happy() {
        this.triggerAnim("body", "happy");
        this.triggerAnim("ears", "happy");
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        // A hurt blub hops down from its tower.
        if (hurt && !this.method_37908().method_8608() && this.method_5854() instanceof BlubEntity) {
            this.method_5848();
        }
        return hurt;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Tower time is counted only on the server and only while alive.
        if (this.method_37908().method_8608() || !this.method_5805()) return;
        // Counts down only while riding a blub. A count of 600 brings the blub down after 600
        // server ticks.
        if (this.method_5854() instanceof BlubEntity && --this.towerTicks <= 0) {
            this.method_5848();
        }
    }

    @Override
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        // method_5883 may return null, which is passed on. The baby copies this parent's variant,
        // not the mate's.
        BlubEntity baby = ModEntities.BLUB.method_5883(level);
        if (baby != null) baby.setVariant(this.getVariant());
        return baby;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Stored by name, and read back through BlubVariant.fromName.
        nbt.method_10582("Variant", this.getVariant().serializedName());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.setVariant(BlubVariant.fromName(nbt.method_10558("Variant")));
    }

    /** The tower's bottom blub sets the beat, so every blub of a tower bobs in step; alone, it keeps its own time. */
    private double towerBeat() {
        return this.isInBlubTower() ? this.towerBottom().field_6012 : -1.0D;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the transition time between animations. The body sits for either kind of
        // sitting, and otherwise walks while moving or idles. Both controllers have a "happy"
        // animation that happy() triggers together.
        controllers.add(new SyncedAnimationController<>(this, "body", 5, this::towerBeat, state -> {
            state.getController().setAnimation(this.isBlubSitting() || this.method_24345() ? SIT
                    : state.isMoving() ? WALK : IDLE);
            return PlayState.CONTINUE;
        }).triggerableAnim("happy", HAPPY));
        controllers.add(new AnimationController<>(this, "ears", 5, state -> {
            state.getController().setAnimation(EARS);
            return PlayState.CONTINUE;
        }).triggerableAnim("happy", EARS_HAPPY));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /** Keeps a blub its owner sat down in place by holding the movement controls. */
    private final class HoldStillGoal extends class_1352 {
        HoldStillGoal() {
            // It claims the same two controls as RestGoal, so lower-ranked goals using them cannot
            // move a blub its owner has sat down.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            return BlubEntity.this.method_24345();
        }

        @Override
        public void method_6269() {
            BlubEntity.this.method_5942().method_6340();
        }
    }

    /**
     * Now and then an idle blub on the ground sits down by itself for 5 to 15 seconds. Anything
     * more urgent than wandering gets it up again.
     */
    private final class RestGoal extends class_1352 {
        private int ticks;

        RestGoal() {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            // A 1 in 600 roll per check, and only for a blub on the ground that is neither sat by
            // its owner nor in a tower.
            return !BlubEntity.this.method_24345() && !BlubEntity.this.isInBlubTower()
                    && BlubEntity.this.method_24828() && BlubEntity.this.field_5974.method_43048(600) == 0;
        }

        @Override
        public void method_6269() {
            // nextInt(201) gives 0–200, so the rest lasts 100–300 ticks, which is 5–15 seconds.
            this.ticks = 100 + BlubEntity.this.field_5974.method_43048(201);
            BlubEntity.this.field_6011.method_12778(SITTING, true);
            BlubEntity.this.method_5942().method_6340();
        }

        @Override
        public boolean method_6266() {
            // Joining a tower ends the rest early. method_6270 clears SITTING however the goal
            // ends, including when a higher goal interrupts it.
            return this.ticks > 0 && !BlubEntity.this.isInBlubTower();
        }

        @Override
        public void method_6268() {
            this.ticks--;
        }

        @Override
        public void method_6270() {
            BlubEntity.this.field_6011.method_12778(SITTING, false);
        }
    }

    /**
     * Walks to a blub within 8 blocks and climbs onto the top of its tower, if that tower is under
     * MAX_TOWER. Only a blub carrying no one climbs; it stays up for 30 to 60 seconds.
     */
    private final class TowerGoal extends class_1352 {
        private BlubEntity base;
        private int elapsed;

        TowerGoal() {
            // It claims only one control, so goals using the others can run beside it.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        private boolean canClimb(BlubEntity other) {
            // A three-blub tower can still be joined to make four. The last check stops a blub
            // climbing a tower that stands on itself, which would make the chain a loop.
            return other != BlubEntity.this && other.method_5805() && other.towerHeight() < MAX_TOWER
                    && other.towerBottom() != BlubEntity.this;
        }

        @Override
        public boolean method_6264() {
            BlubEntity self = BlubEntity.this;
            // The cheap checks and the 1 in 200 roll come before the entity search, so most ticks
            // skip the lookup.
            if (self.method_5765() || self.method_5782() || self.isBlubSitting() || self.method_24345()
                    || !self.method_24828() || self.field_5974.method_43048(200) != 0) {
                return false;
            }
            // The nearest climbable blub, by squared distance, within the bounding box grown by 8
            // blocks.
            this.base = self.method_37908().method_8390(BlubEntity.class, self.method_5829().method_1014(8.0D), this::canClimb)
                    .stream().min((a, b) -> Double.compare(self.method_5858(a), self.method_5858(b))).orElse(null);
            return this.base != null;
        }

        @Override
        public void method_6269() {
            this.elapsed = 0;
            // The path leads to the foot of the tower, not to the chosen blub, since the climb
            // happens near the bottom.
            BlubEntity.this.method_5942().method_6335(this.base.towerBottom(), 1.0D);
        }

        @Override
        public boolean method_6266() {
            // Gives up after 200 ticks (10 seconds), once mounted, or when the tower stops being
            // climbable, for example when another blub fills it to MAX_TOWER.
            return this.elapsed < 200 && !BlubEntity.this.method_5765() && this.canClimb(this.base);
        }

        @Override
        public void method_6268() {
            BlubEntity self = BlubEntity.this;
            BlubEntity bottom = this.base.towerBottom();
            // Repaths every 20 ticks because the tower's bottom may move.
            if (++this.elapsed % 20 == 0) self.method_5942().method_6335(bottom, 1.0D);
            double dx = bottom.method_23317() - self.method_23317();
            double dz = bottom.method_23321() - self.method_23321();
            // Climbs once within 1.5 blocks of the tower's foot.
            if (dx * dx + dz * dz <= 2.25D && self.method_5804(bottom.towerTop())) {
                self.method_5942().method_6340();
                // 600–1200 ticks, which is 30–60 seconds. Being mounted now makes method_6266
                // fail, so the goal ends next check.
                self.towerTicks = 600 + self.field_5974.method_43048(601);
            }
        }

        @Override
        public void method_6270() {
            // Dropped so that a new start searches again.
            this.base = null;
        }
    }
}
