/*
 * Drives the portal transition screen through its client entry points. Networking receive and
 * handle take the server payloads; tick runs the arrival, timeout and portal-contact checks;
 * SiftLoadingScreenState holds the static state they share. Tests set a player and level on the
 * shared client, and reset clears the state, the screen and the player after each test. Timeouts
 * are tested by pushing the recorded start time back through reflection rather than waiting.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.client.loading.SiftClientPortalTransition;
import evvomex.thesift.client.loading.SiftLoadingScreenState;
import evvomex.thesift.client.loading.SiftTransitionScreen;
import evvomex.thesift.network.RiftLoadingPayload;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The portal transition screen opens on the server's payload, closes on arrival, times out. */
class SiftLoadingScreenTest {
    private final class_310 client = ClientFixtures.client();

    @AfterEach
    void reset() {
        SiftLoadingScreenState.clear();
        client.method_1507(null);
        client.field_1724 = null;
    }

    /**
     * Places the player at 0.5, 70, 0.5, inside chunk 0,0, and makes it the client's player.
     */
    private class_746 playerIn(class_638 level) {
        class_746 player = new class_746(level, "Traveller");
        player.method_5814(0.5, 70.0, 0.5);
        client.field_1724 = player;
        return player;
    }

    @Test
    void riftPayloadOpensTheScreenAndArrivalClosesIt() {
        playerIn(ClientFixtures.level(class_1937.field_25179, 0L));
        // A true result shows that a handler took the payload.
        assertTrue(ClientPlayNetworking.receive(new RiftLoadingPayload(true, true), () -> client));
        assertInstanceOf(SiftTransitionScreen.class, client.field_1755);
        assertTrue(SiftLoadingScreenState.isRift());
        assertEquals(class_1937.field_25179, SiftLoadingScreenState.sourceDimension());

        // Still in the source dimension: the screen stays.
        SiftClientPortalTransition.tick();
        assertTrue(SiftLoadingScreenState.isActive());
        // Arrived in the Sift, with the player's chunk loaded.
        class_638 sift = ClientFixtures.level(TheSiftDimension.LEVEL_KEY, 0L);
        playerIn(sift);
        // Loads chunk 0,0, the player's chunk, which the arrival check needs.
        sift.method_8497(0, 0);
        SiftClientPortalTransition.tick();
        assertFalse(SiftLoadingScreenState.isActive());
        assertNull(client.field_1755);
    }

    @Test
    void endPayloadAndTimeOutsCloseTheScreen() throws Exception {
        playerIn(ClientFixtures.level(class_1937.field_25179, 0L));
        // A start payload followed by an end payload; the second closes the screen again.
        SiftClientPortalTransition.handle(new RiftLoadingPayload(true, false));
        SiftClientPortalTransition.handle(new RiftLoadingPayload(false, false));
        assertNull(client.field_1755);
        assertFalse(SiftLoadingScreenState.isActive());

        // A transition that never arrives is cut after 35 seconds.
        SiftClientPortalTransition.handle(new RiftLoadingPayload(true, false));
        // 34 seconds is under the 35-second limit, so the screen stays; 36 seconds is over it.
        age(34.0);
        SiftClientPortalTransition.tick();
        assertTrue(SiftLoadingScreenState.isActive());
        age(36.0);
        SiftClientPortalTransition.tick();
        assertFalse(SiftLoadingScreenState.isActive());
        assertNull(client.field_1755);
        // Clearing also resets the age, so even a zero-second check is false.
        assertFalse(SiftLoadingScreenState.isOlderThanSeconds(0.0));
    }

    @Test
    void portalContactGuessesAndClosesWithoutTheServer() throws Exception {
        class_638 level = ClientFixtures.level(class_1937.field_25179, 0L);
        playerIn(level);
        // The chunk is loaded so tick can read the block at the player's position.
        level.method_8497(0, 0);
        // An arrival guard holds until five clear ticks have passed.
        for (int tick = 0; tick < 6; tick++) SiftClientPortalTransition.tick();
        // An active portal is placed at the player's own block, 0, 70, 0, which counts as contact.
        level.method_8652(new class_2338(0, 70, 0),
                ModBlocks.SIFT_PORTAL.method_9564().method_11657(SiftPortalBlock.ACTIVE, true), 3);
        SiftClientPortalTransition.tick();
        assertInstanceOf(SiftTransitionScreen.class, client.field_1755);
        // A contact guess is not a rift, unlike the payload path.
        assertFalse(SiftLoadingScreenState.isRift());
        assertEquals(class_1937.field_25179, SiftLoadingScreenState.sourceDimension());

        // The server has not confirmed within two seconds: the guess is dropped, and the same
        // contact does not open it again.
        Field started = SiftClientPortalTransition.class.getDeclaredField("contactStartedAtNanos");
        started.setAccessible(true);
        // Backdates the contact to three seconds ago, past the two-second wait; the field is
        // static, hence the null target.
        started.setLong(null, System.nanoTime() - 3_000_000_000L);
        SiftClientPortalTransition.tick();
        assertNull(client.field_1755);
        // A second tick on the same contact must not reopen the screen.
        SiftClientPortalTransition.tick();
        assertFalse(SiftLoadingScreenState.isActive());
    }

    @Test
    void vanillaTransitionKeepsARunningRiftAndStartsOtherwise() {
        // With no transition running, a vanilla transition starts one that is not a rift.
        SiftLoadingScreenState.markVanillaTransition(TheSiftDimension.LEVEL_KEY);
        assertTrue(SiftLoadingScreenState.isActive());
        assertFalse(SiftLoadingScreenState.isRift());
        SiftLoadingScreenState.begin(class_1937.field_25179, true);
        // With a rift running, the mark keeps it a rift but records the Sift as the source.
        SiftLoadingScreenState.markVanillaTransition(TheSiftDimension.LEVEL_KEY);
        assertTrue(SiftLoadingScreenState.isRift());
        assertEquals(TheSiftDimension.LEVEL_KEY, SiftLoadingScreenState.sourceDimension());
    }

    /** Moves the transition's start back so it is this many seconds old. */
    private static void age(double seconds) throws Exception {
        Field started = SiftLoadingScreenState.class.getDeclaredField("startedAtNanos");
        started.setAccessible(true);
        // The field is static, hence the null target; it is set to the nanosecond clock minus the
        // given age.
        started.setLong(null, System.nanoTime() - (long) (seconds * 1e9));
    }
}
