/*
 * Handles the end of a goat horn: a search of loaded blocks around the player decides whether a
 * reinforced deepslate frame is near, and if it is and no living Singer is within ANSWER_RANGE,
 * spawnNear places one. spawnNear tries up to SPAWN_ATTEMPTS random spots around the player, asks
 * SiftLayeredWalkSurface for standing room at each, and spawns at the first spot the level
 * accepts. The return value reports only the frame, whether or not a Singer spawned.
 */
package evvomex.thesift.entity;

import evvomex.thesift.world.LoadedBlockSearch;
import evvomex.thesift.worldgen.SiftLayeredWalkSurface;

import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

/**
 * A goat horn played near a reinforced deepslate frame calls a Singer, which emerges from the
 * ground next to the player.
 */
public final class SingerSummoner {
    /** Reinforced deepslate within this many blocks of the player counts as a frame nearby. */
    private static final int FRAME_RADIUS = 16;
    /** While a Singer is within this range of the player, no other one answers. */
    private static final double ANSWER_RANGE = 48.0D;
    /**
     * Each attempt draws a fresh angle and radius; after 16 misses the horn calls nothing.
     */
    private static final int SPAWN_ATTEMPTS = 16;

    private SingerSummoner() {
    }

    /** Returns whether the player stood near a frame; a Singer is spawned if none is about yet. */
    public static boolean onGoatHornFinished(class_3218 level, class_1657 player) {
        boolean nearFrame = LoadedBlockSearch.find(level, player.method_24515(), FRAME_RADIUS,
                        state -> state.method_27852(class_2246.field_38420))
                // An empty result means there were too many matches to list, so a frame is there.
                .map(frames -> !frames.isEmpty()).orElse(true);
        if (!nearFrame) {
            return false;
        }
        // Any living Singer in the player's box grown by 48 blocks each way, a cube rather than a
        // sphere, blocks a new one.
        if (level.method_8390(SingerEntity.class, player.method_5829().method_1014(ANSWER_RANGE),
                SingerEntity::method_5805).isEmpty()) {
            spawnNear(level, player);
        }
        return true;
    }

    /** Tries spots 3 to 6 blocks around the player; the Singer faces the player. */
    private static void spawnNear(class_3218 level, class_1657 player) {
        class_5819 random = level.method_8409();
        class_2338 around = player.method_24515();
        for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
            double angle = random.method_43058() * Math.PI * 2.0D;
            // Example: angle 0 and radius 5 offset the column by +5 in x and 0 in z, rounded to
            // whole blocks.
            int radius = 3 + random.method_43048(4);
            class_2338 feet = SiftLayeredWalkSurface.findFeet(level,
                    around.method_10263() + (int) Math.round(Math.cos(angle) * radius),
                    around.method_10260() + (int) Math.round(Math.sin(angle) * radius),
                    around.method_10264(), 4, 3);
            // No foothold in that column, so another spot is tried.
            if (feet == null) {
                continue;
            }
            SingerEntity singer = ModEntities.SINGER.method_5883(level);
            // If the entity cannot be created, retrying cannot help, so the search stops.
            if (singer == null) {
                return;
            }
            double x = feet.method_10263() + 0.5D;
            double z = feet.method_10260() + 0.5D;
            // Yaw towards the player: atan2 in degrees minus 90, as entities measure it.
            float yaw = (float) (class_3532.method_15349(player.method_23321() - z, player.method_23317() - x)
                    * 180.0D / Math.PI) - 90.0F;
            // Example: a player due +z of the Singer gives atan2 of 90 degrees, so yaw 0.
            singer.method_5808(x, feet.method_10264(), z, yaw, 0.0F);
            // An accepted spot adds the Singer and ends the search; a rejected one discards the
            // unused entity and moves on.
            if (level.method_17892(singer)) {
                singer.method_5971();
                level.method_8649(singer);
                return;
            }
            singer.method_31472();
        }
    }
}
