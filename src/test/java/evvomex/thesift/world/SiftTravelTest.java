/*
 * Tests travel through Sift portal blocks between the overworld and the Sift. Each test instance
 * builds new levels, floor lays a square of solid blocks, and player adds a traveller at a
 * position. The tests enter portals by block contact, by a single move that passes over the
 * portal, and through the portal block entity's ticker. SiftTeleportManager keeps a re-entry guard
 * between contact calls and movement calls, so the order of moves and contacts in the first test
 * matters.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.TestBoot;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.worldgen.SiftFeaturePlacementGuard;

import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SiftTravelTest {
    /**
     * One solid block state, used by floor for every cell.
     */
    static final class_2680 FLOOR = class_2246.field_10540.method_9564();

    MinecraftServer server = new MinecraftServer();
    class_3218 overworld = new class_3218(server, class_1937.field_25179);
    class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);

    @BeforeAll
    static void boot() {
        TestBoot.boot();
    }

    static void floor(class_3218 level, int x0, int y, int z0, int size) {
        // Covers x0 to x0 + size - 1 and z0 to z0 + size - 1 at height y; a size of 7 from -3
        // gives -3 to 3 around the origin.
        for (int x = x0; x < x0 + size; x++) for (int z = z0; z < z0 + size; z++) level.method_8652(new class_2338(x, y, z), FLOOR, 3);
    }

    class_3222 player(class_3218 level, double x, double y, double z) {
        class_3222 player = new class_3222(server, level, "Traveller");
        player.method_5814(x, y, z);
        level.method_8649(player);
        return player;
    }

    @Test
    void playerWalksThroughOverworldPortalToMainPortalAndBack() {
        // Clears the recorded portal boxes, then reserves the main portal's site for this server,
        // which intersectsPortal reports before anything is built.
        SiftFeaturePlacementGuard.clearPortals();
        SiftPortalStructure.restoreReservation(server);
        assertTrue(SiftFeaturePlacementGuard.intersectsPortal(new class_2338(20, 0, -20), 0), "site reserved before it is built");
        floor(overworld, 8, 63, 8, 5);
        class_2338 gate = new class_2338(10, 64, 10);
        class_2680 portal = ModBlocks.SIFT_PORTAL.method_9564();
        overworld.method_8652(gate, portal, 3);
        class_3222 player = player(overworld, 10.5, 64, 10.5);

        // The portal block hands contact with its slab to the teleport manager.
        portal.method_26178(overworld, gate, player);
        assertSame(sift, player.method_37908());
        // The shipped main portal (a 3x3 floor under a two-block portal) was built on the empty Sift floor (y -64);
        // arrival is one block in front of it.
        assertTrue(SiftPortalBlock.isActivePortal(sift.method_8320(new class_2338(0, -63, 0))));
        // Arrival is at (0.5, -63, 1.5), one block along z from the portal at (0, -63, 0).
        assertEquals(new class_243(0.5, -63, 1.5), player.method_19538());

        // Re-entry guard: standing on the arrival spot, then inside the portal, nothing happens.
        SiftTeleportManager.onPortalContact(player);
        player.method_5814(0.5, -63, 0.5);
        assertTrue(SiftTeleportManager.isTouchingPortal(player));
        SiftTeleportManager.onPlayerMovement(player, new class_243(0.5, -63, 1.5));
        SiftTeleportManager.onPortalContact(player);
        assertSame(sift, player.method_37908());

        // Once the player stood clear of the portal, it works again and leads back where they left.
        player.method_5814(0.5, -63, 2.5);
        SiftTeleportManager.onPlayerMovement(player, new class_243(0.5, -63, 0.5));
        player.method_5814(0.5, -63, 0.5);
        SiftTeleportManager.onPortalContact(player);
        assertSame(overworld, player.method_37908());
        // The return must land close to (10.5, 64, 10.5), where the player stepped in; the message
        // prints the actual position if it does not.
        assertTrue(player.method_19538().method_1025(new class_243(10.5, 64, 10.5)) < 4, "" + player.method_19538());
        // The main portal stays where it was built, with its box reserved.
        assertEquals(new class_2338(0, -63, 0), SiftPortalStructure.position(server));
    }

    @Test
    void fastPlayerCrossingTheSlabInOneMoveTravels() {
        floor(sift, -3, 63, -3, 7);
        floor(overworld, -3, 63, -3, 7);
        overworld.method_8652(new class_2338(0, 64, 0), ModBlocks.SIFT_PORTAL.method_9564(), 3);
        class_3222 player = player(overworld, 0.5, 64, 1.5);
        // z 1.5 and z -0.5 lie on opposite sides of the portal at z 0, so this one movement
        // crosses it without any contact call.
        SiftTeleportManager.onPlayerMovement(player, new class_243(0.5, 64, -0.5));
        // The arrival is in front of the main portal, built on the ground at the Sift's site.
        assertSame(sift, player.method_37908());
        // Arrival is at y 65 because the main portal was built on the floor laid at 63, not on the
        // empty floor at -64 as in the first test.
        assertEquals(new class_243(0.5, 65, 1.5), player.method_19538());
    }

    @Test
    void mobThatCrossedTheSlabDuringATickIsSentByThePortalBlockEntity() {
        floor(sift, -3, 63, -3, 7);
        floor(overworld, -3, 63, -3, 7);
        class_2338 gate = new class_2338(0, 64, 0);
        class_2680 state = ModBlocks.SIFT_PORTAL.method_9564();
        overworld.method_8652(gate, state, 3);
        class_1308 mob = ModEntities.SEEDLING.method_5883(overworld);
        mob.method_5814(0.5, 64, 1.5);
        // These three fields give the mob an earlier position at (0.5, 64, -1.5), on the far side
        // of the portal at z 0 from its current (0.5, 64, 1.5).
        mob.field_6014 = 0.5;
        mob.field_6036 = 64;
        mob.field_5969 = -1.5;
        overworld.method_8649(mob);
        ((SiftPortalBlock) ModBlocks.SIFT_PORTAL).method_31645(overworld, state, ModBlocks.SIFT_PORTAL_BLOCK_ENTITY)
                .method_31703(overworld, gate, state, (SiftPortalBlockEntity) overworld.method_8321(gate));
        assertSame(sift, mob.method_37908());
    }

    @Test
    void noSafeSpotKeepsTheTravellerHome() {
        // The portal is in the Sift while the overworld has no blocks at all, so contact finds no
        // safe landing.
        sift.method_8652(new class_2338(0, 64, 0), ModBlocks.SIFT_PORTAL.method_9564(), 3);
        class_3222 player = player(sift, 0.5, 64, 0.5);
        // The overworld has no ground at all.
        SiftTeleportManager.onPortalContact(player);
        assertSame(sift, player.method_37908());
        // Other dimensions have no portal travel.
        class_3218 nether = new class_3218(server, class_1937.field_25180);
        // The Sift is given ground, so the nether visitor is kept in place because of the
        // dimension it is in and not because a landing is missing.
        floor(sift, -3, 63, -3, 7);
        class_3222 visitor = player(nether, 0.5, 64, 0.5);
        SiftTeleportManager.onPortalContact(visitor);
        assertSame(nether, visitor.method_37908());
    }
}
