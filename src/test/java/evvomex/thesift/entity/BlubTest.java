/*
 * Exercises a BlubEntity in the sift level of a fresh TestWorld. It feeds berries until
 * method_6181 holds and checks that only the owner toggles method_24345, and that berries heal the
 * blub once it is tamed. It has the blub eat a ripe bush, climb onto a second blub into a tower
 * and hop down when hurt. It also keeps its biome coat through a method_5647/method_5651 round
 * trip. Entities advance by direct method_5773 calls, and world.time moves the clock past their
 * delays.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.BlubbyBerriesBushBlock;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;

class BlubTest {
    /**
     * JUnit makes a new test instance per test method by default, so each test gets its own
     * TestWorld and level.
     */
    final TestWorld world = new TestWorld();
    final class_3218 level = world.sift;

    @Test
    void berriesTameABlubAndOnlyItsOwnerSitsItDown() {
        BlubEntity blub = TestWorld.spawn(ModEntities.BLUB, level, 0.5, 64, 0.5);
        class_3222 owner = world.player(level, 1.5, 64, 0.5);
        class_3222 stranger = world.player(level, -1.5, 64, 0.5);
        class_1799 berries = new class_1799(ModItems.BLUBBY_BERRIES, 64);
        owner.method_6122(class_1268.field_5808, berries);
        int fed = 0;
        // Feeding stops as soon as method_6181 holds and is capped at the 64 berries in the stack,
        // so a blub that never tames ends the loop and fails the assertion; fed counts the calls
        // made.
        while (!blub.method_6181() && fed < 64) {
            blub.method_5992(owner, class_1268.field_5808);
            fed++;
        }
        assertTrue(blub.method_6181());
        // Each feeding call used exactly one berry: after 5 calls, for example, the stack holds 64
        // - 5 = 59.
        assertEquals(64 - fed, berries.method_7947());

        // A stranger's call must leave method_24345 false, while the owner's call with an empty
        // hand (class_1799.field_8037) turns it true.
        blub.method_5992(stranger, class_1268.field_5808);
        assertFalse(blub.method_24345());
        owner.method_6122(class_1268.field_5808, class_1799.field_8037);
        blub.method_5992(owner, class_1268.field_5808);
        assertTrue(blub.method_24345());

        // Once tamed, berries heal it instead.
        blub.method_6033(2.0F);
        owner.method_6122(class_1268.field_5808, berries);
        blub.method_5992(owner, class_1268.field_5808);
        // Health set to 2.0 ends at 6.0, so one berry heals 4.0 here.
        assertEquals(6.0F, blub.method_6032());
    }

    @Test
    void blubEatsARipeBushThenClimbsOntoAnotherBlub() {
        TestWorld.fill(level, -8, 63, -8, 8, 8, ModBlocks.SIFTSLATE.method_9564());
        class_2338 bush = new class_2338(3, 64, 0);
        // The ripe lower half has GROWN true; the block above gets the same state with its
        // field_10929 property set to class_2756.field_12609, so the bush stands two blocks tall.
        var ripe = ModBlocks.BLUBBY_BERRIES_BUSH.method_9564().method_11657(BlubbyBerriesBushBlock.GROWN, true);
        level.method_8652(bush, ripe, 3);
        level.method_8652(bush.method_10084(), ripe.method_11657(BlubbyBerriesBushBlock.field_10929, class_2756.field_12609), 3);
        BlubEntity blub = TestWorld.spawn(ModEntities.BLUB, level, 0.5, 64, 0.5);
        // Past its first search delay.
        world.time(1000);
        // Lowered to 2.0 so that eating the bush shows up in the later 6.0 check.
        blub.method_6033(2.0F);
        // Ticks only while the bush is still GROWN, at most 300, so a blub that never reaches it
        // fails the assertion instead of hanging.
        for (int i = 0; i < 300 && level.method_8320(bush).method_11654(BlubbyBerriesBushBlock.GROWN); i++) blub.method_5773();
        assertFalse(level.method_8320(bush).method_11654(BlubbyBerriesBushBlock.GROWN));
        assertEquals(6.0F, blub.method_6032());

        // In a pen, so it cannot wander out of reach.
        for (int y = 64; y <= 65; y++) for (int i = -3; i <= 3; i++) for (class_2338 wall : new class_2338[] {
                new class_2338(i, y, -3), new class_2338(i, y, 3), new class_2338(-3, y, i), new class_2338(3, y, i)})
            level.method_8652(wall, ModBlocks.SIFTSLATE.method_9564(), 3);
        blub.method_5814(-1.5, 64, 0.5);
        // The base stands 3 blocks from the moved blub inside the pen, with both of them at y 64.
        BlubEntity base = TestWorld.spawn(ModEntities.BLUB, level, 1.5, 64, 0.5);
        // Up to 4000 ticks for the climb; after it the climber rides base through method_5854, and
        // both report isInBlubTower.
        for (int i = 0; i < 4000 && !blub.isInBlubTower(); i++) blub.method_5773();
        assertSame(base, blub.method_5854());
        assertTrue(base.isInBlubTower());
        // A hurt blub hops down.
        blub.method_5643(blub.method_48923().method_48831(), 1.0F);
        assertFalse(base.isInBlubTower());
    }

    @Test
    void coatFollowsTheSpawnBiomeAndIsSaved() {
        BlubEntity blub = TestWorld.spawn(ModEntities.BLUB, level, 0.5, 64, 0.5);
        // The biome is set at the blub's block before method_5943 runs, so the coat is chosen from
        // ORGANIC_DESERT; null passes no extra spawn data.
        level.setBiome(blub.method_24515(), TestWorld.biome(level, TheSiftDimension.ORGANIC_DESERT));
        blub.method_5943(level, level.method_8404(blub.method_24515()), class_3730.field_16459, null);
        BlubEntity copy = ModEntities.BLUB.method_5883(level);
        // The blub is written into a fresh class_2487 and read into a new blub, so the variant has
        // to survive saving and loading.
        copy.method_5651(blub.method_5647(new class_2487()));
        assertEquals(BlubVariant.CARAPACE, copy.getVariant());
    }
}
