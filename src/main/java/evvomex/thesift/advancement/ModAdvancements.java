/*
 * Grants the mod's advancements from gameplay hooks: a hook checks its own condition, then calls
 * award for one player or awardNearby for every player within range. The server's advancement
 * loader looks up each advancement by path under the the_sift namespace, and the player's tracker
 * grants the single "event" criterion. Nothing is kept between calls.
 */
package evvomex.thesift.advancement;

import evvomex.thesift.block.HealthySculkSoilBlock;
import evvomex.thesift.item.ModItems;

import net.minecraft.class_1937;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2619;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

/**
 * Grants the mod's advancements. Each one is defined in data/the_sift/advancement with a single
 * impossible criterion named "event", which only these calls grant.
 */
public final class ModAdvancements {
    /** Players this close to a jukebox playing Wellspring have listened to it. */
    private static final double WELLSPRING_RANGE = 64.0;

    private ModAdvancements() {
    }

    /** Does nothing when the advancement is not loaded or the player already has it. */
    public static void award(class_3222 player, String path) {
        // The lookup goes through the player's own server, so the same path can resolve
        // differently when a data pack adds or removes the advancement.
        class_8779 advancement = player.field_13995.method_3851().method_12896(class_2960.method_60655("the_sift", path));
        if (advancement != null) {
            player.method_14236().method_12878(advancement, "event");
        }
    }

    public static void awardNearby(class_3218 level, class_243 center, double radius, String path) {
        for (class_3222 player : level.method_18456()) {
            // Squared distances are compared so no square root is taken: with radius 64 the limit
            // is 4096, and a player 50 blocks away (2500) is inside.
            if (player.method_5707(center) <= radius * radius) {
                award(player, path);
            }
        }
    }

    /** The position is where the seeds were placed; the soil is the block below them. Only a crop counts. */
    public static void onSeedsPlanted(class_3222 player, class_2338 pos) {
        // Both checks read the live world, so the hook has to run after the seeds are already in
        // place at pos.
        class_1937 level = player.method_37908();
        if (level.method_8320(pos).method_26204() instanceof class_2302
                && level.method_8320(pos.method_10074()).method_26204() instanceof HealthySculkSoilBlock) {
            award(player, "the_sift/living_soil");
        }
    }

    public static void onJukeboxTick(class_1937 level, class_2338 pos, class_2619 jukebox) {
        // Client levels fail the instanceof check, so only the server awards; the center is taken
        // from the jukebox position, and every tick with the disc in it repeats the award for
        // players in range.
        if (level instanceof class_3218 serverLevel && jukebox.method_54079().method_31574(ModItems.MUSIC_DISC_WELLSPRING)) {
            awardNearby(serverLevel, class_243.method_24953(pos), WELLSPRING_RANGE, "the_sift/wellspring");
        }
    }
}
