/*
 * Awards the the_sift/make_it_for_bedrock advancement to players in the sift level who aim at a
 * bedrock floor block that the world generated, not one placed later. tick checks each player's
 * eye height, aim and line of sight, then asks isNaturalFloor. blockChanged keeps a record of
 * floor-rule positions where the block was later set, stored per 16x16 column in server storage.
 * isNaturalFloor reads that record back, so only generated blocks count.
 */
package evvomex.thesift.advancement;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1675;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4565;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public final class BedrockAdvancement {
    private static final class_2960 ADVANCEMENT = class_2960.method_60655("the_sift", "the_sift/make_it_for_bedrock");
    private static final class_2960 FLOOR_RANDOM = class_2960.method_60655("the_sift", "bedrock_floor");
    /**
     * Number of layers from the bottom of the level that can hold floor blocks.
     */
    private static final int FLOOR_DEPTH = 5;

    private BedrockAdvancement() {
    }

    public static void tick(MinecraftServer server) {
        class_3218 level = server.method_3847(TheSiftDimension.LEVEL_KEY);
        class_8779 advancement;
        if (level == null || level.method_18456().isEmpty() || (advancement = server.method_3851().method_12896(ADVANCEMENT)) == null) return;
        for (class_3222 player : level.method_18456()) {
            if (player.method_7325() || !player.method_5805()) continue;
            double reach = player.method_55754();
            class_243 eyes = player.method_33571();
            // Skips players whose eyes are too high to reach the floor, e.g. bottom -64 and reach
            // 4.5 skips eyes above -54.5.
            if (eyes.field_1351 > level.method_31607() + FLOOR_DEPTH + reach || player.method_14236().method_12882(advancement).method_740()) continue;
            // Needs a block hit (not a miss) on a position that still counts as generated floor.
            if (!(player.method_5745(reach, 1.0F, false) instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332 || !isNaturalFloor(level, hit.method_17777())) continue;
            class_243 end = hit.method_17784();
            // Only counts when no entity stands between the eyes and the targeted block
            if (class_1675.method_18075(player, eyes, end, player.method_5829().method_18804(end.method_1020(eyes)).method_1014(1.0), entity -> !entity.method_7325() && entity.method_5863(), eyes.method_1025(end)) == null) player.method_14236().method_12878(advancement, "event");
        }
    }

    /**
     * True only if the block is the floor block, fits the floor rule and has no entry in its
     * column's record of changes.
     */
    private static boolean isNaturalFloor(class_3218 level, class_2338 pos) {
        return level.method_8320(pos).method_27852(class_2246.field_9987) && matchesFloorRule(level, pos)
                && !level.method_8503().method_22827().method_22546(changedFloorKey(pos)).method_10545(key(pos));
    }

    // Bedrock floor layer: always at the bottom, thinning out with height up to FLOOR_DEPTH
    private static boolean matchesFloorRule(class_3218 level, class_2338 pos) {
        int depth = pos.method_10264() - level.method_31607();
        // Depth 0 always matches. Higher layers match when a random value fixed for that position
        // is below 1 - depth/5, e.g. depth 2 needs below 0.6. Depth 5 and up never match.
        return depth >= 0 && depth < FLOOR_DEPTH && (depth == 0 || level.method_14178().method_41248().method_41560(FLOOR_RANDOM).method_38419(pos).method_43057() < 1.0 - depth / (double) FLOOR_DEPTH);
    }

    /**
     * Placing the floor block records the position. Replacing a recorded one removes its entry.
     * Any other change writes nothing back to storage.
     */
    public static void blockChanged(class_3218 level, class_2338 pos, class_2680 state) {
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY) || !matchesFloorRule(level, pos)) return;
        class_4565 storage = level.method_8503().method_22827();
        class_2960 chunkKey = changedFloorKey(pos);
        class_2487 changes = storage.method_22546(chunkKey);
        String key = key(pos);
        if (state.method_27852(class_2246.field_9987)) changes.method_10556(key, true);
        else if (changes.method_10545(key)) changes.method_10551(key);
        else return;
        storage.method_22547(chunkKey, changes);
    }

    private static class_2960 changedFloorKey(class_2338 pos) {
        // Shifting by 4 gives the 16-block column, e.g. x 17 gives 1 and x -1 gives -1.
        return class_2960.method_60655("the_sift", "placed_bedrock/" + (pos.method_10263() >> 4) + "/" + (pos.method_10260() >> 4));
    }

    private static String key(class_2338 pos) {
        // Packed block position as a decimal string, used as the entry name in the column's
        // record.
        return Long.toString(pos.method_10063());
    }
}
