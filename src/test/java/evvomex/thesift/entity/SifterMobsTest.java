/*
 * Checks when three mob attacks land in the Sift level. A seedling strikes only after a windup, a
 * nester signals before it rams, and a pollinator's spit becomes a lingering cloud where it lands.
 * Each test spawns the mob and a player on a slate floor that is laid before every test. It then
 * drives ticks by hand, and for the nester and the pollinator it sets the world time alongside
 * each tick.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.class_1295;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SifterMobsTest {
    final TestWorld world = new TestWorld();
    final class_3218 level = world.sift;

    @BeforeEach
    void floor() {
        // Both corners are inclusive, so the floor spans x and z from -16 to 16, 33 columns each
        // way, at y 63. Mobs and players placed at y 64 stand on it.
        TestWorld.fill(level, -16, 63, -16, 16, 16, ModBlocks.SIFTSLATE.method_9564());
    }

    @Test
    void seedlingBiteLandsAfterItsWindup() {
        SeedlingEntity seedling = TestWorld.spawn(ModEntities.SEEDLING, level, 0.5, 64, 0.5);
        class_3222 player = world.player(level, 2.0, 64, 0.5);
        // The first call returns true and an immediate second call returns false, so only one
        // windup runs at a time.
        assertTrue(seedling.method_6121(player));
        assertFalse(seedling.method_6121(player));
        // After 12 ticks method_6032 still reads 20, and the 13th tick brings it to 12. The bite
        // is therefore worth 8 and lands on exactly that tick.
        TestWorld.tick(seedling, 12);
        assertEquals(20.0F, player.method_6032());
        TestWorld.tick(seedling, 1);
        assertEquals(12.0F, player.method_6032());
    }

    @Test
    void nesterWarnsBeforeItsRam() {
        NesterEntity nester = TestWorld.spawn(ModEntities.NESTER, level, 0.5, 64, 0.5);
        class_3222 player = world.player(level, 1.6, 64, 0.5);
        nester.method_5980(player);
        assertTrue(nester.isPerformingAction());
        // While isPerformingAction is true, method_6121 returns false. It returns true only after
        // the 32-tick loop ends the action, and two more ticks leave method_6032 at 14.
        assertFalse(nester.method_6121(player));
        for (int t = 1; t <= 32; t++) {
            // Time is set to t before tick t, so this loop covers ticks 1 to 32 and the next loop
            // covers 33 and 34.
            world.time(t);
            nester.method_5773();
        }
        assertFalse(nester.isPerformingAction());
        assertTrue(nester.method_6121(player));
        for (int t = 33; t <= 34; t++) {
            world.time(t);
            nester.method_5773();
        }
        assertEquals(14.0F, player.method_6032());
    }

    @Test
    void pollinatorSpitsDroolThatLandsAsACloud() {
        PollinatorEntity pollinator = TestWorld.spawn(ModEntities.POLLINATOR, level, 0.5, 64, 0.5);
        class_3222 player = world.player(level, 10.5, 64, 0.5);
        pollinator.method_5980(player);
        // The box reaches from x -2 to 14, which holds the pollinator at 0.5, the target at 10.5
        // and the projectile's path between them.
        class_238 around = new class_238(-2, 60, -5, 14, 80, 5);
        long time = 0;
        // Ticks only the pollinator until a projectile appears in the box, giving up after 100
        // ticks. If none appears, the get(0) below throws.
        while (time < 100 && level.method_8390(PollinatorProjectileEntity.class, around, e -> true).isEmpty()) {
            world.time(++time);
            pollinator.method_5773();
        }
        PollinatorProjectileEntity drool = level.method_8390(PollinatorProjectileEntity.class, around, e -> true).get(0);
        // Ticks only the projectile, at most 60 times, and stops as soon as method_31481 reports
        // it removed.
        for (int i = 0; i < 60 && !drool.method_31481(); i++) drool.method_5773();
        class_1295 cloud = level.method_8390(class_1295.class, around, e -> true).get(0);
        assertSame(ModParticles.POLLINATOR_DROOL, cloud.method_5600());
        assertSame(pollinator, cloud.method_5601());
        // The cloud's x must lie within 1.5 of the target's 10.5, that is from 9 to 12, and
        // method_5601 must return the pollinator itself.
        assertEquals(10.5, cloud.method_23317(), 1.5);
    }
}
