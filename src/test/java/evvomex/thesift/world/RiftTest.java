/*
 * Tests the rift item and the rifts it opens. Each test instance builds its own overworld and
 * Sift, use applies the item to the top of (0, 63, 0), and rifts lists the rift entities in a box
 * around the origin, so every check reads the result of that one placement. The first test follows
 * a rift from the refusal of a non-creative player, through opening after ticks, mob avoidance and
 * carrying a player into the Sift, to clearing its light blocks after removal. The second checks
 * what may block the opening.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import evvomex.thesift.TestBoot;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.RiftEntity;
import evvomex.thesift.item.SiftRiftItem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RiftTest {
    /**
     * JUnit makes a new instance for each test, so these fields give every test new levels; the
     * static boot runs once before any of them.
     */
    MinecraftServer server = new MinecraftServer();
    class_3218 overworld = new class_3218(server, class_1937.field_25179);
    class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);
    // The item the start registers as the_sift:sift_rift.
    SiftRiftItem item = (SiftRiftItem) class_7923.field_41178.method_10223(class_2960.method_60655("the_sift", "sift_rift"));

    @BeforeAll
    static void boot() {
        TestBoot.boot();
    }

    /** A creative player facing south uses the item on the top of the block at (0, 63, 0). */
    class_1269 use(class_3222 player) {
        // The hit point (0.5, 64, 0.5) is the centre of the top face of (0, 63, 0).
        class_3965 hit = new class_3965(new class_243(0.5, 64, 0.5), class_2350.field_11036, new class_2338(0, 63, 0), false);
        return item.method_7884(new class_1838(overworld, player, class_1268.field_5808, new class_1799(item), hit));
    }

    List<RiftEntity> rifts() {
        // The box reaches 50 blocks each way from the origin and spans y -64 to 320, so it holds
        // any rift these tests open at the origin.
        return overworld.method_8390(RiftEntity.class, new class_238(-50, -64, -50, 50, 320, 50), rift -> true);
    }

    @Test
    void creativeRiftOpensCarriesPlayersAndClearsItsLightsWhenItExpires() {
        // Light cleanup starts cleared, so the final cleanup tick deals with this rift's lights
        // and no others.
        RiftLightCleanup.clear();
        SiftTravelTest.floor(overworld, -5, 63, -5, 11);
        SiftTravelTest.floor(sift, -3, 63, -3, 7);
        class_3222 player = new class_3222(server, overworld, "Maker");
        player.method_5814(0.5, 64, 4.5);
        overworld.method_8649(player);
        // The player is not creative yet, so the first use must be refused and must leave no rift.
        assertEquals(class_1269.field_5814, use(player), "a survival player is refused");
        assertTrue(rifts().isEmpty());
        // Sets the ability flag the item checks; after this the same use succeeds.
        player.method_31549().field_7477 = true;

        assertEquals(class_1269.field_21466, use(player));
        RiftEntity rift = rifts().get(0);
        // The rift lies long along x; the other test's final check shows an east facing does not
        // give this axis.
        assertTrue(rift.isLongAlongX());
        // The player stands at z 4.5, four blocks from the rift's centre, and does not count as
        // touching it.
        assertFalse(RiftManager.isTouchingRift(player));
        // A second rift has no room where the first one stands.
        assertEquals(class_1269.field_5814, use(player));
        assertEquals(1, rifts().size());
        assertEquals("message.the_sift.rift_no_space",
                ((class_2588) player.messages().get(0).method_10851()).method_11022());

        // After 40 ticks the rift is open and has placed a light block at (3, 66, 0), which must
        // be gone by the end of the test.
        for (int i = 0; i < 40; i++) rift.method_5773();
        assertTrue(rift.isOpen());
        assertSame(class_2246.field_31037, overworld.method_8320(new class_2338(3, 66, 0)).method_26204());

        // Mobs nearby see the rift as a zone to path around; far ones do not.
        class_1308 mob = ModEntities.SEEDLING.method_5883(overworld);
        mob.method_5814(0.5, 64, 6.5);
        // With a radius of 16, a mob 6 blocks from the rift gets one zone containing its centre;
        // moved to (100.5, 100.5) it gets none.
        List<class_238> zones = RiftMobAvoidance.dangerZones(mob, 16);
        assertEquals(1, zones.size());
        assertTrue(zones.get(0).method_1008(0.5, 64, 0.5));
        mob.method_5814(100.5, 64, 100.5);
        assertTrue(RiftMobAvoidance.dangerZones(mob, 16).isEmpty());

        player.method_5814(0.5, 64, 0.5);
        assertTrue(RiftManager.isTouchingRift(player));
        // Moved onto the rift, the player now touches it, and one manager tick over the server
        // carries them into the Sift.
        RiftManager.tick(server);
        assertSame(sift, player.method_37908());

        while (!rift.method_31481()) rift.method_5773();
        RiftLightCleanup.tick(server);
        assertTrue(overworld.method_8320(new class_2338(3, 66, 0)).method_26215());
        assertTrue(overworld.method_8320(new class_2338(0, 66, 0)).method_26215());
    }

    @Test
    void riftNeedsAnOpeningFreeOfSolidBlocksAndACreativePlayer() {
        SiftTravelTest.floor(overworld, -5, 63, -5, 11);
        class_3222 player = new class_3222(server, overworld, "Maker");
        overworld.method_8649(player);
        assertEquals(class_1269.field_5814, use(player));
        player.method_31549().field_7477 = true;
        // A solid block at (-3, 68, 0), inside the space the rift opens into, refuses even a
        // creative player.
        overworld.method_8652(new class_2338(-3, 68, 0), class_2246.field_10540.method_9564(), 3);
        assertEquals(class_1269.field_5814, use(player));
        // Water does not block the opening.
        overworld.method_8652(new class_2338(-3, 68, 0), class_2246.field_10382.method_9564(), 3);
        // With water in its place the same use succeeds, so the check is about solid blocks and
        // not about empty space.
        assertEquals(class_1269.field_21466, use(player));
        assertEquals(1, rifts().size());
        // axisFromFacing gives false for east, the opposite of the long-along-x result that the
        // player's facing gave in the other test.
        assertFalse(RiftManager.axisFromFacing(class_2350.field_11034));
    }
}
