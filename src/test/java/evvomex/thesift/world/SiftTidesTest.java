/*
 * Tests that the Sift keeps its own time and weather apart from the overworld, and when sleep is
 * allowed there. It attaches a SiftLevelState to the Sift level through the level-data accessor,
 * the same way the mixin does. It then moves time through the data object, the /time command and
 * ticks of the state, and asks the sleep rule through Fabric's allow-sleep-time event. Last, the
 * state is saved to a tag and read back into new level data.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;

import evvomex.thesift.TestBoot;
import evvomex.thesift.mixin.LevelDataAccess;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_3149;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5268;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SiftTidesTest {
    static class_1269 sleep(class_3222 player) {
        // Goes through the event's invoker, so the answer combines every registered listener for
        // the player's block position.
        return EntitySleepEvents.ALLOW_SLEEP_TIME.invoker().allowSleepTime(player, player.method_24515(), true);
    }

    @Test
    void siftKeepsItsOwnClockAndWeatherAndSleepsOnlyInEndureOrThunder() {
        TestBoot.boot();
        MinecraftServer server = new MinecraftServer();
        class_3218 overworld = new class_3218(server, class_1937.field_25179);
        class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);
        // What SiftLevelDataMixin does when the Sift level is made.
        SiftLevelState state = sift.method_17983().method_17924(SiftLevelState.FACTORY, "the_sift_level_state");
        var data = new SiftLevelState.LevelData(server.method_27728(), (class_5268) server.method_27728(), state, true);
        ((LevelDataAccess) sift).theSift$setLevelData(data);

        // Sets the Sift's time 100 ticks past FLOW_START and turns on its rain; the overworld must
        // keep time 0 and no rain.
        data.method_29035(SiftTides.FLOW_START + 100);
        data.method_157(true);
        assertEquals(SiftTides.FLOW_START + 100, sift.method_8532());
        assertEquals(0, overworld.method_8532());
        assertFalse(((class_5268) server.method_27728()).method_156(), "the overworld stays dry");

        // The Sift's dimension type lets its beds be slept in, so the game leaves the time of sleep to the tide rule.
        String type = TestBoot.json("/data/the_sift/dimension/" + TheSiftDimension.LEVEL_KEY.method_29177().method_12832() + ".json")
                .get("type").getAsString();
        // The dimension file names its type as a namespaced id, and the path of that id picks the
        // type file.
        JsonObject dimensionType = TestBoot.json("/data/the_sift/dimension_type/" + class_2960.method_60654(type).method_12832() + ".json");
        assertTrue(dimensionType.get("natural").getAsBoolean() && dimensionType.get("bed_works").getAsBoolean());

        class_3222 player = new class_3222(server, sift, "Sleeper");
        sift.method_8649(player);
        // At this point in the flow tide, with no thunder, sleep is refused with the no_sleep
        // message.
        assertEquals(class_1269.field_5814, sleep(player));
        assertEquals("block.the_sift.bed.no_sleep", ((class_2588) player.messages().get(0).method_10851()).method_11022());

        // /time set glides the Sift to its target over the transition, then sleep is allowed; the overworld jumps.
        class_3149.method_13788(new class_2168(overworld, class_243.field_1353), SiftTides.ENDURE_START);
        assertEquals(SiftTides.ENDURE_START, overworld.method_8532());
        assertTrue(state.isAnimating());
        assertEquals(SiftTides.FLOW_START + 100, sift.method_8532());
        for (int i = 0; i < SiftTides.TRANSITION_TICKS; i++) state.tick(false);
        assertFalse(state.isAnimating());
        assertEquals(SiftTides.ENDURE_START, sift.method_8532());
        assertEquals(class_1269.field_5812, sleep(player));
        // Sleeping at ENDURE_START wakes the Sift at PERIOD_TICKS.
        assertEquals(SiftTides.PERIOD_TICKS, SiftSleepRules.wakeUpTime(sift.method_8532()));

        // Thunder allows sleep in any tide.
        data.method_29035(SiftTides.THRIVE_START + 5);
        assertEquals(class_1269.field_5814, sleep(player));
        // The thrive-tide time is refused until this call on the Sift, and then the same request
        // is allowed.
        sift.method_8496(1.0F);
        assertEquals(class_1269.field_5812, sleep(player));

        // Saved with the level and read back.
        SiftLevelState loaded = SiftLevelState.FACTORY.comp_1644().apply(state.method_75(new class_2487(), null), null);
        var reread = new SiftLevelState.LevelData(server.method_27728(), (class_5268) server.method_27728(), loaded, true);
        assertEquals(SiftTides.THRIVE_START + 5, reread.method_217());
        assertTrue(reread.method_156());

        // Outside the Sift the rules leave the decision to vanilla.
        class_3222 visitor = new class_3222(server, overworld, "Visitor");
        assertEquals(class_1269.field_5811, sleep(visitor));
    }
}
