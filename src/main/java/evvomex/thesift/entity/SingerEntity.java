/*
 * Runs a three-phase lifecycle held in synced entity data: emerging for EMERGE_TICKS, then
 * standing in NONE, then digging for DIG_TICKS before it is discarded. Both sides count ticks in
 * the current phase so the client can drive sound volume and animation, while only the server
 * changes phase, sings and barters. While standing, a held soul block makes it sing for
 * BARTER_TICKS and then hand the gift to SingerBarter.reward; otherwise each tick it tries a
 * waiting golem's soul block, then nearby dropped items through SingerBarter.pickUp, and counts
 * idle ticks towards digging away. Player interaction goes to SingerBarter.interact.
 */
package evvomex.thesift.entity;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.platform.ValueInput;
import evvomex.thesift.platform.ValueOutput;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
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
 * Emerges from the ground, barters a gift for each soul block it is given (SingerBarter) and
 * takes the soul blocks of the echo golems that called it, then digs back down once nothing has
 * happened for a while. It stays where it emerged.
 */
public final class SingerEntity extends class_1314 implements GeoEntity {
    public static final float WIDTH = 0.8F;
    public static final float HEIGHT = 2.2F;
    public static final float EYE_HEIGHT = 1.9F;

    /** Transition phases, as transitionSoundPhase reports them. */
    private static final int NONE = 0;
    private static final int EMERGE = 1;
    private static final int DIG = 2;
    /**
     * With both at 40, transitionSoundVolume falls by 0.025 per tick.
     */
    private static final int EMERGE_TICKS = 40;
    private static final int DIG_TICKS = 40;
    /** Ticks the Singer sings with a soul block before its gift is thrown. */
    private static final int BARTER_TICKS = 60;
    /** Ticks without a barter or a golem's offer before the Singer digs away. */
    private static final int STAY_TICKS = 1200;
    /** A golem's soul block is taken within this distance. */
    private static final double SOUL_REACH = 3.0D;

    /**
     * Synced so the client's animation and sound follow the server's phase.
     */
    private static final class_2940<Integer> PHASE =
            class_2945.method_12791(SingerEntity.class, class_2943.field_13327);
    /**
     * Synced so the client switches to the singing animation.
     */
    private static final class_2940<Boolean> HOLDING_SOUL =
            class_2945.method_12791(SingerEntity.class, class_2943.field_13323);

    /**
     * Idle and singing loop; emerging and digging play once.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation SING = RawAnimation.begin().thenLoop("sing");
    private static final RawAnimation EMERGE_ANIMATION = RawAnimation.begin().thenPlay("emerge");
    private static final RawAnimation DIG_ANIMATION = RawAnimation.begin().thenPlay("dig");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /** Golems whose soul block this Singer will take; not saved, the golems call again. */
    private final Set<UUID> soulGolems = new LinkedHashSet<>();
    /**
     * Set only by beginSoulEvent and saved, so a reloaded Singer still reports its soul event.
     */
    private boolean soulEvent;
    /**
     * Kept as a UUID and looked up when the song ends, so the player may leave in the meantime.
     */
    private UUID barterPlayer;
    /**
     * A load without aim data puts the aim at the Singer's own position.
     */
    private class_243 barterAim = class_243.field_1353;
    /**
     * Counts down from BARTER_TICKS in sing; the gift is given when it reaches 0.
     */
    private int barterTicks;
    /**
     * Counts ticks in which the Singer could barter but nothing happened; every barter start or
     * golem call resets it.
     */
    private int idleTicks;
    /** Ticks spent in the current phase, counted on both sides from the synced phase. */
    private int phaseTicks;
    /**
     * Starts equal to the synced default EMERGE, so a new Singer's first tick counts on instead of
     * resetting.
     */
    private int countedPhase = EMERGE;

    public SingerEntity(class_1299<? extends SingerEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // Rooted where it emerged: no walking and no knockback.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 30.0D)
                .method_26868(class_5134.field_23719, 0.0D)
                .method_26868(class_5134.field_23718, 1.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Every Singer begins by emerging.
        builder.method_56912(PHASE, EMERGE);
        builder.method_56912(HOLDING_SOUL, false);
    }

    @Override
    protected void method_5959() {
        // The goal at priority 1 takes precedence over the one at priority 2.
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(2, new class_1376(this));
    }

    /** 0 none, 1 emerging, 2 digging away. */
    public int transitionSoundPhase() {
        return this.field_6011.method_12789(PHASE);
    }

    /** Full at the start of a transition, fading to nothing as it completes; 0 outside one. */
    public float transitionSoundVolume() {
        int phase = transitionSoundPhase();
        // Example: emerging with phaseTicks 10 gives 1 - 10/40 = 0.75; at 40 or more the result is
        // 0.
        int length = phase == EMERGE ? EMERGE_TICKS : phase == DIG ? DIG_TICKS : 0;
        return length == 0 ? 0.0F : Math.max(0.0F, 1.0F - (float) phaseTicks / length);
    }

    public boolean isHoldingSoulBlock() {
        return this.field_6011.method_12789(HOLDING_SOUL);
    }

    /** A Singer called for golems' soul blocks, until it starts digging away. */
    public boolean isSoulEvent() {
        // False once digging has begun, and after death.
        return soulEvent && method_5805() && transitionSoundPhase() != DIG;
    }

    /** Out of the ground and not already singing. */
    public boolean canBarter() {
        // Checked by the pickup loop after every item and by the idle counter.
        return method_5805() && transitionSoundPhase() == NONE && !isHoldingSoulBlock();
    }

    /** Starts a soul event for the golem that called this freshly spawned Singer. */
    public void beginSoulEvent(UUID golemId) {
        soulEvent = true;
        // The calling golem is queued like any other, so takeGolemSoul fetches its block once it
        // is in reach.
        soulGolems.add(golemId);
        idleTicks = 0;
    }

    /** Another golem of the soul event will bring its soul block. */
    public void offerSoulGolem(EchoGolemEntity golem) {
        soulGolems.add(golem.method_5667());
        // Resetting idleTicks keeps the Singer from digging away while golems are still on their
        // way.
        idleTicks = 0;
    }

    /**
     * Holds a soul block and sings; the gift is thrown towards aim for the player, if any, once
     * the song ends.
     */
    public void beginBarter(class_3222 player, class_243 aim) {
        this.field_6011.method_12778(HOLDING_SOUL, true);
        // Golem barters pass a null player, so nobody is credited when the song ends.
        barterPlayer = player == null ? null : player.method_5667();
        barterAim = aim;
        barterTicks = BARTER_TICKS;
        idleTicks = 0;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return SingerBarter.interact(this, player, hand);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The phase counter runs on both sides before the server check. The client notices a new
        // synced phase here and starts again at 0; the server has already done so in setPhase, so
        // it only counts on.
        int phase = transitionSoundPhase();
        if (phase != countedPhase) {
            countedPhase = phase;
            phaseTicks = 0;
        } else {
            phaseTicks++;
        }
        // Phase changes, singing and bartering happen only on the server and only while alive.
        if (!(method_37908() instanceof class_3218 level) || !method_5805()) {
            return;
        }
        if (phase == EMERGE) {
            if (phaseTicks >= EMERGE_TICKS) {
                setPhase(NONE);
            }
            return;
        }
        if (phase == DIG) {
            if (phaseTicks >= DIG_TICKS) {
                // Digging ends by discarding the Singer.
                method_31472();
            }
            return;
        }
        // While singing nothing else happens, and idleTicks does not advance.
        if (isHoldingSoulBlock()) {
            sing(level);
            return;
        }
        // Golem souls are tried before items; if one starts a barter, canBarter turns false and
        // the item loop stops before any pickup.
        takeGolemSoul();
        // Only living items in the Singer's box grown by 1 block are considered; canBarter is
        // checked before each pickup, so at most one barter starts per tick.
        for (class_1542 item : level.method_8390(class_1542.class, method_5829().method_1014(1.0D),
                class_1542::method_5805)) {
            if (!canBarter()) {
                break;
            }
            SingerBarter.pickUp(this, item);
        }
        // The increment sits behind canBarter, so a tick that started a barter does not count;
        // after 1200 idle ticks digging begins.
        if (canBarter() && ++idleTicks >= STAY_TICKS) {
            setPhase(DIG);
        }
    }

    /** The new phase counts from this tick. */
    private void setPhase(int phase) {
        // The client sees the new value only through synced data and resets its own count in the
        // tick.
        this.field_6011.method_12778(PHASE, phase);
        countedPhase = phase;
        phaseTicks = 0;
    }

    private void sing(class_3218 level) {
        // Checked before the decrement: starting from 60, pulses go out at 60, 50, 40, 30, 20 and
        // 10, six in all.
        if (barterTicks % 10 == 0) {
            level.method_14199(ModParticles.SINGER_SOUND_WAVE, method_23317(), method_23318() + HEIGHT * 0.8D,
                    method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        if (--barterTicks > 0) {
            return;
        }
        // Cleared first so the Singer can barter again from the next tick.
        this.field_6011.method_12778(HOLDING_SOUL, false);
        // A player who left gets no advancement; the gift is thrown all the same.
        class_3222 player = barterPlayer == null ? null
                : level.method_8503().method_3760().method_14602(barterPlayer);
        // Cleared so a later golem barter cannot credit this player.
        barterPlayer = null;
        idleTicks = 0;
        // barterAim is the aim given by the player's barter or the golem's position.
        SingerBarter.reward(this, level, player, barterAim);
    }

    /**
     * Takes the soul block of the first waiting golem in reach and barters it, throwing the gift
     * to the golem. Golems that are gone or have no soul block left are dropped.
     */
    private void takeGolemSoul() {
        Iterator<UUID> waiting = soulGolems.iterator();
        // At most one golem is served per tick; valid golems out of reach stay queued for later
        // ticks.
        while (waiting.hasNext()) {
            // The server-level cast holds because the tick calls this only after its server check.
            if (!(((class_3218) method_37908()).method_14190(waiting.next()) instanceof EchoGolemEntity golem)
                    || !golem.method_5805() || !golem.hasSoulBlock()) {
                waiting.remove();
            } else if (method_5858(golem) <= SOUL_REACH * SOUL_REACH) {
                waiting.remove();
                // The golem's soul block is cleared before the barter starts, so the same golem
                // cannot be taken twice.
                golem.setSoulBlock(false);
                beginBarter(null, golem.method_19538());
                return;
            }
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        var output = new ValueOutput(tag, method_56673());
        // The counters are saved so a transition, song or idle wait resumes where it stopped.
        output.putInt("Phase", transitionSoundPhase());
        output.putInt("PhaseTicks", phaseTicks);
        output.putBoolean("SoulEvent", soulEvent);
        output.putInt("IdleTicks", idleTicks);
        output.putBoolean("HoldingSoul", isHoldingSoulBlock());
        output.putInt("BarterTicks", barterTicks);
        // A null player writes no key at all.
        if (barterPlayer != null) {
            output.putString("BarterPlayer", barterPlayer.toString());
        }
        output.putDouble("BarterAimX", barterAim.field_1352);
        output.putDouble("BarterAimY", barterAim.field_1351);
        output.putDouble("BarterAimZ", barterAim.field_1350);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        var input = new ValueInput(tag, method_56673());
        int phase = input.getIntOr("Phase", NONE);
        // Values outside NONE to DIG fall back to NONE.
        this.field_6011.method_12778(PHASE, phase >= NONE && phase <= DIG ? phase : NONE);
        // The phase counter carries on where it was saved instead of restarting.
        countedPhase = transitionSoundPhase();
        phaseTicks = input.getIntOr("PhaseTicks", 0);
        soulEvent = input.getBooleanOr("SoulEvent", false);
        idleTicks = input.getIntOr("IdleTicks", 0);
        this.field_6011.method_12778(HOLDING_SOUL, input.getBooleanOr("HoldingSoul", false));
        barterTicks = input.getIntOr("BarterTicks", 0);
        try {
            // A missing or malformed BarterPlayer fails to parse and leaves no player.
            barterPlayer = UUID.fromString(input.getStringOr("BarterPlayer", ""));
        } catch (@SuppressWarnings("unused") IllegalArgumentException ignored) {
            barterPlayer = null;
        }
        barterAim = new class_243(input.getDoubleOr("BarterAimX", method_23317()),
                input.getDoubleOr("BarterAimY", method_23318()), input.getDoubleOr("BarterAimZ", method_23321()));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // GeckoLib blends over 5 ticks between animations; the transition phases outrank singing,
        // which outranks idle.
        controllers.add(new AnimationController<>(this, "main", 5, state -> {
            int phase = transitionSoundPhase();
            state.getController().setAnimation(phase == EMERGE ? EMERGE_ANIMATION : phase == DIG ? DIG_ANIMATION
                    : isHoldingSoulBlock() ? SING : IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
