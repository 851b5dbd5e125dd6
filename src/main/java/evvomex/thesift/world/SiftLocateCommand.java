/*
 * Answers the Sift's /locate variants. Each entry point picks a landmark id and tracker kind, then
 * checks that the caller stands in the Sift, which also initialises the landmark tracker for that
 * server. It then asks the tracker for the nearest recorded landmark within 1600 blocks and hands
 * the result to report, which sends the success or not-found message. The main portal is answered
 * from SiftPortalStructure's saved box instead of the tracker.
 */
package evvomex.thesift.world;

import java.util.Optional;

import evvomex.thesift.worldgen.SiftLandmarkTracker;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Answers /locate for the Sift's landmarks from the positions recorded when they were placed, the
 * way the vanilla command answers: coordinates and horizontal distance, or a not-found error.
 */
public final class SiftLocateCommand {
    /** The vanilla structure search reaches 100 chunks from the source. */
    private static final int RADIUS = 100 * 16;

    private SiftLocateCommand() {
    }

    public static int locateAbandonedPortal(class_2168 source, String biome) {
        class_3218 level = source.method_9225();
        // Portals recorded before they were sorted by biome are indexed first, so they are found too.
        if (inSift(level)) SiftPortalVariants.indexLegacyAbandoned(level);
        // The shown id and the searched kind both come from the same biome string.
        return locate(source, SiftPortalVariants.abandonedLocateId(biome), SiftPortalVariants.abandonedKind(biome));
    }

    public static int locateAbandonedPortal(class_2168 source) {
        return locate(source, "the_sift:abandoned_main_portal", SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL);
    }

    public static int locateSoulshaleShelter(class_2168 source) {
        return locate(source, "the_sift:soulshale_shelter", SiftLandmarkTracker.Kind.SOULSHALE_SHELTER);
    }

    public static int locateMainPortal(class_2168 source) {
        class_3218 level = source.method_9225();
        // Outside the Sift the main portal is reported not found. Inside, its position is the
        // built portal's centre, or the bare site before the first arrival builds it.
        return report(source, "the_sift:main_portal",
                inSift(level) ? Optional.of(SiftPortalStructure.position(level.method_8503())) : Optional.empty());
    }

    private static int locate(class_2168 source, String id, SiftLandmarkTracker.Kind kind) {
        class_3218 level = source.method_9225();
        // The recorded landmarks are Sift positions: other dimensions have none.
        if (!inSift(level)) return report(source, id, Optional.empty());
        // The search starts from the block holding the caller's position and reaches RADIUS
        // blocks.
        return report(source, id, SiftLandmarkTracker.nearestOther(kind,
                class_2338.method_49638(source.method_9222()), RADIUS, null));
    }

    /**
     * Has a side effect: for a Sift level it initialises the landmark tracker, so callers test it
     * before reading any landmark.
     */
    private static boolean inSift(class_3218 level) {
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) return false;
        SiftLandmarkTracker.initialize(level.method_8503());
        return true;
    }

    /** Returns the whole horizontal distance in blocks, or 0 with an error when nothing was found. */
    private static int report(class_2168 source, String id, Optional<class_2338> found) {
        if (found.isEmpty()) {
            source.method_9213(class_2561.method_43469("commands.locate.structure.not_found", id));
            return 0;
        }
        class_2338 pos = found.get();
        class_2338 origin = class_2338.method_49638(source.method_9222());
        // Only x and z count. From (0, 64, 0) to a landmark at (30, 10, 40) the distance is
        // sqrt(900 + 1600) = 50, and a fractional 49.9 is floored to 49.
        double dx = pos.method_10263() - origin.method_10263();
        double dz = pos.method_10260() - origin.method_10260();
        int distance = class_3532.method_15357(Math.sqrt(dx * dx + dz * dz));
        // The reply shows "~" in place of the y coordinate.
        source.method_9226(() -> class_2561.method_43469("commands.locate.structure.success", id,
                class_2561.method_43469("chat.coordinates", pos.method_10263(), "~", pos.method_10260()), distance), false);
        // The distance becomes the command's result. A landmark in the caller's own column also
        // returns 0, the same value as not found.
        return distance;
    }
}
