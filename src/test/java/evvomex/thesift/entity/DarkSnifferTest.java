/*
 * Checks DarkSnifferEntity behaviour in the sift level. It covers a timed petting lock held by one
 * warden and a knockback that comes 20 ticks after a hit, spares a StalkerEntity and is skipped
 * during a cooldown. It also has a plain sniffer turning dark through tickInfection on sculk, and
 * natural spawn rules limited by level and by a local cap. Entities advance through
 * TestWorld.tick, so the exact tick counts in the assertions fix the timings.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7260;
import net.minecraft.class_8153;

import org.junit.jupiter.api.Test;

class DarkSnifferTest {
    final TestWorld world = new TestWorld();
    final class_3218 level = world.sift;

    @Test
    void wardenPetsItWhileItHoldsStill() {
        DarkSnifferEntity sniffer = TestWorld.spawn(ModEntities.DARK_SNIFFER, level, 0.5, 64, 0.5);
        // Both wardens are built with null as the first argument and are never added to the level;
        // they only serve as identities for the petting calls.
        class_7260 warden = new class_7260(null, level);
        class_7260 other = new class_7260(null, level);
        assertTrue(sniffer.isAvailableForWardenPetting());
        // Petting lasts 30 ticks: after 29 it still holds, and the 30th tick frees the sniffer.
        sniffer.beginWardenPetting(warden, 30);
        assertFalse(sniffer.isAvailableForWardenPetting());
        // Only the petting warden can end it early.
        sniffer.endWardenPetting(other);
        TestWorld.tick(sniffer, 29);
        assertFalse(sniffer.isAvailableForWardenPetting());
        TestWorld.tick(sniffer, 1);
        assertTrue(sniffer.isAvailableForWardenPetting());
        sniffer.beginWardenPetting(warden, 30);
        // Ending it with the petting warden frees the sniffer at once, with no ticking.
        sniffer.endWardenPetting(warden);
        assertTrue(sniffer.isAvailableForWardenPetting());
    }

    @Test
    void hurtItAnswersWithASonicSniffThatSparesSculkers() {
        TestWorld.fill(level, -8, 63, -8, 8, 8, class_2246.field_10540.method_9564());
        DarkSnifferEntity sniffer = TestWorld.spawn(ModEntities.DARK_SNIFFER, level, 0.5, 64, 0.5);
        class_3222 player = world.player(level, 3.5, 64, 0.5);
        StalkerEntity stalker = TestWorld.spawn(ModEntities.STALKER, level, -2.5, 64, 0.5);
        // The damage is credited to the player 3 blocks away; nothing moves after 19 ticks, and
        // the push lands on the 20th.
        sniffer.method_5643(player.method_48923().method_48802(player), 2.0F);
        TestWorld.tick(sniffer, 19);
        assertEquals(0.0, player.method_18798().field_1352);
        TestWorld.tick(sniffer, 1);
        // Three blocks out of six: half of the full push, straight away from the sniffer.
        assertEquals(1.0, player.method_18798().field_1352, 1e-9);
        // The push also lifts the player by 0.5.
        assertEquals(0.5, player.method_18798().field_1351, 1e-9);
        // The stalker stands 3 blocks away on the other side and gets no push.
        assertEquals(0.0, stalker.method_18798().field_1352);
        // A second hit during the cooldown brings no new sniff.
        player.method_18800(0, 0, 0);
        sniffer.method_5643(player.method_48923().method_48802(player), 2.0F);
        // The wait is the same 20 ticks as for the first sniff, and still no push arrives, so the
        // second hit fell inside the cooldown.
        TestWorld.tick(sniffer, 20);
        assertEquals(0.0, player.method_18798().field_1352);
    }

    @Test
    void plainSnifferOnSiftSculkTurnsDark() {
        level.method_8652(new class_2338(0, 63, 0), class_2246.field_37568.method_9564(), 3);
        // A plain class_8153 of type class_1299.field_42622, placed on class_2246.field_37568 in
        // the sift level.
        class_8153 sniffer = new class_8153(class_1299.field_42622, level);
        sniffer.method_5814(0.5, 64, 0.5);
        level.method_8649(sniffer);
        // tickInfection takes the counter and returns the next one: from 0, one tick on the block
        // gives 1.
        int infection = DarkSnifferEntity.tickInfection(sniffer, 0);
        assertEquals(1, infection);
        // Off the sculk it keeps going until it turns.
        sniffer.method_5814(5.5, 64, 0.5);
        while (infection > 0) infection = DarkSnifferEntity.tickInfection(sniffer, infection);
        assertTrue(sniffer.method_31481());
        assertEquals(1, level.method_8390(DarkSnifferEntity.class, sniffer.method_5829().method_1014(1.0), e -> true).size());
        // A plain sniffer elsewhere never catches it.
        class_8153 healthy = new class_8153(class_1299.field_42622, world.overworld);
        world.overworld.method_8652(new class_2338(0, 63, 0), class_2246.field_37568.method_9564(), 3);
        healthy.method_5814(0.5, 64, 0.5);
        // The same block in world.overworld keeps the counter at 0.
        assertEquals(0, DarkSnifferEntity.tickInfection(healthy, 0));
    }

    @Test
    void spawnsOnSturdySiftGroundUpToTheLocalCap() {
        TestWorld.fill(level, -2, 63, -2, 2, 2, class_2246.field_10540.method_9564());
        class_2338 pos = new class_2338(0, 64, 0);
        // The natural spawn check (class_3730.field_16459) on the filled ground passes in the sift
        // level and fails in the overworld at the same position.
        assertTrue(class_1317.method_20638(ModEntities.DARK_SNIFFER, level, class_3730.field_16459, pos, level.method_8409()));
        assertFalse(class_1317.method_20638(ModEntities.DARK_SNIFFER, world.overworld, class_3730.field_16459, pos, level.method_8409()));
        TestWorld.spawn(ModEntities.DARK_SNIFFER, level, 10.5, 64, 0.5);
        TestWorld.spawn(ModEntities.DARK_SNIFFER, level, -10.5, 64, 0.5);
        // Two dark sniffers 10 blocks away on either side reach the local cap, so the same check
        // now fails.
        assertFalse(class_1317.method_20638(ModEntities.DARK_SNIFFER, level, class_3730.field_16459, pos, level.method_8409()));
        // Placed on purpose, it ignores the cap.
        assertTrue(class_1317.method_20638(ModEntities.DARK_SNIFFER, level, class_3730.field_16474, pos, level.method_8409()));
    }
}
