/*
 * Records, per entity id, the dimension and position each entity had when block was called.
 * isBlocked keeps answering true until that entity has moved off the recorded spot and touches
 * neither a portal nor a rift. Entries stay in one static map until they are released, cleared, or
 * pruned once their entity can no longer be found.
 */
package evvomex.thesift.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import evvomex.thesift.platform.EntityCompat;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/** Session guard that rejects portals until an arrival is no longer touching one. */
public final class PortalTransitGuard {
    private record Arrival(class_5321<class_1937> dimension, class_243 pos) {}

    private static final Map<UUID, Arrival> blocked = new HashMap<>();

    public static void block(class_1297 entity) {
        entity.method_24204().forEach(p -> blocked.put(p.method_5667(),
                new Arrival(p.method_37908().method_27983(), p.method_19538())));
    }

    public static boolean isBlocked(class_1297 entity) {
        Arrival arrival = blocked.get(entity.method_5667());
        if (arrival == null) {
            return false;
        }
        if (arrival.dimension.equals(entity.method_37908().method_27983())
                && arrival.pos.method_1025(entity.method_19538()) < 0.0625) {
            return true;
        }
        // Release happens during this call but the call still returns true, so the first false
        // comes on the next check.
        if (!SiftTeleportManager.isTouchingPortal(entity) && !RiftManager.isTouchingRift(entity)) {
            blocked.remove(entity.method_5667());
        }
        return true;
    }

    public static void clear() {
        blocked.clear();
    }

    public static void prune(MinecraftServer server) {
        blocked.keySet().removeIf(id -> EntityCompat.find(server.method_30002().method_8503(), id) == null);
    }
}
