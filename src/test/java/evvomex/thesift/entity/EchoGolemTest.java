/*
 * Builds an EchoGolemEntity from a soul block with a head position above it. It then runs
 * whole-level ticks to watch the golem pass its soul to a SingerEntity, which later drops it as an
 * item. It also checks that golems summoned in one game tick share one singer and a per-tick path
 * budget kept by SoulExchangeManager, and that no singer is found over ichor. Every test starts on
 * an overworld floor laid by the instance initializer.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class EchoGolemTest {
    private final TestWorld world = new TestWorld();
    private final class_3218 level = world.overworld;

    {
        // The instance initializer runs after the field initializers, so level is already set when
        // the floor is laid.
        TestWorld.fill(level, -24, 63, -24, 24, 24, class_2246.field_9987.method_9564());
    }

    /** Game ticks of the level: the clock advances, then every entity ticks. */
    static void run(TestWorld world, class_3218 level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The clock moves first, and the entity list is read again on each tick, so an entity
            // spawned during one tick, such as the singer, starts ticking on the next.
            world.time(level.method_8510() + 1);
            for (class_1297 entity : all(level, class_1297.class)) entity.method_5773();
        }
    }

    static <T extends class_1297> List<T> all(class_3218 level, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Removed entities (method_31481) are skipped, and the result is a new list, so entities
        // can be added or removed while the loop over it runs.
        level.method_27909().forEach(e -> { if (type.isInstance(e) && !e.method_31481()) found.add(type.cast(e)); });
        return found;
    }

    void run(int ticks) {
        run(world, level, ticks);
    }

    <T extends class_1297> List<T> all(Class<T> type) {
        return all(level, type);
    }

    EchoGolemEntity build(class_2338 base) {
        level.method_8652(base, ModBlocks.SOUL_BLOCK.method_9564(), 3);
        // trySpawn gets the position above the soul block; the golem returned is the last one in
        // the level's iteration order.
        assertTrue(EchoGolemSummoning.trySpawn(level, base.method_10084()));
        return all(EchoGolemEntity.class).get(all(EchoGolemEntity.class).size() - 1);
    }

    @Test
    void pumpkinOnSoulBlockBuildsAGolemThatTradesItsSoulWithASinger() {
        class_2338 base = new class_2338(0, 64, 0);
        EchoGolemEntity golem = build(base);
        // Building uses up the soul block, leaving air at the base.
        assertTrue(level.method_8320(base).method_26215());
        assertTrue(golem.hasSoulBlock());

        run(1);
        SingerEntity singer = all(SingerEntity.class).get(0);
        assertTrue(singer.isSoulEvent());
        // Whole-level ticks run until the golem no longer has its soul block, capped at 300; while
        // the singer holds it, no class_1542 item is on the ground.
        for (int t = 0; t < 300 && golem.hasSoulBlock(); t++) run(1);
        assertFalse(golem.hasSoulBlock());
        assertTrue(singer.isHoldingSoulBlock());
        assertTrue(all(class_1542.class).isEmpty());

        run(60);
        assertFalse(singer.isHoldingSoulBlock());
        // After 60 more ticks the singer has let go, and the first class_1542 found carries a
        // non-empty stack.
        assertFalse(all(class_1542.class).get(0).method_6983().method_7960());
    }

    @Test
    void noSoulBlockNoGolem() {
        class_2338 head = new class_2338(0, 65, 0);
        // Only class_2246.field_9987 lies below the head, with no soul block, so both hasBase and
        // trySpawn fail.
        level.method_8652(head.method_10074(), class_2246.field_9987.method_9564(), 3);
        assertFalse(EchoGolemSummoning.hasBase(level, head));
        assertFalse(EchoGolemSummoning.trySpawn(level, head));
        assertTrue(all(EchoGolemEntity.class).isEmpty());
    }

    @Test
    void golemsOfOneTickShareThePathBudgetAndTheSinger() {
        EchoGolemEntity first = build(new class_2338(0, 64, 0));
        EchoGolemEntity second = build(new class_2338(4, 64, 4));
        EchoGolemEntity third = build(new class_2338(-4, 64, 4));
        SingerEntity singer = SoulExchangeManager.requestSinger(level, first);
        assertSame(singer, SoulExchangeManager.requestSinger(level, second));
        // The first two requests share one singer, but the third in the same game time is refused
        // once the path budget is spent.
        assertNull(SoulExchangeManager.requestSinger(level, third), "path budget spent");
        world.time(level.method_8510() + 1);
        // Moving the clock on by one tick renews the budget, and the same singer is handed out,
        // still the only one.
        assertSame(singer, SoulExchangeManager.requestSinger(level, third));
        assertEquals(1, all(SingerEntity.class).size());
    }

    @Test
    void noSingerOverAnIchorCanyon() {
        // Fills y 60 with ichor across the whole 49-by-49 area of the floor.
        for (int x = -24; x <= 24; x++)
            for (int z = -24; z <= 24; z++)
                level.method_8652(new class_2338(x, 60, z), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        EchoGolemEntity golem = build(new class_2338(0, 64, 0));
        assertNull(SoulExchangeManager.requestSinger(level, golem));
        assertTrue(all(SingerEntity.class).isEmpty());
    }
}
