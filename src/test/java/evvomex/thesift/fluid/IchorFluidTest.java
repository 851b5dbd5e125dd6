/*
 * Tests ichor as a fluid. The tests cover the state a cell takes between and below sources, the
 * drag on entities, which blocks a flow replaces or spares, and filling and draining a loggable
 * block with the bucket. Boot runs once in @BeforeAll and each test builds its own overworld. The
 * tests ask ModFluids.ICHOR directly for a cell's new state instead of ticking the fluid.
 */
package evvomex.thesift.fluid;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.TestBoot;

import net.minecraft.class_1680;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IchorFluidTest {
    /** A waterloggable block: from the start its states can hold ichor too (IchorloggedStateDefinitionMixin). */
    static final class_2248 LOGGABLE = class_2246.field_37569;

    @BeforeAll
    static void boot() {
        TestBoot.boot();
    }

    static class_3218 level() {
        // A new server on every call, so no test sees blocks placed by another.
        return new class_3218(new MinecraftServer(), class_1937.field_25179);
    }

    @Test
    void flowMakesNoSourcesCapsItsLevelAndSlowsEntities() {
        class_3218 level = level();
        class_2338 pos = new class_2338(0, 64, 0);
        // A floor block goes under the middle cell and ichor sources go east and west of it, with
        // nothing above. method_15727 then gives a non-source state capped at level 6.
        level.method_8652(pos.method_10074(), class_2246.field_10540.method_9564(), 3);
        level.method_8652(pos.method_10093(class_2350.field_11034), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        level.method_8652(pos.method_10093(class_2350.field_11039), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        class_3610 between = ModFluids.ICHOR.method_15727(level, pos, level.method_8320(pos));
        assertFalse(between.method_15771(), "two sources beside ichor make no new source");
        assertEquals(6, between.method_15761(), "flowing ichor stops at level 6");
        // A source above the same cell makes it level 8, so falling ichor overrides the cap of 6.
        level.method_8652(pos.method_10084(), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        class_3610 falling = ModFluids.ICHOR.method_15727(level, pos, level.method_8320(pos));
        assertEquals(8, falling.method_15761(), "falling ichor keeps its full level");

        class_3222 player = new class_3222(level.method_8503(), level, "Diver");
        // A velocity of 1 on every axis makes the drag read directly as factors: field_1352
        // becomes 0.92 and field_1351 0.94.
        player.method_18800(1, 1, 1);
        IchorFluid.applyMovementDrag(player);
        assertEquals(0.92, player.method_18798().field_1352, 1e-9);
        assertEquals(0.94, player.method_18798().field_1351, 1e-9);
        class_1680 snowball = new class_1680(level, player);
        snowball.method_18800(1, 1, 1);
        // The snowball's field_1351 stays exactly 1 after the same call, so this projectile is not
        // slowed.
        IchorFluid.applyMovementDrag(snowball);
        assertEquals(1, snowball.method_18798().field_1351);
    }

    @Test
    void flowBreaksPlantsAndLeavesLoggableBlocks() {
        class_3218 level = level();
        class_2338 plant = new class_2338(0, 64, 0), loggable = new class_2338(2, 64, 0);
        level.method_8652(plant, class_2246.field_10428.method_9564(), 3);
        level.method_8652(loggable, LOGGABLE.method_9564(), 3);
        // A level-5, non-falling flow state is pushed into both spots with direction field_11034.
        class_3610 flow = ModFluids.FLOWING_ICHOR.method_15728(5, false);
        ModFluids.ICHOR.method_15745(level, plant, level.method_8320(plant), class_2350.field_11034, flow);
        ModFluids.ICHOR.method_15745(level, loggable, level.method_8320(loggable), class_2350.field_11034, flow);
        // The plant's spot now holds exactly that flow state, while the loggable block keeps its
        // plain default state, with no ichor added.
        assertSame(flow, level.method_8316(plant));
        assertSame(LOGGABLE.method_9564(), level.method_8320(loggable));
    }

    @Test
    void bucketIchorlogsABlockAndItDrainsAgain() {
        class_3218 level = level();
        class_2338 pos = new class_2338(0, 64, 0);
        level.method_8652(pos, LOGGABLE.method_9564(), 3);
        class_3222 player = new class_3222(level.method_8503(), level, "Filler");
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        // The bucket is used on the loggable block itself, with a hit at the block's centre facing
        // field_11036.
        assertTrue(ModFluids.ICHOR_BUCKET.method_7731(player, level, pos, hit));
        class_2680 filled = level.method_8320(pos);
        // A filled state has both the ichor flag and the waterlogged property set, and filling it
        // again returns false.
        assertTrue(IchorWaterlogging.isIchorlogged(filled) && filled.method_11654(class_2741.field_12508));
        assertFalse(IchorWaterlogging.fill(level, pos, filled), "a full block takes no more");

        // Draining restores the exact default state, and a second drain returns false.
        assertTrue(IchorWaterlogging.remove(level, pos));
        assertSame(LOGGABLE.method_9564(), level.method_8320(pos));
        assertFalse(IchorWaterlogging.remove(level, pos), "nothing left to drain");

        class_2680 watery = LOGGABLE.method_9564().method_11657(class_2741.field_12508, true);
        // A state that already holds water refuses ichor, while fillState on the dry default
        // yields an ichorlogged state.
        assertFalse(IchorWaterlogging.fill(level, pos, watery), "water keeps ichor out");
        assertTrue(IchorWaterlogging.isIchorlogged(IchorWaterlogging.fillState(LOGGABLE.method_9564())));
        // A block without the waterlogged property holds no ichor.
        assertFalse(IchorWaterlogging.canContain(class_2246.field_10540.method_9564()));
        // fillState returns a state without the property unchanged instead of failing.
        assertSame(class_2246.field_10540.method_9564(), IchorWaterlogging.fillState(class_2246.field_10540.method_9564()));
    }
}
