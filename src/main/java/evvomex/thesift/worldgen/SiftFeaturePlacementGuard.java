/*
 * Answers placement questions against two stores: a shared in-memory list of portal boxes and the
 * footprint reservations held by SiftTerrainFeatureMemory. Every portal test except
 * protectsPortalTerrain uses only the x and z extent of each box; protectsPortalTerrain checks all
 * three axes with a margin. The reserve methods test portals first and only then ask the memory to
 * reserve, so a portal conflict never leaves a footprint behind. The portal list starts empty, so
 * every portal test passes until reservePortal is called.
 */
package evvomex.thesift.worldgen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2338;
import net.minecraft.class_3341;

/**
 * Keeps features off the portals of The Sift and off each other's reserved footprints. Portal
 * boxes are held for the running server only; whoever places or restores a portal reserves it
 * here. Footprints are kept in SiftTerrainFeatureMemory and saved with it.
 */
public final class SiftFeaturePlacementGuard {
    /**
     * Carvers remove ground, so their footprint keeps this many blocks from a portal box.
     */
    private static final int CARVER_PORTAL_MARGIN = 4;
    /**
     * Terrain this close around a portal box, in every direction, is left as it is.
     */
    private static final int TERRAIN_MARGIN = 2;

    /**
     * A copy-on-write list, so the loops below never see it change partway through when portals
     * are added or cleared from another thread.
     */
    private static final List<class_3341> PORTALS = new CopyOnWriteArrayList<>();

    private SiftFeaturePlacementGuard() {
    }

    public static void reservePortal(class_3341 box) {
        // Skips a box equal to one already held, so restoring the same portal twice keeps a single
        // entry.
        if (!PORTALS.contains(box)) PORTALS.add(box);
    }

    public static void clearPortals() {
        PORTALS.clear();
    }

    /**
     * True when the square reaching radius blocks from pos meets a portal box seen from above; the
     * height of pos is not used.
     */
    public static boolean intersectsPortal(class_2338 pos, int radius) {
        return portalInArea(pos.method_10263() - radius, pos.method_10260() - radius,
                pos.method_10263() + radius, pos.method_10260() + radius);
    }

    private static boolean portalInArea(int minX, int minZ, int maxX, int maxZ) {
        for (var box : PORTALS) {
            // Inclusive rectangle overlap on x and z, so touching edges count as meeting.
            if (maxX >= box.method_35415() && minX <= box.method_35418()
                    && maxZ >= box.method_35417() && minZ <= box.method_35420()) return true;
        }
        return false;
    }

    public static boolean protectsPortalTerrain(class_2338 pos) {
        for (var box : PORTALS) {
            // With margin 2, a box spanning x 10 to 12 protects x 8 to 14, and likewise on y and
            // z.
            if (pos.method_10263() >= box.method_35415() - TERRAIN_MARGIN && pos.method_10263() <= box.method_35418() + TERRAIN_MARGIN
                    && pos.method_10264() >= box.method_35416() - TERRAIN_MARGIN && pos.method_10264() <= box.method_35419() + TERRAIN_MARGIN
                    && pos.method_10260() >= box.method_35417() - TERRAIN_MARGIN && pos.method_10260() <= box.method_35420() + TERRAIN_MARGIN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Horizontal distance from the column to the nearest portal box, capped at limit (also the
     * answer when no portal is reserved). A column inside a box gives 0.
     */
    public static double clearance(int x, int z, double limit) {
        double result = limit;
        for (var box : PORTALS) {
            // The gap outside the box along x, or 0 when x lies between its bounds: for bounds 10
            // to 12 and x = 15, dx is 3.
            int dx = Math.max(0, Math.max(box.method_35415() - x, x - box.method_35418()));
            int dz = Math.max(0, Math.max(box.method_35417() - z, z - box.method_35420()));
            // With dx 3 and dz 4 the distance is 5, so a limit of 8 drops to 5; only a nearer box
            // can lower it further.
            result = Math.min(result, Math.hypot(dx, dz));
        }
        return result;
    }

    /**
     * True when the square reaching radius blocks from pos meets a footprint reserved by any
     * feature, in any chunk.
     */
    public static boolean intersectsReservedLandmark(class_2338 pos, int radius) {
        return SiftTerrainFeatureMemory.intersectsReservation(pos.method_10263() - radius, pos.method_10260() - radius,
                pos.method_10263() + radius, pos.method_10260() + radius);
    }

    /**
     * Reserves the footprint of a feature that carves terrain away. Bounds are inclusive; false,
     * with nothing reserved, when it comes near a portal or meets another footprint.
     */
    public static boolean tryReserveCarver(int minX, int minZ, int maxX, int maxZ) {
        // Only the portal test is widened, by 4 on each side: minX 20 checks from 16, while the
        // reservation keeps the unwidened bounds.
        return !portalInArea(minX - CARVER_PORTAL_MARGIN, minZ - CARVER_PORTAL_MARGIN,
                maxX + CARVER_PORTAL_MARGIN, maxZ + CARVER_PORTAL_MARGIN)
                && SiftTerrainFeatureMemory.reserve(minX, minZ, maxX, maxZ);
    }

    /**
     * Reserves the footprint of a feature that builds solid blocks; false, with nothing reserved,
     * when it meets a portal box or another footprint.
     */
    public static boolean tryReserveSolid(int minX, int minZ, int maxX, int maxZ) {
        // Unlike carvers, solid features may sit right against a portal box as long as they do not
        // overlap it.
        return !portalInArea(minX, minZ, maxX, maxZ) && SiftTerrainFeatureMemory.reserve(minX, minZ, maxX, maxZ);
    }
}
