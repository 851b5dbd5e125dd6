/*
 * Covers summoning a MonarchEntity from a pedestal and its opening fight in the sift level. The
 * summon test builds the stack above a soul block with ichor around it and calls the sculkflower's
 * method_9615 directly. It checks that the pedestal is cleared and that the player becomes the
 * target. The fight test ticks the monarch until a projectile appears, then deals heavy damage and
 * waits for the echo.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class MonarchTest {
    final TestWorld world = new TestWorld();
    final class_3218 level = world.sift;

    @Test
    void sculkflowerOnACompletePedestalSummonsTheMonarch() {
        class_2338 soul = new class_2338(0, 64, 0);
        level.method_8652(soul, ModBlocks.SOUL_BLOCK.method_9564(), 3);
        level.method_8652(soul.method_10084(), ModBlocks.SOULSHALE_TOTEM.method_9564(), 3);
        level.method_8652(soul.method_10086(2), ModBlocks.ROYAL_SCULK.method_9564(), 3);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            if (dx != 0 || dz != 0) level.method_8652(soul.method_10069(dx, 0, dz), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        class_3222 player = world.player(level, 10.5, 65, 0.5);
        class_2338 flower = soul.method_10086(3);
        class_2680 sculkflower = ModBlocks.SCULKFLOWER.method_9564();
        level.method_8652(flower, sculkflower, 3);
        // method_9615 is called directly with the flower state and class_2246.field_10124 as the
        // old state, and the monarch must already exist right after it.
        ModBlocks.SCULKFLOWER.method_9615(sculkflower, level, flower, class_2246.field_10124.method_9564(), false);

        var monarchs = level.method_8390(MonarchEntity.class, new class_238(soul).method_1014(1.0), e -> true);
        assertEquals(1, monarchs.size());
        // The player 10 blocks away becomes the monarch's target (method_5968).
        assertSame(player, monarchs.get(0).method_5968());
        assertFalse(monarchs.get(0).isEcho());
        // The soul block, totem, royal sculk and flower (dy 0 to 3) are all gone, and so is a
        // corner ichor block.
        for (int dy = 0; dy <= 3; dy++) assertTrue(level.method_8320(soul.method_10086(dy)).method_26215());
        assertTrue(level.method_8320(soul.method_10069(1, 0, 1)).method_26215());
    }

    @Test
    void monarchOpensWithASummonVolleyAndSplitsOffItsEchoAtThreeQuarters() {
        TestWorld.fill(level, -16, 63, -16, 16, 16, ModBlocks.SIFTSLATE.method_9564());
        class_3222 player = world.player(level, 12.5, 64, 0.5);
        MonarchEntity monarch = TestWorld.spawn(ModEntities.MONARCH, level, 0.5, 64, 0.5);
        class_238 around = new class_238(new class_2338(0, 64, 0)).method_1014(40.0);
        // Ticks until the first projectile appears within 40 blocks, capped at 150.
        for (int i = 0; i < 150 && level.method_8390(MonarchProjectileEntity.class, around, e -> true).isEmpty(); i++)
            monarch.method_5773();
        assertEquals(MonarchEntity.OPENING_VOLLEY, monarch.action());
        assertTrue(level.method_8390(MonarchProjectileEntity.class, around, e -> true).get(0).isSummoning());
        // During the volley it has risen above y 70 from its start at 64.
        assertTrue(monarch.method_23318() > 70.0);

        // A single 100-damage hit from the player moves phase to 1 at once.
        monarch.method_5643(player.method_48923().method_48802(player), 100.0F);
        assertEquals(1, monarch.phase());
        // echoUuid stays null until the split; the wait is capped at 200 ticks.
        for (int i = 0; i < 200 && monarch.echoUuid() == null; i++) monarch.method_5773();
        // The echo is found by its uuid through method_14190; it has 100.0 health and targets the
        // same player.
        MonarchEntity echo = (MonarchEntity) level.method_14190(monarch.echoUuid());
        assertTrue(echo.isEcho());
        assertEquals(100.0F, echo.method_6032());
        assertSame(player, echo.method_5968());
    }
}
