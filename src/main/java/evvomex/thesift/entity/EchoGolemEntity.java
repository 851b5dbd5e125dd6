/*
 * Runs the echo golem, a golem that keeps a synced flag for the soul block it carries, saves that
 * flag, and drops the block on death. Its highest goals are swimming and SoulTradeGoal.
 * SoulTradeGoal asks SoulExchangeManager for a Singer at most once per call interval, then walks
 * to within reach of it until the flag is cleared or the Singer's soul event ends. Path search
 * cost is rationed per level and per game tick through a static map shared by every golem in that
 * level. isClearOfSoulCanyon checks for ichor under a golem-sized footprint.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;
import java.util.Map;
import java.util.WeakHashMap;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.ai.EchoGolemNavigation;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1427;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Golem built from a soul block with a carved pumpkin on top. It carries the soul block and calls
 * a Singer to trade it: SoulExchangeManager finds or spawns the Singer, the golem walks to it and
 * the Singer takes the soul block once the golem is in reach.
 */
public final class EchoGolemEntity extends class_1427 implements GeoEntity {
    public static final float WIDTH = 1.4F;
    public static final float HEIGHT = 2.4F;
    public static final float EYE_HEIGHT = 2.125F;

    /** Search cost every echo golem of a level may spend on paths in one game tick. */
    private static final int PATH_BUDGET_PER_TICK = 12;
    /**
     * Spent budget per level: game tick and cost spent in it. Keyed weakly, so an entry does not
     * keep its level alive.
     */
    private static final Map<class_3218, long[]> PATH_BUDGETS = new WeakHashMap<>();
    /** Ticks between two calls for a Singer. */
    private static final int SINGER_CALL_INTERVAL = 200;
    /** Blocks below a Singer's feet that are searched for ichor. */
    private static final int SOUL_CANYON_DEPTH = 8;
    /** The golem stops this close to its Singer, inside the Singer's reach. */
    private static final double SINGER_APPROACH = 2.5D;

    /**
     * Tracked data, so the client also sees whether the golem carries its block.
     */
    private static final class_2940<Boolean> SOUL_BLOCK =
            class_2945.method_12791(EchoGolemEntity.class, class_2943.field_13323);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Tick age from which the next Singer call is allowed. It is 0 at construction, so a new golem
     * may call at once, and it is not saved.
     */
    private int nextSingerCall;

    public EchoGolemEntity(class_1299<? extends EchoGolemEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Maximum health 40, movement speed 0.25 and full knockback resistance of 1.0.
     */
    public static class_5132.class_5133 createAttributes() {
        // Follow range 64 lets a path reach a Singer anywhere in SoulExchangeManager's search.
        // Step height 1.0 matches the step window of EchoGolemNavigation.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 40.0D)
                .method_26868(class_5134.field_23719, 0.25D)
                .method_26868(class_5134.field_23718, 1.0D)
                .method_26868(class_5134.field_23717, 64.0D)
                .method_26868(class_5134.field_47761, 1.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // A golem is built around its soul block, so it starts out carrying one.
        builder.method_56912(SOUL_BLOCK, true);
    }

    @Override
    protected void method_5959() {
        // Lower numbers win, so the trade goal outranks wandering, looking at players and looking
        // around.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new SoulTradeGoal());
        this.field_6201.method_6277(5, new class_1394(this, 0.6D));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(7, new class_1376(this));
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        // Paths come from EchoGolemNavigation instead of the default ground navigation.
        return new EchoGolemNavigation(this, level);
    }

    public boolean hasSoulBlock() {
        return this.field_6011.method_12789(SOUL_BLOCK);
    }

    /** Set when a Singer takes the soul block. */
    void setSoulBlock(boolean soulBlock) {
        this.field_6011.method_12778(SOUL_BLOCK, soulBlock);
    }

    /** A living golem that rides nothing may call a Singer once the call interval has passed. */
    public boolean canInteractWithSinger() {
        // Compares the golem's tick age with nextSingerCall, which SoulTradeGoal pushes forward on
        // every call.
        return method_5805() && !method_5765() && this.field_6012 >= nextSingerCall;
    }

    /**
     * Spends cost from this tick's path budget shared by the level's echo golems. Returns false,
     * spending nothing, when the rest of the budget is smaller than cost.
     */
    public boolean tryAcquirePathBudget(class_3218 level, int cost) {
        // Each entry holds [0], the game time of the last refill, and [1], the cost spent since
        // then. A new entry starts at Long.MIN_VALUE, which no game time equals, so the first
        // request resets it.
        long[] budget = PATH_BUDGETS.computeIfAbsent(level, ignored -> new long[] {Long.MIN_VALUE, 0L});
        // The budget refills at the first request of each game tick.
        if (budget[0] != level.method_8510()) {
            budget[0] = level.method_8510();
            budget[1] = 0L;
        }
        // Example: with 12 per tick, requests of 5 and 5 pass, and a third request of 5 fails at
        // 15, yet a later request of 2 still fits at 12. A single cost above 12 never passes.
        if (budget[1] + cost > PATH_BUDGET_PER_TICK) {
            return false;
        }
        budget[1] += cost;
        return true;
    }

    /**
     * True when no ichor lies under the golem's footprint around feet, from feet down to
     * SOUL_CANYON_DEPTH blocks below: a Singer is never placed on the rim of an ichor canyon.
     */
    public boolean isClearOfSoulCanyon(class_2338 feet) {
        // The ceiling of the width: 1.4 gives 2, so the check covers a 5 by 5 set of columns, 9
        // layers deep (the feet and 8 below), 225 cells in all.
        int reach = (int) Math.ceil(method_17681());
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dz = -reach; dz <= reach; dz++) {
                for (int dy = 0; dy <= SOUL_CANYON_DEPTH; dy++) {
                    class_2338 pos = feet.method_10069(dx, -dy, dz);
                    // Unloaded cells are skipped rather than loaded.
                    if (method_37908().method_22340(pos)
                            && IchorWaterlogging.isIchor(method_37908().method_8316(pos).method_15772())) {
                        // The first ichor found ends the search.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void method_6099(class_3218 level, class_1282 source, boolean causedByPlayer) {
        super.method_6099(level, source, causedByPlayer);
        // The carried soul block drops with the golem.
        if (hasSoulBlock()) {
            // The flag is cleared before the drop, so the block drops only once.
            setSoulBlock(false);
            method_5775(new class_1799(ModBlocks.SOUL_BLOCK));
        }
    }

    @Override
    public void method_5652(class_2487 output) {
        super.method_5652(output);
        output.method_10556("SoulBlock", hasSoulBlock());
    }

    @Override
    public void method_5749(class_2487 input) {
        super.method_5749(input);
        // Saves without the key keep the default: a golem carrying its soul block.
        if (input.method_10545("SoulBlock")) {
            setSoulBlock(input.method_10577("SoulBlock"));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller that blends over 3 ticks: walk while moving, idle otherwise.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            state.getController().setAnimation(state.isMoving() ? WALK : IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /** Calls a Singer while carrying the soul block, then walks to it until it takes the block. */
    private final class SoulTradeGoal extends class_1352 {
        /**
         * Set only by method_6264 and cleared in method_6270, so it is non-null while the goal
         * runs.
         */
        private SingerEntity singer;
        private int repathTicks;

        SoulTradeGoal() {
            // Claims both movement and look control, so lower-priority goals that need either
            // control are held back while the trade runs.
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (!hasSoulBlock() || !canInteractWithSinger()
                    || !(method_37908() instanceof class_3218 level)) {
                return false;
            }
            // A null answer means the goal does not start.
            singer = SoulExchangeManager.requestSinger(level, EchoGolemEntity.this);
            // Every call waits out the interval, whether or not a Singer answered.
            nextSingerCall = field_6012 + SINGER_CALL_INTERVAL;
            return singer != null;
        }

        @Override
        public boolean method_6266() {
            // The goal ends once the soul block is taken or the Singer leaves.
            return hasSoulBlock() && singer.method_5805() && singer.isSoulEvent();
        }

        @Override
        public void method_6269() {
            // Starting at 0 makes the first tick of the goal path at once.
            repathTicks = 0;
        }

        @Override
        public void method_6270() {
            singer = null;
            // Stopping navigation leaves no half-walked path behind for other goals.
            method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            method_5988().method_6226(singer, 30.0F, 30.0F);
            // Squared distances are compared, so 2.5 blocks becomes 6.25. Inside that range the
            // golem stands still and waits for the Singer to take the block.
            if (method_5858(singer) <= SINGER_APPROACH * SINGER_APPROACH) {
                method_5942().method_6340();
                return;
            }
            // Outside reach, the path is re-aimed every 20 ticks so the golem follows a Singer
            // that moves.
            if (--repathTicks <= 0) {
                repathTicks = 20;
                method_5942().method_6335(singer, 1.0D);
            }
        }
    }
}
