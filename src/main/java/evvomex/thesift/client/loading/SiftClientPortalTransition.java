/*
 * Decides on the client when to open and dismiss the SiftTransitionScreen around portal travel.
 * handle reacts to a RiftLoadingPayload from the server. tick runs checkPortalContact and
 * SiftIntroClient.tick on each call, then, while SiftLoadingScreenState is active, ends the
 * transition once it sees arrival, a lost screen or a timeout. checkPortalContact can open the
 * screen as soon as the player touches a portal, before any server message. The static fields
 * carry contact state from one call to the next.
 */
package evvomex.thesift.client.loading;

import evvomex.thesift.network.RiftLoadingPayload;
import evvomex.thesift.world.SiftTeleportManager;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_434;
import net.minecraft.class_5321;

@Environment(EnvType.CLIENT)
public final class SiftClientPortalTransition {
    /**
     * Dimension seen by the previous contact check; a change resets the latch and arms the arrival
     * guard.
     */
    private static class_5321<class_1937> lastDimension;
    /**
     * Set while the current portal contact has already opened a screen, so one continuous touch
     * opens at most one.
     */
    private static boolean contactLatched;
    /**
     * True from a client-side portal contact until the server answers or the dimension changes;
     * with contactStartedAtNanos it limits how long an unanswered screen stays up.
     */
    private static boolean awaitingServer;
    private static long contactStartedAtNanos;
    /**
     * Armed on every dimension change so that standing in the arrival portal does not reopen the
     * screen; lifted only after five consecutive clear ticks.
     */
    private static boolean arrivalGuard;
    private static int clearContactTicks;

    private SiftClientPortalTransition() {
    }

    public static void handle(final RiftLoadingPayload payload) {
        final class_310 client = class_310.method_1551();
        // Any payload means the server has answered, so the two-second client-side timeout no
        // longer applies.
        if (!payload.start()) {
            awaitingServer = false;
        }
        if (payload.start()) {
            awaitingServer = false;
            if (client.field_1724 == null) {
                return;
            }
            // The current dimension is recorded as the source; tick ends the screen once the world
            // is no longer in it.
            final class_5321<class_1937> source = client.field_1724.method_37908().method_27983();
            SiftLoadingScreenState.begin(source, payload.rift());
            // Not opened over a class_434 or an existing SiftTransitionScreen, so a repeated start
            // payload keeps the current screen.
            if (!(client.field_1755 instanceof class_434)
                    && !(client.field_1755 instanceof SiftTransitionScreen)) {
                client.method_1507(new SiftTransitionScreen());
            }
            return;
        }
        // An end payload dismisses only a SiftTransitionScreen; while a class_434 is up the state
        // is kept so tick can finish it on arrival.
        if (client.field_1755 instanceof SiftTransitionScreen) {
            awaitingServer = false;
            SiftLoadingScreenState.clear();
            client.method_1507(null);
        } else if (!(client.field_1755 instanceof class_434)) {
            SiftLoadingScreenState.clear();
        }
    }

    public static void tick() {
        final class_310 client = class_310.method_1551();
        checkPortalContact(client);
        SiftIntroClient.tick();
        if (!SiftLoadingScreenState.isActive()) {
            return;
        }
        // Arrival means the world key differs from the recorded source and the player's block
        // position is loaded, e.g. leaving the overworld for TheSiftDimension.LEVEL_KEY ends the
        // screen once the destination chunk is present.
        if (client.field_1755 instanceof SiftTransitionScreen
                && client.field_1687 != null
                && client.field_1724 != null
                && !client.field_1687.method_27983().equals(SiftLoadingScreenState.sourceDimension())
                && client.field_1687.method_22340(client.field_1724.method_24515())) {
            awaitingServer = false;
            SiftLoadingScreenState.clear();
            client.method_1507(null);
        } else if (!(client.field_1755 instanceof SiftTransitionScreen)
                && !(client.field_1755 instanceof class_434)) {
            SiftLoadingScreenState.clear();
        } else if (SiftLoadingScreenState.isOlderThanSeconds(35.0)) {
            SiftLoadingScreenState.clear();
            client.field_1755.method_25419();
        }
    }

    private static void checkPortalContact(final class_310 client) {
        // Without a player or world all contact state resets, so the next world counts as a
        // dimension change.
        if (client.field_1724 == null || client.field_1687 == null) {
            lastDimension = null;
            contactLatched = false;
            awaitingServer = false;
            arrivalGuard = false;
            clearContactTicks = 0;
            return;
        }
        final class_5321<class_1937> dimension = client.field_1687.method_27983();
        // Contact counts only when method_7325 is false and the dimension is field_25179 or the
        // Sift dimension.
        final boolean touching = !client.field_1724.method_7325()
                && (dimension.equals(class_1937.field_25179) || dimension.equals(TheSiftDimension.LEVEL_KEY))
                && SiftTeleportManager.isTouchingPortal(client.field_1724);
        // A dimension change, including the first check after joining, latches contact and arms
        // the arrival guard.
        if (!dimension.equals(lastDimension)) {
            lastDimension = dimension;
            contactLatched = true;
            awaitingServer = false;
            arrivalGuard = true;
            clearContactTicks = 0;
        }
        if (arrivalGuard) {
            // The guard lifts after 5 consecutive ticks with no portal contact, a loaded feet
            // position, no screen and no loading state; any failing tick restarts the count.
            if (!touching && client.field_1687.method_22340(client.field_1724.method_24515())
                    && client.field_1755 == null
                    && !SiftLoadingScreenState.isActive()) {
                clearContactTicks++;
                if (clearContactTicks >= 5) {
                    arrivalGuard = false;
                    contactLatched = false;
                }
            } else {
                clearContactTicks = 0;
            }
            return;
        }
        // Stepping out of the portal unlatches, so the next touch can open a screen again.
        if (!touching) {
            contactLatched = false;
        }
        // If the server has not answered within 2 seconds of contact, the client-opened screen is
        // dismissed, e.g. after a touch that does not lead to travel.
        if (awaitingServer
                && System.nanoTime() - contactStartedAtNanos > 2_000_000_000L
                && client.field_1755 instanceof SiftTransitionScreen) {
            awaitingServer = false;
            SiftLoadingScreenState.clear();
            client.method_1507(null);
        }
        // A fresh touch opens the screen at once with false as the rift flag and starts the server
        // timeout.
        if (touching && !contactLatched && client.field_1755 == null && !SiftLoadingScreenState.isActive()) {
            contactLatched = true;
            awaitingServer = true;
            contactStartedAtNanos = System.nanoTime();
            SiftLoadingScreenState.begin(dimension, false);
            client.method_1507(new SiftTransitionScreen());
        }
    }
}
