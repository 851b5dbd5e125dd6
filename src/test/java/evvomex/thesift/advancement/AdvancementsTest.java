/*
 * Tests the_sift advancement triggers against a booted game: awarding by path and by distance, the
 * living soil, wellspring and bedrock floor checks, and the JSON extension of vanilla
 * advancements. Players come from player() and are checked through has(), which reads the server's
 * progress for the_sift:<path>. The JSON test calls the extend methods before booting, so those
 * steps work on plain parsed JSON.
 */
package evvomex.thesift.advancement;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import evvomex.thesift.TestBoot;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;
import java.util.Map;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2619;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.class_9793;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class AdvancementsTest {
    /**
     * True when the player's progress on the_sift:path reports done; path includes the folder,
     * e.g. the_sift/pitch_perfect.
     */
    static boolean has(class_3222 player, String path) {
        var advancement = player.field_13995.method_3851().method_12896(class_2960.method_60655("the_sift", path));
        return player.method_14236().method_12882(advancement).method_740();
    }

    static class_3222 player(class_3218 level, double x, double y, double z) {
        // Makes a player at the point with pitch 90, looking straight down, and adds it to the
        // level.
        class_3222 player = new class_3222(level.method_8503(), level, "Player");
        player.method_5808(x, y, z, 0.0F, 90.0F);
        level.method_8649(player);
        return player;
    }

    @Test
    void awardsByPathAndToPlayersNearby() {
        TestBoot.boot();
        class_3218 level = new class_3218(new MinecraftServer(), class_1937.field_25179);
        class_3222 near = player(level, 0, 64, 0);
        class_3222 far = player(level, 40, 64, 0);
        // An unknown path must be awarded without throwing.
        ModAdvancements.award(near, "the_sift/no_such_advancement");
        // Radius 16 around (3, 64, 0): near is 3 blocks away and is awarded, far is 37 away and is
        // not.
        ModAdvancements.awardNearby(level, new class_243(3, 64, 0), 16.0, "the_sift/pitch_perfect");
        assertTrue(has(near, "the_sift/pitch_perfect"));
        assertFalse(has(far, "the_sift/pitch_perfect"));

        // Seeds placed on living soil count; on other ground, or another block on the soil, they don't.
        level.method_8652(new class_2338(0, 63, 0), ModBlocks.HEALTHY_SCULK.method_9564(), 3);
        // (5, 64, 5) holds a crop with no soil under it, then (0, 64, 0) holds a non-crop block
        // over the soil; neither awards, and only a crop at (0, 64, 0) on the healthy sculk does,
        // for whichever player is passed.
        level.method_8652(new class_2338(5, 64, 5), ModBlocks.SCULKFLOWER_CROP.method_9564(), 3);
        ModAdvancements.onSeedsPlanted(far, new class_2338(5, 64, 5));
        level.method_8652(new class_2338(0, 64, 0), class_2246.field_10540.method_9564(), 3);
        ModAdvancements.onSeedsPlanted(far, new class_2338(0, 64, 0));
        assertFalse(has(far, "the_sift/living_soil"));
        level.method_8652(new class_2338(0, 64, 0), ModBlocks.SCULKFLOWER_CROP.method_9564(), 3);
        ModAdvancements.onSeedsPlanted(far, new class_2338(0, 64, 0));
        assertTrue(has(far, "the_sift/living_soil"));

        // The disc plays the shipped Wellspring song in a jukebox, which is heard within its range.
        class_1799 disc = new class_1799(ModItems.MUSIC_DISC_WELLSPRING);
        // The song key comes from the stack's jukebox component, set by the item settings; looking
        // it up in the level's song registry must give the same event object that ModSounds
        // registered.
        class_5321<class_9793> song = disc.method_57824(class_9334.field_52175).song();
        assertSame(ModSounds.MUSIC_DISC_WELLSPRING,
                level.method_30349().method_30530(class_7924.field_52176).method_29107(song).soundEvent().comp_349());
        class_2619 jukebox = new class_2619(null, new class_2338(10, 64, 0), class_2246.field_10124.method_9564());
        // An empty jukebox awards nothing; once the disc is inserted, the tick awards the player
        // 10 blocks away.
        ModAdvancements.onJukeboxTick(level, jukebox.method_11016(), jukebox);
        assertFalse(has(near, "the_sift/wellspring"));
        jukebox.method_54077(disc);
        ModAdvancements.onJukeboxTick(level, jukebox.method_11016(), jukebox);
        assertTrue(has(near, "the_sift/wellspring"));
    }

    @Test
    void bedrockFloorCountsOnlyWhenNatural() {
        TestBoot.boot();
        MinecraftServer server = new MinecraftServer();
        class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);
        // Both blocks sit at the level's minimum height; only the one at x = 8 is reported through
        // blockChanged, and the test expects that one not to count as floor.
        class_2338 floor = new class_2338(0, sift.method_31607(), 0);
        class_2338 placed = new class_2338(8, sift.method_31607(), 0);
        sift.method_8652(floor, class_2246.field_9987.method_9564(), 3);
        sift.method_8652(placed, class_2246.field_9987.method_9564(), 3);
        BedrockAdvancement.blockChanged(sift, placed, class_2246.field_9987.method_9564());
        class_3222 onPlaced = player(sift, 8.5, floor.method_10264() + 1, 0.5);
        BedrockAdvancement.tick(server);
        assertFalse(has(onPlaced, "the_sift/make_it_for_bedrock"), "placed bedrock is not the floor");
        class_3222 onFloor = player(sift, 0.5, floor.method_10264() + 1, 0.5);
        BedrockAdvancement.tick(server);
        assertTrue(has(onFloor, "the_sift/make_it_for_bedrock"));
    }

    @Test
    void dietAndMonsterListsGainTheSiftsEntriesOnce() {
        class_2960 diet = class_2960.method_60655("minecraft", "husbandry/balanced_diet");
        class_2960 anyMob = class_2960.method_60655("minecraft", "adventure/kill_a_mob");
        class_2960 allMobs = class_2960.method_60655("minecraft", "adventure/kill_all_mobs");
        // Minimal vanilla shapes: the diet has two criteria and no requirements, and each kill
        // advancement has one OR group of two. Both kill entries share one object, so a change
        // made to it in place would show in both.
        JsonElement vanilla = JsonParser.parseString("{\"criteria\":{\"apple\":{},\"bread\":{}}}");
        JsonElement kill = JsonParser.parseString("{\"criteria\":{\"zombie\":{},\"husk\":{}},\"requirements\":[[\"zombie\",\"husk\"]]}");
        Map<class_2960, JsonElement> extended = SiftMonsterAdvancements.extend(SiftBalancedDiet.extend(
                Map.of(diet, vanilla, anyMob, kill, allMobs, kill)));

        JsonObject food = extended.get(diet).getAsJsonObject();
        assertTrue(food.getAsJsonObject("criteria").has("the_sift:blubby_berries"));
        // 9 is the 2 vanilla criteria plus 7 added foods, each its own requirement; kill_a_mob
        // instead gets 6 mobs added to its single OR group (2 + 6), and kill_all_mobs gets 6 new
        // groups (1 + 6).
        assertEquals(2 + 7, food.getAsJsonArray("requirements").size(), "each food is its own requirement");
        JsonArray anyGroup = extended.get(anyMob).getAsJsonObject().getAsJsonArray("requirements").get(0).getAsJsonArray();
        assertEquals(2 + 6, anyGroup.size(), "one kill of any Sift mob satisfies kill_a_mob");
        assertEquals(1 + 6, extended.get(allMobs).getAsJsonObject().getAsJsonArray("requirements").size());
        // A second run on the output must leave it equal, so the extensions have to skip entries
        // already present.
        assertEquals(extended, SiftMonsterAdvancements.extend(SiftBalancedDiet.extend(extended)), "a second run adds nothing");
        // Every added id names a registered item or entity type, or the advancement would not load.
        TestBoot.boot();
        // method_60654 parses a full namespace:path id; a null lookup means the JSON names
        // something that is not registered.
        for (String id : food.getAsJsonObject("criteria").keySet()) {
            if (id.startsWith("the_sift:")) assertNotNull(class_7923.field_41178.method_10223(class_2960.method_60654(id)), id);
        }
        for (String id : extended.get(allMobs).getAsJsonObject().getAsJsonObject("criteria").keySet()) {
            if (id.startsWith("the_sift:")) assertNotNull(class_7923.field_41177.method_10223(class_2960.method_60654(id)), id);
        }
    }
}
