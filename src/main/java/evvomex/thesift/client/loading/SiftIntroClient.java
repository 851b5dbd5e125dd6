/*
 * Tells the server, once per Sift world object, that the player has settled there. After 20
 * consecutive ticks with no screen open, no loading state active and ground found below, it sends
 * a SiftIntroReadyPayload. tick is driven from SiftClientPortalTransition.tick, and leaving the
 * dimension resets all tracking.
 */
package evvomex.thesift.client.loading;

import evvomex.thesift.network.SiftIntroReadyPayload;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class SiftIntroClient {
    private static class_638 trackedLevel;
    private static int readyTicks;
    private static boolean reported;

    private SiftIntroClient() {
    }

    public static void tick() {
        final class_310 client = class_310.method_1551();
        if (client.field_1724 == null
                || client.field_1687 == null
                || !client.field_1687.method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            trackedLevel = null;
            readyTicks = 0;
            reported = false;
            return;
        }
        // Compared by identity: a different world object, even with the same dimension key,
        // restarts the count and allows another report.
        if (trackedLevel != client.field_1687) {
            trackedLevel = client.field_1687;
            readyTicks = 0;
            reported = false;
        }
        if (reported) {
            return;
        }
        // Any disqualifying tick resets the count, so the 20 ticks must be consecutive.
        if (client.field_1755 != null || SiftLoadingScreenState.isActive() || !hasGroundBelow(client)) {
            readyTicks = 0;
            return;
        }
        if (++readyTicks >= 20) {
            reported = true;
            ClientPlayNetworking.send(new SiftIntroReadyPayload());
        }
    }

    private static boolean hasGroundBelow(final class_310 client) {
        final class_2338 feet = client.field_1724.method_24515();
        // Scans up to 8 blocks below the feet: an unloaded block stops with false, the first block
        // whose method_26215 is false gives true, and 8 such blocks in a row give false.
        for (int depth = 1; depth <= 8; depth++) {
            final class_2338 below = feet.method_10087(depth);
            if (!client.field_1687.method_22340(below)) {
                return false;
            }
            if (!client.field_1687.method_8320(below).method_26215()) {
                return true;
            }
        }
        return false;
    }
}
