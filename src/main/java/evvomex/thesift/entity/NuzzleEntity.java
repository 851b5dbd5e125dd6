/*
 * A sheep subclass whose coat color is set at construction, on load, on wild spawn, by dyeing and
 * on breeding, and whose grazing checks a block tag. The inherited tempt goal is swapped for one
 * driven by the nuzzle_food tag, which also serves as the breeding-item test. Both inherited child
 * factories go through getBreedOffspring, which takes only the color from the sheep child the
 * superclass builds and returns a new Nuzzle. SiftGrazeGoal pauses the mob for 40 ticks on a
 * tagged block and fires the inherited method_5983 hook near its end.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1352;
import net.minecraft.class_1391;
import net.minecraft.class_1472;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** The Sift's sheep-like grazer; dyes recolor its coat. */
public final class NuzzleEntity extends class_1472 implements GeoEntity {
    public static final float WIDTH = 0.9F;
    public static final float HEIGHT = 1.25F;
    public static final float EYE_HEIGHT = 1.05F;

    /** Items that tempt and breed Nuzzles. */
    public static final class_6862<class_1792> FOOD = class_6862.method_40092(class_7924.field_41197,
            class_2960.method_60655("the_sift", "nuzzle_food"));
    /** Blocks a Nuzzle can graze on. */
    private static final class_6862<class_2248> GRAZING = class_6862.method_40092(class_7924.field_41254,
            class_2960.method_60655("the_sift", "nuzzle_grazing"));

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public NuzzleEntity(class_1299<? extends NuzzleEntity> type, class_1937 level) {
        super(type, level);
        // Every new Nuzzle starts with the default coat; spawning, loading, dyeing or breeding may
        // change it afterwards.
        method_6631(class_1767.field_7964);
    }

    @Override
    public void method_5749(class_2487 input) {
        super.method_5749(input);
        // Saves without a color get the default coat.
        if (!input.method_10545("Color")) {
            method_6631(class_1767.field_7964);
        }
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Replace the inherited tempt goal with one that uses the Nuzzle food tag.
        field_6201.method_35113(goal -> goal instanceof class_1391);
        field_6201.method_6277(3, new class_1391(
                this, 1.1D, class_1856.method_8106(FOOD), false));
        field_6201.method_6277(5, new SiftGrazeGoal());
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // An item that is not a dye leaves color null and falls through to the inherited
        // interaction.
        class_1767 color = stack.method_7909() instanceof class_1769 dye ? dye.method_7802() : null;
        // Dyeing needs a live, unsheared Nuzzle and a different color; the same color passes to
        // super instead.
        if (color != null && method_5805() && !method_6629() && method_6633() != color) {
            // The sound plays on both sides, but only the server changes the color and, outside
            // creative mode, takes one dye.
            method_37908().method_43129(player, this, class_3417.field_28391,
                    class_3419.field_15248, 1.0F, 1.0F);
            if (!method_37908().method_8608()) {
                method_6631(color);
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
            }
            // The result is built from whether this side is the client, so both sides report the
            // interaction as handled.
            return class_1269.method_29236(method_37908().method_8608());
        }
        return super.method_5992(player, hand);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return stack.method_31573(FOOD);
    }

    /** Nuzzles spawn wherever Slabbers may. */
    public static boolean checkNuzzleSpawnRules(class_1299<NuzzleEntity> type, class_5425 level,
                                                class_3730 reason, class_2338 pos, class_5819 random) {
        // Delegates with the Slabber's own entity type rather than the Nuzzle's, so the check runs
        // exactly as it would for a Slabber.
        return SlabberEntity.checkSlabberSpawnRules(ModEntities.SLABBER, level, reason, pos, random);
    }

    /** Wild-spawn coat: one in ten each for two biome colors, otherwise the default coat. */
    public static class_1767 spawnColor(class_6880<class_1959> biome, class_5819 random) {
        // One roll in 0–9 decides: 0 gives the biome's first color, 1 its second, and 2–9 the
        // default. For example, roll 7 in a coral biome gives the default coat, so each special
        // color comes up one time in ten.
        int roll = random.method_43048(10);
        // Biomes are tested in order: overgrown, coral, organic desert; any other biome always
        // gets the default.
        if (TheSiftDimension.isOvergrownBiome(biome)) {
            return roll == 0 ? class_1767.field_7955 : roll == 1 ? class_1767.field_7942 : class_1767.field_7964;
        }
        if (TheSiftDimension.isCoralBiome(biome)) {
            return roll == 0 ? class_1767.field_7954 : roll == 1 ? class_1767.field_7958 : class_1767.field_7964;
        }
        if (biome.method_40225(TheSiftDimension.ORGANIC_DESERT)) {
            return roll == 0 ? class_1767.field_7947 : roll == 1 ? class_1767.field_7952 : class_1767.field_7964;
        }
        return class_1767.field_7964;
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, class_1315 spawnData) {
        spawnData = super.method_5943(level, difficulty, reason, spawnData);
        // Runs after super, so the biome-based color overrides any color super set.
        method_6631(spawnColor(level.method_23753(method_24515()), field_5974));
        return spawnData;
    }

    /** Breeds a Nuzzle carrying the color of the sheep offspring created by the inherited breeding logic. */
    public NuzzleEntity getBreedOffspring(class_3218 level, class_1296 parent) {
        // Super's method_6640 builds a sheep child, and only its color is read; this code never
        // adds that sheep to the world.
        class_1472 inherited = super.method_6640(level, parent);
        NuzzleEntity coated = ModEntities.NUZZLE.method_5883(level);
        // If the Nuzzle cannot be created, null is returned; if the sheep child is null, the
        // Nuzzle keeps the default coat from its constructor.
        if (coated != null && inherited != null) {
            coated.method_6631(inherited.method_6633());
        }
        return coated;
    }

    /** Babies are half size. */
    @Override
    public class_4048 method_55694(class_4050 pose) {
        // Scales the entity type's dimensions by 0.5 for babies and by 1 otherwise.
        return method_5864().method_18386().method_18383(method_6109() ? 0.5F : 1.0F);
    }

    @Override
    public class_5321<class_52> method_5991() {
        return class_5321.method_29179(class_7924.field_50079,
                class_2960.method_60655("the_sift", "entities/nuzzle"));
    }

    @Override public class_3414 method_5994() { return ModSounds.NUZZLE_AMBIENT; }
    @Override public class_3414 method_6011(class_1282 source) { return ModSounds.NUZZLE_HURT; }
    @Override public class_3414 method_6002() { return ModSounds.NUZZLE_DEATH; }
    @Override public void method_5712(class_2338 pos, class_2680 state) {
        method_5783(ModSounds.NUZZLE_STEP, 0.25F, 1.0F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 0, state -> {
            state.getController().setAnimation(IDLE); return PlayState.CONTINUE;
        }));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public class_1472 method_6640(class_3218 level, class_1296 mate) {
        // Both child factories share one path, so either breeding route yields a Nuzzle rather
        // than a plain sheep.
        return getBreedOffspring(level, mate);
    }

    @Override
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        return getBreedOffspring(level, mate);
    }

    /** Grazes on blocks tagged nuzzle_grazing. */
    private final class SiftGrazeGoal extends class_1352 {
        private int remaining;

        SiftGrazeGoal() {
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            // Per-tick start chance is 1 in 50 for babies and 1 in 1000 for adults, and it only
            // starts with a grazing-tagged block directly beneath.
            if (field_5974.method_43048(method_6109() ? 50 : 1000) != 0) {
                return false;
            }
            return canGraze();
        }

        private boolean canGraze() {
            return method_37908().method_8320(method_24515().method_10074()).method_26164(GRAZING);
        }

        @Override
        public void method_6269() {
            // Grazes for 40 ticks; navigation is stopped and status byte 10 is sent for this
            // entity once, at the start.
            remaining = 40;
            method_5942().method_6340();
            method_37908().method_8421(NuzzleEntity.this, (byte) 10);
        }

        @Override
        public void method_6270() {
            // Zeroing on stop makes method_6266 fail at once if the goal is interrupted.
            remaining = 0;
        }

        @Override
        public boolean method_6266() {
            return remaining > 0;
        }

        @Override
        public boolean method_38846() {
            return true;
        }

        @Override
        public void method_6268() {
            // Pre-decrement: the hook fires when the count drops from 5 to 4, the 36th tick after
            // start, and only if the block beneath is still tagged. The goal ends four ticks later
            // at 0, and the block itself is never changed here.
            if (--remaining == 4 && canGraze()) {
                method_5983();
            }
        }
    }
}
