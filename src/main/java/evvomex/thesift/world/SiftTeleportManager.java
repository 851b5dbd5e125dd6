/*
 * Moves entities between the overworld and the Sift through active portal blocks. isTouchingPortal
 * and onPlayerMovement decide contact by scanning every block cell in a box, and onPortalContact
 * picks the direction from the current dimension. travel finds the aim and asks SafePortalArrival
 * for a fitting spot. It then updates the per-entity return points saved under
 * the_sift:portal_returns, teleports the entity and marks the arrival with PortalTransitGuard, so
 * it cannot travel again until the guard releases it.
 */
package evvomex.thesift.world;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.network.RiftLoadingPayload;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4565;

/**
 * Travel between the overworld and the Sift. Arrivals in the Sift are aimed at the main portal;
 * arrivals in the overworld at the spot the traveller left it from, remembered with the world, or
 * else the same coordinates.
 */
public final class SiftTeleportManager {
    private static final class_2960 RETURNS = class_2960.method_60655("the_sift", "portal_returns");

    private SiftTeleportManager() {
    }

    /** Whether the entity's box meets the slab of an active portal block; works on either side. */
    public static boolean isTouchingPortal(class_1297 entity) {
        return touches(entity, entity.method_5829(), null);
    }

    /** An entity touched an active portal: from the overworld it goes to the Sift, from the Sift back. */
    public static void onPortalContact(class_1297 entity) {
        // From anywhere but the overworld the direction is back; travel itself then refuses
        // dimensions other than the two.
        travel(entity, entity.method_37908().method_27983().equals(class_1937.field_25179), false);
    }

    /**
     * Catches a player whose single move stepped over a portal slab without ending inside it: every
     * active portal block in the swept box is tested against the path from origin.
     */
    public static void onPlayerMovement(class_3222 player, class_243 origin) {
        // Asking the guard on every move lets it release an arrival once it stands clear of portals.
        if (PortalTransitGuard.isBlocked(player)) return;
        // The box covering the player both where the move started and where it ended.
        class_238 box = player.method_5829();
        // Example: a 0.6-wide player who started with feet at x = 10.0 and ended with box x 13.7
        // to 14.3 gets a swept x range of 9.7 to 14.3. The origin is treated as the feet position.
        double half = player.method_17681() / 2.0;
        class_238 swept = new class_238(Math.min(box.field_1323, origin.field_1352 - half), Math.min(box.field_1322, origin.field_1351),
                Math.min(box.field_1321, origin.field_1350 - half), Math.max(box.field_1320, origin.field_1352 + half),
                Math.max(box.field_1325, origin.field_1351 + player.method_17682()), Math.max(box.field_1324, origin.field_1350 + half));
        // Contact found this way still goes through onPortalContact, so every travel check applies
        // as for a plain touch.
        if (touches(player, swept, origin)) onPortalContact(player);
    }

    /** With from null, tests contact with the slab; otherwise a crossing of it from that position. */
    private static boolean touches(class_1297 entity, class_238 box, class_243 from) {
        class_1937 level = entity.method_37908();
        // Cells run from the floor of the min corner to the floor of the max corner, both
        // included, so a box edge lying exactly on a block boundary also takes in the next cell.
        // The first active portal that passes the test ends the scan.
        for (int x = (int) Math.floor(box.field_1323); x <= (int) Math.floor(box.field_1320); x++) {
            for (int y = (int) Math.floor(box.field_1322); y <= (int) Math.floor(box.field_1325); y++) {
                for (int z = (int) Math.floor(box.field_1321); z <= (int) Math.floor(box.field_1324); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = level.method_8320(pos);
                    if (SiftPortalBlock.isActivePortal(state) && (from == null
                            ? SiftPortalBlock.intersectsPortal(entity, pos, state)
                            : SiftPortalBlock.crossesPortal(entity, pos, state, from))) return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the entity to the Sift (toSift) or back to the overworld, onto a safe spot near the aim.
     * Only root entities in those two dimensions travel, and not while PortalTransitGuard holds them
     * after an arrival. A player is told to show the loading screen, or to drop it when no spot fits.
     */
    static boolean travel(class_1297 entity, boolean toSift, boolean rift) {
        if (!(entity.method_37908() instanceof class_3218 level) || entity.method_5765() || entity.method_7325()) {
            return false;
        }
        var source = level.method_27983();
        if (!source.equals(class_1937.field_25179) && !source.equals(TheSiftDimension.LEVEL_KEY)
                || PortalTransitGuard.isBlocked(entity)) {
            return false;
        }
        class_3218 destination = level.method_8503().method_3847(toSift ? TheSiftDimension.LEVEL_KEY : class_1937.field_25179);
        // The destination is not resolved at all, or resolves to the level the entity already
        // stands in, so there is nowhere to go.
        if (destination == null || destination == level) return false;
        class_4565 storage = level.method_8503().method_22827();
        class_2487 returns = storage.method_22546(RETURNS);
        // Return points are keyed by the UUID string, so the record still matches after the entity
        // arrives as a new object with the same id.
        String key = entity.method_5667().toString();
        class_243 aim;
        if (toSift) {
            aim = SiftPortalStructure.arrival(destination);
        } else if (returns.method_10580(key) instanceof class_2487 point) {
            aim = new class_243(point.method_10574("X"), point.method_10574("Y"), point.method_10574("Z"));
        } else {
            aim = entity.method_19538();
        }
        // The aim is only a target: SafePortalArrival returns a nearby spot or none.
        Optional<class_243> arrival = SafePortalArrival.findForEntry(destination, entity, aim);
        // Players are told the outcome before anything moves, including failure, and the rift flag
        // is passed on unchanged.
        if (entity instanceof class_3222 player) RiftLoadingPayload.send(player, arrival.isPresent(), rift);
        if (arrival.isEmpty()) return false;

        // The return point changes only once a spot was found. Leaving for the Sift saves the
        // departure position, and going back deletes it, so a later return without a new entry
        // uses plain coordinates.
        if (toSift) {
            class_2487 point = new class_2487();
            point.method_10549("X", entity.method_23317());
            point.method_10549("Y", entity.method_23318());
            point.method_10549("Z", entity.method_23321());
            returns.method_10566(key, point);
        } else {
            returns.method_10551(key);
        }
        storage.method_22547(RETURNS, returns);

        UUID id = entity.method_5667();
        class_243 to = arrival.get();
        entity.method_48105(destination, to.field_1352, to.field_1351, to.field_1350, Set.of(),
                entity.method_36454(), entity.method_36455());
        // The entity that arrives may be a new object with the same id.
        class_1297 arrived = destination.method_14190(id);
        // If no entity with that id is found in the destination, no guard is set.
        if (arrived != null) PortalTransitGuard.block(arrived);
        return true;
    }
}
