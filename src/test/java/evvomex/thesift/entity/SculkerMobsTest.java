/*
 * Checks StalkerEntity and ScavengerEntity attacks on a stone floor that floor lays before each
 * test. The stalker cuts a player twice within nine ticks, then dashes toward a player 5 blocks
 * beyond it. The scavenger keeps its height, fires a ScavengerProjectileEntity that reaches the
 * player, and moves away when the player stands 3 blocks off.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SculkerMobsTest {
    final TestWorld world = new TestWorld();
    final class_3218 level = world.sift;

    @BeforeEach
    void floor() {
        // Runs before every test, on the fresh level of that test's instance.
        TestWorld.fill(level, -20, 63, -20, 20, 20, class_2246.field_10540.method_9564());
    }

    @Test
    void stalkerCutsTwiceInOneComboThenDashesAtADistantTarget() {
        StalkerEntity stalker = TestWorld.spawn(ModEntities.STALKER, level, 0.5, 64, 0.5);
        class_3222 player = world.player(level, 1.5, 64, 0.5);
        stalker.method_5980(player);
        TestWorld.tick(stalker, 5);
        // The target is set through method_5980; the first cut lands within 5 ticks and the second
        // by tick 9, each taking CLAW_DAMAGE from 20.
        assertEquals(20.0F - StalkerEntity.CLAW_DAMAGE, player.method_6032());
        TestWorld.tick(stalker, 4);
        assertEquals(20.0F - 2 * StalkerEntity.CLAW_DAMAGE, player.method_6032());

        StalkerEntity dasher = TestWorld.spawn(ModEntities.STALKER, level, 0.5, 64, -10.5);
        // Landed first: a dash needs ground under it.
        TestWorld.tick(dasher, 1);
        class_3222 far = world.player(level, 0.5, 64, -15.5);
        dasher.method_5980(far);
        // The far player is 5 blocks beyond it along negative z; after 2 ticks it dashes with a z
        // speed below -0.5, toward that player.
        TestWorld.tick(dasher, 2);
        assertTrue(dasher.isDashing());
        assertTrue(dasher.method_18798().field_1350 < -0.5);
    }

    @Test
    void scavengerHoversAndItsHomingShotHitsTheTarget() {
        // Spawned at 64.8, above the floor; its height must stay within 0.2 of that while it
        // shoots.
        ScavengerEntity scavenger = TestWorld.spawn(ModEntities.SCAVENGER, level, 0.5, 64.8, 0.5);
        class_3222 player = world.player(level, 10.5, 64, 0.5);
        scavenger.method_5980(player);
        class_238 around = new class_238(0, 60, -5, 12, 70, 5);
        // Ticks until the first shot appears in the box, capped at 60.
        for (int i = 0; i < 60 && level.method_8390(ScavengerProjectileEntity.class, around, e -> true).isEmpty(); i++)
            scavenger.method_5773();
        ScavengerProjectileEntity shot = level.method_8390(ScavengerProjectileEntity.class, around, e -> true).get(0);
        assertEquals(64.8, scavenger.method_23318(), 0.2);
        // Only the shot is ticked until it is removed, capped at 80; the player loses DAMAGE.
        for (int i = 0; i < 80 && !shot.method_31481(); i++) shot.method_5773();
        assertEquals(20.0F - ScavengerProjectileEntity.DAMAGE, player.method_6032());

        // Too close: it backs off.
        player.method_5814(scavenger.method_23317() + 3.0, 64, scavenger.method_23321());
        double before = scavenger.method_5858(player);
        TestWorld.tick(scavenger, 20);
        // The method_5858 value to the player must grow by more than 1.0 over 20 ticks.
        assertTrue(scavenger.method_5858(player) > before + 1.0);
    }
}
