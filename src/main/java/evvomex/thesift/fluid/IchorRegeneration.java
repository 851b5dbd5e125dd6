/*
 * Runs each living entity's contact with ichor on the server: contact and open rain heal entities
 * with Soul Absorption of at least II and hurt entities with none. Each entity holds one instance,
 * reached through Carrier, whose fields carry state between ticks. tick must run once per game
 * tick, because the drain counter and the contact and rain flags move forward one step per call.
 * The static helpers handle snowball hits, drinking ichor, detection of fluid contact and rain,
 * and soul particles.
 */
package evvomex.thesift.fluid;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.enchantment.SoulAbsorption;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5556;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/** All per-tick ichor bookkeeping for one living entity on the server. */
public final class IchorRegeneration {
    /**
     * Damage type key shared by the timed drain in tick and by snowball hits; it is looked up in
     * the level's damage type registry each time damage is dealt.
     */
    public static final class_5321<class_8110> SOUL_DRAIN = class_5321.method_29179(
            class_7924.field_42534, class_2960.method_60655("the_sift", "ichor_soul_drain"));
    /** Entity types that count as having at least Soul Absorption I. */
    public static final class_6862<class_1299<?>> ICHOR_IMMUNE = class_6862.method_40092(class_7924.field_41266,
            class_2960.method_60655("the_sift", "ichor_immune"));

    /**
     * 101 ticks, one more than a bottle, which makes it the upper duration bound in
     * isContactEffect; tick tops the effect up again once it falls to 51 ticks or less.
     */
    private static final int DURATION = 20 * 5 + 1;
    private static final int BOTTLE_DURATION = 20 * 5;

    /**
     * Regeneration instance granted by a drunk bottle, compared by identity; it is dropped once
     * the entity's current regeneration is a different instance or absorption falls below II.
     */
    private class_1293 bottleEffect;
    private class_1293 contactEffect;
    /**
     * Contact state from the previous tick, used to notice the tick on which contact ends; it is
     * set to true only on the absorption II path.
     */
    private boolean wasTouching;
    /**
     * True while the current contact-style regeneration was first granted by rain rather than by
     * touching ichor.
     */
    private boolean rainRegeneration;
    /** Ticks towards the next soul drain hit; -1 while no drain is counting. */
    private int damageTicks = -1;

    /**
     * Entities in the ICHOR_IMMUNE tag get a floor of level I, so an untagged entity with no
     * enchantment returns 0 and a tagged one with level III returns 3.
     */
    public static int absorptionLevel(class_1309 entity) {
        return Math.max(SoulAbsorption.level(entity), entity.method_5864().method_40124().method_40220(ICHOR_IMMUNE) ? 1 : 0);
    }

    /**
     * Resolves effect state before exposure: it strips regeneration that is no longer allowed,
     * ends rain regeneration, refreshes on leaving contact and handles bottle particles. It then
     * applies drain damage or contact regeneration for the current exposure.
     */
    public void tick(class_1309 entity) {
        if (!(entity.method_37908() instanceof class_3218 level)) return;

        // The counter climbs even on ticks without exposure but stops at 10, so after a pause of
        // ten or more ticks the drain hits on the first tick of renewed contact.
        if (damageTicks >= 0) damageTicks = Math.min(10, damageTicks + 1);
        int absorption = absorptionLevel(entity);
        if (absorption > 0) {
            damageTicks = -1;
        }

        class_1293 regeneration = entity.method_6112(class_1294.field_5924);
        if (SoulAbsorption.level(entity) < 2 && isContactEffect(regeneration)) {
            /* Without Soul Absorption II the contact regeneration is dropped. */
            entity.method_6016(class_1294.field_5924);
            regeneration = null;
            wasTouching = false;
        }
        boolean touching = isTouching(entity);
        boolean rainExposed = !touching && isExposedToRain(entity);
        contactEffect = isContactEffect(regeneration) ? regeneration : null;
        // contactEffect is either regeneration or null, so regeneration != contactEffect means the
        // current effect is not contact-style; a duration above 101 means some longer effect has
        // replaced it.
        if (rainRegeneration && (regeneration == null || regeneration != contactEffect || regeneration.method_5584() > DURATION)) {
            /* Rain regeneration only continues while its own effect is active. */
            rainRegeneration = false;
        }
        // Leaving rain without touching ichor removes rain-granted regeneration at once, so it
        // does not run out its remaining ticks.
        if (rainRegeneration && !rainExposed) {
            if (!touching && regeneration == contactEffect) {
                entity.method_6016(class_1294.field_5924);
                regeneration = null;
                contactEffect = null;
            }
            rainRegeneration = false;
        }
        // Resetting to the full 101 ticks on the first tick out of contact gives a fixed
        // five-second tail however far the effect had run down.
        if (wasTouching && !touching && regeneration != null && regeneration == contactEffect) {
            /* Re-apply the effect when contact ends. */
            refresh(entity);
            regeneration = entity.method_6112(class_1294.field_5924);
            contactEffect = regeneration;
        }
        // Cleared here so that every early return below leaves it false; only the absorption II
        // path sets it again.
        wasTouching = false;

        /* A drunk bottle keeps its own effect; show body souls every fourth
         * tick while out of ichor and rain. */
        if (bottleEffect != null) {
            // The low two bits of age plus entity id are zero on one tick in four, and adding the
            // id staggers different entities onto different ticks.
            if (regeneration == bottleEffect && absorption >= 2) {
                if (!touching && !rainExposed && entity.method_5805()
                        && (entity.field_6012 + entity.method_5628() & 3) == 0)
                    bodySouls(level, entity, true, 1);
            } else { bottleEffect = null; }
        }

        // Entities that are neither in ichor nor in open rain stop here and keep their drain
        // counter as it stands.
        if (!touching && !rainExposed) return;

        if (absorption < 2) {
            if (regeneration != null && regeneration == contactEffect)
                entity.method_6016(class_1294.field_5924);
            contactEffect = null;
            rainRegeneration = false;
            wasTouching = false;
            /* Without any absorption, the soul drain hits every 10 ticks. */
            if (absorption == 0 && damageTicks < 0) damageTicks = 1;
            // Trace with no absorption: contact starts with the counter at 1 and it reaches 10
            // nine ticks later, when the hit lands and the counter drops to 0. Later hits follow
            // every 10 ticks, and rain halves the amount, so 2 becomes 1.
            if (absorption == 0 && damageTicks >= 10) {
                damageTicks = 0;
                float damage = contactDamage(level);
                if (rainExposed) damage *= 0.5f;
                entity.method_5643(new class_1282(level.method_30349().method_30530(class_7924.field_42534)
                        .method_40290(SOUL_DRAIN)), damage);
            } else if (absorption > 0) {
                damageTicks = -1;
            }
            return;
        }
        // Absorption II and above never drains, so the counter is switched off.
        damageTicks = -1;
        wasTouching = touching;
        // rainRegeneration records only how the effect began; a non-contact regeneration, such as
        // one from another source, is left untouched and not topped up.
        if (regeneration == null) {
            refresh(entity);
            contactEffect = entity.method_6112(class_1294.field_5924);
            rainRegeneration = rainExposed;
        } else if (regeneration == contactEffect && regeneration.method_5584() <= 51
                && (touching || rainRegeneration)) {
            /* Top up once about half of the effect has run out. */
            refresh(entity);
        }
    }

    /**
     * One damage value for each of the four difficulty constants, ranging from 0.5 to 2.
     */
    private static float contactDamage(class_3218 level) {
        return switch (level.method_8407()) {
            case field_5801 -> 0.5f;
            case field_5805 -> 1f;
            case field_5802 -> 1.5f;
            case field_5807 -> 2f;
        };
    }

    public static void hitBySnowball(class_1309 entity) {
        if (!(entity.method_37908() instanceof class_3218 level)
                || entity.method_5864().method_40124().method_40220(ICHOR_IMMUNE)) return;
        int absorption = SoulAbsorption.level(entity);
        if (absorption == 0) {
            entity.method_5643(new class_1282(level.method_30349().method_30530(class_7924.field_42534)
                    .method_40290(SOUL_DRAIN)), 1f);
            bodySouls(level, entity, false, 4);
        } else if (absorption >= 2) {
            entity.method_6092(new class_1293(class_1294.field_5924, 60, 0, true, false, true));
            bodySouls(level, entity, true, 4);
            awardAbsorption(entity);
        }
    }

    /**
     * With a count of zero, each call emits one particle whose three motion arguments, scaled by
     * speed 1, carry the entity id and the absorbed flag instead of a spread. Positions fall
     * within the body's width on x and z and between 20% and 85% of its height.
     */
    private static void bodySouls(class_3218 level, class_1309 entity, boolean absorbed, int count) {
        var random = entity.method_59922();
        for (int i = 0; i < count; i++) {
            level.method_14199(ModParticles.ICHOR_SOUL_BODY,
                    entity.method_23317() + (random.method_43058() - .5) * entity.method_17681(),
                    entity.method_23318() + entity.method_17682() * (.2 + random.method_43058() * .65),
                    entity.method_23321() + (random.method_43058() - .5) * entity.method_17681(),
                    0, entity.method_5628(), absorbed ? 1 : 0, 0, 1);
        }
    }

    /** Applies the effect of drinking ichor. */
    public static void drink(class_1309 entity) {
        if (!(entity.method_37908() instanceof class_3218 level)) return;
        int absorption = SoulAbsorption.level(entity);
        // With no absorption, an instant effect is applied directly, and eight souls appear only
        // if health actually fell.
        if (absorption == 0) {
            float before = entity.method_6032();
            class_1294.field_5921.comp_349()
                    .method_5564(null, null, entity, 0, 1);
            if (entity.method_6032() < before) bodySouls(level, entity, false, 8);
        } else if (absorption >= 2) {
            entity.method_6092(new class_1293(class_1294.field_5924, BOTTLE_DURATION, 0, true, false, true));
            class_1293 regeneration = entity.method_6112(class_1294.field_5924);
            // The bottle instance is remembered only if the effect now present is contact-style,
            // so that tick can recognise it by identity.
            if (entity instanceof Carrier carrier && isContactEffect(regeneration))
                carrier.theSift$ichorState().bottleEffect = regeneration;
            awardAbsorption(entity);
        }
    }
    /** Recognizes the ambient, particle-free regeneration this class applies. */
    private static boolean isContactEffect(class_1293 effect) {
        // Matches the flags of every regeneration this class creates, which is amplifier 0,
        // ambient, no particles and icon shown, with 1 to 101 ticks left; the 60-tick snowball
        // effect matches as well.
        return effect != null && effect.method_5578() == 0 && effect.method_5591()
                && !effect.method_5581() && effect.method_5592()
                && effect.method_5584() > 0
                && effect.method_5584() <= Math.max(DURATION, BOTTLE_DURATION);
    }

    /**
     * Awarded only to server-side players who have level II or more and currently have
     * regeneration.
     */
    private static void awardAbsorption(class_1309 entity) {
        if (entity instanceof class_3222 player && SoulAbsorption.level(entity) >= 2
                && entity.method_6059(class_1294.field_5924))
            ModAdvancements.award(player, "the_sift/soul_absorption");
    }

    /**
     * Every contact, rain and exit refresh passes through here, so each one also tries to grant
     * the advancement.
     */
    private static void refresh(class_1309 entity) {
        entity.method_6092(new class_1293(class_1294.field_5924, DURATION, 0, true, false, true));
        awardAbsorption(entity);
    }

    /** Whether a bare-headed player stands in open rain in the Sift. */
    public static boolean isExposedToRain(class_1309 entity) {
        // Spectators and players with anything in the head slot never count as exposed.
        if (!(entity instanceof class_1657 player) || player.method_7325()
                || !entity.method_6118(class_1304.field_6169).method_7960()) return false;
        var level = entity.method_37908();
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY) || !level.method_8419()) return false;
        // The check uses the top of the bounding box, so the head's block must see the sky and lie
        // at or above the heightmap's top for its column.
        var position = class_2338.method_49637(entity.method_23317(), entity.method_5829().field_1325, entity.method_23321());
        if (!level.method_22340(position) || !level.method_8311(position)
                || level.method_8624(class_2902.class_2903.field_13197, position.method_10263(), position.method_10260()) > position.method_10264())
            return false;
        var biome = level.method_23753(position);
        // Ichor snowy peaks count even if the biome reports no precipitation.
        return biome.method_40225(TheSiftDimension.ICHOR_SNOWY_PEAKS) || biome.comp_349().method_48163();
    }

    /** Whether the bounding box, grown by 0.001, reaches ichor fluid or the
     * liquid in an ichor cauldron. */
    public static boolean isTouching(class_1309 entity) {
        var level = entity.method_37908();
        // The 0.001 growth lets a box resting exactly on a surface still reach the block it
        // touches.
        var box = entity.method_5829().method_1011(.001);
        for (var position : class_2338.method_10097(
                class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
                class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324))) {
            if (!level.method_22340(position)) continue;
            var state = level.method_8320(position);
            var fluid = state.method_26227();
            // Contact needs the box bottom to be below this block's fluid surface, which is the
            // block's y plus its fluid height.
            if (fluid.method_15772() instanceof IchorFluid && box.field_1322 < position.method_10264()
                    + fluid.method_15763(level, position)) return true;
            if (state.method_27852(ModBlocks.ICHOR_CAULDRON)) {
                // The surface for fill level 1, 2 and 3 is 9/16, 12/16 and 15/16, and the test box
                // spans the cauldron's inner area from x and z 0.125 to 0.875, starting 0.25 above
                // the block's base.
                double surface = (6 + 3 * state.method_11654(class_5556.field_27206)) / 16d;
                if (box.method_1003(position.method_10263() + .125, position.method_10264() + .25,
                        position.method_10260() + .125, position.method_10263() + .875,
                        position.method_10264() + surface, position.method_10260() + .875)) return true;
            }
        }
        return false;
    }

    /**
     * Implemented by entities that own an IchorRegeneration; drink reaches the per-entity state
     * through it.
     */
    public interface Carrier { IchorRegeneration theSift$ichorState(); }
}
