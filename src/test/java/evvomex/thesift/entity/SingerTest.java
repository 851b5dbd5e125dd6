/*
 * Exercises the singer that a goat horn call brings near a frame block. The tests cover when the
 * call succeeds, the phases reported by transitionSoundPhase (1 while emerging, 0 while idle, 2
 * while digging away), and the one-at-a-time trade of a soul block for a dropped gift. Ticking and
 * entity lookup go through EchoGolemTest's helpers, on an overworld pad laid at y 63. Each test
 * but the first condition runs summon, which places the block before calling the horn hook.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SingerTest {
    private final TestWorld world = new TestWorld();
    private final class_3218 level = world.overworld;
    private final class_3222 player = world.player(level, 0.5, 64, 0.5);

    {
        TestWorld.fill(level, -24, 63, -24, 24, 24, class_2246.field_9987.method_9564());
    }

    void run(int ticks) {
        EchoGolemTest.run(world, level, ticks);
    }

    <T extends class_1297> List<T> all(Class<T> type) {
        return EchoGolemTest.all(level, type);
    }

    class_1799 souls(int count) {
        return new class_1799(ModBlocks.SOUL_BLOCK.method_8389(), count);
    }

    SingerEntity summon() {
        // The summoner needs this block, placed 10 blocks east of the player, before the horn call
        // succeeds.
        level.method_8652(new class_2338(10, 64, 0), class_2246.field_38420.method_9564(), 3);
        assertTrue(SingerSummoner.onGoatHornFinished(level, player));
        return all(SingerEntity.class).get(0);
    }

    @Test
    void goatHornNearAFrameCallsASingerThatBartersAGiftForASoulBlock() {
        // With no such block nearby, the horn call returns false and spawns nothing.
        assertFalse(SingerSummoner.onGoatHornFinished(level, player));
        assertTrue(all(SingerEntity.class).isEmpty());
        SingerEntity singer = summon();
        assertEquals(1, singer.transitionSoundPhase());

        // Phase 1 right after summoning is the emergence, and a use during it leaves both soul
        // blocks in hand.
        player.method_6122(class_1268.field_5808, souls(2));
        singer.method_5992(player, class_1268.field_5808);
        assertEquals(2, player.method_6047().method_7947(), "no barter while emerging");
        // After 40 ticks the phase is 0, and only then does a use take exactly one block. A repeat
        // use while the singer still holds that block takes nothing.
        run(40);
        assertEquals(0, singer.transitionSoundPhase());
        singer.method_5992(player, class_1268.field_5808);
        assertEquals(1, player.method_6047().method_7947());
        assertTrue(singer.isHoldingSoulBlock());
        singer.method_5992(player, class_1268.field_5808);
        assertEquals(1, player.method_6047().method_7947(), "one barter at a time");

        // After 60 more ticks the singer has let go, an item entity with a non-empty stack lies in
        // the level, and the player has completed the pitch_perfect advancement.
        run(60);
        assertFalse(singer.isHoldingSoulBlock());
        assertFalse(all(class_1542.class).get(0).method_6983().method_7960());
        assertTrue(player.method_14236().method_12882(world.server.method_3851().method_12896(
                class_2960.method_60655("the_sift", "the_sift/pitch_perfect"))).method_740());
    }

    @Test
    void oneSingerAnswersAtATimeAndTakesDroppedSoulBlocks() {
        SingerEntity singer = summon();
        // A second horn call while a singer exists still returns true, but it adds no second
        // singer.
        assertTrue(SingerSummoner.onGoatHornFinished(level, player));
        assertEquals(1, all(SingerEntity.class).size());
        run(40);

        // A stack of 2 is dropped at the singer's position and passed to method_48349 with the
        // player. After one tick the singer holds a block and 1 remains in the stack.
        class_1542 dropped = new class_1542(level, singer.method_23317(), singer.method_23318(), singer.method_23321(), souls(2));
        dropped.method_48349(player);
        level.method_8649(dropped);
        run(1);
        assertTrue(singer.isHoldingSoulBlock());
        assertEquals(1, dropped.method_6983().method_7947());
    }

    @Test
    void anIdleSingerDigsAwayAndIsGone() {
        SingerEntity singer = summon();
        // 40 ticks of emergence plus 1200 idle ticks reach phase 2, and 40 more ticks remove the
        // singer.
        run(40 + 1200);
        assertEquals(2, singer.transitionSoundPhase());
        run(40);
        assertTrue(singer.method_31481());
    }
}
