/*
 * Places and remembers the Sift's main portal. The saved data under the_sift:main_portal holds the
 * built portal's box as six ints plus an arrival point; until the first build it has no Box, so
 * position and the reservation fall back to the fixed site. arrival builds on demand: it picks the
 * template for the site's biome, loads the chunks it covers and places it on the ground. It then
 * reserves its box with the placement guard, finds the spot beside the lowest portal block and
 * saves both. restoreReservation registers the reservation again from saved data, since the
 * guard's reservations last one server run.
 */
package evvomex.thesift.world;

import java.util.Comparator;
import java.util.Optional;

import evvomex.thesift.TheSiftMod;
import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.worldgen.SiftFeaturePlacementGuard;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.server.MinecraftServer;

/**
 * The Sift's main portal, where travellers from the overworld arrive. It is built from its biome's
 * template (SiftPortalVariants.main) at a fixed site on the first arrival; its box and arrival spot
 * are saved with the world. Worldgen keeps off the site from the start.
 */
public final class SiftPortalStructure {
    private static final class_2960 KEY = class_2960.method_60655("the_sift", "main_portal");
    private static final class_2338 SITE = class_2338.field_10980;
    /** Before the portal stands, the whole column square this far around the site is kept free. */
    private static final int RESERVED_RADIUS = 24;
    /** The build range of the Sift's dimension type (data/the_sift/dimension_type/the_sift.json). */
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;

    private SiftPortalStructure() {
    }

    /** Reserves the built portal's box, or the site while it is not built yet, for this server run. */
    public static void restoreReservation(MinecraftServer server) {
        int[] box = server.method_22827().method_22546(KEY).method_10561("Box");
        // A Box array that is not six long means no portal yet. The reservation is then the 49 by
        // 49 column square from site-24 to site+24, running from y -64 to 319.
        SiftFeaturePlacementGuard.reservePortal(box.length == 6
                ? new class_3341(box[0], box[1], box[2], box[3], box[4], box[5])
                : new class_3341(SITE.method_10263() - RESERVED_RADIUS, MIN_Y, SITE.method_10260() - RESERVED_RADIUS,
                        SITE.method_10263() + RESERVED_RADIUS, MAX_Y, SITE.method_10260() + RESERVED_RADIUS));
    }

    /** The centre of the built portal, or the site while it is not built. */
    static class_2338 position(MinecraftServer server) {
        int[] box = server.method_22827().method_22546(KEY).method_10561("Box");
        return box.length == 6 ? new class_3341(box[0], box[1], box[2], box[3], box[4], box[5]).method_22874() : SITE;
    }

    /**
     * Where an arrival from the overworld is aimed: beside the main portal, which is built first if
     * it is not. Without a template for the site's biome there is no portal, and the aim is the
     * ground at the site.
     */
    static class_243 arrival(class_3218 level) {
        class_2487 data = level.method_8503().method_22827().method_22546(KEY);
        // A Box means the portal is built, and the arrival fields were saved with it. Otherwise
        // build is tried; on success it has filled this same data object, so the reads below see
        // the new values.
        if (data.method_10545("Box") || build(level, data)) {
            return new class_243(data.method_10574("ArrivalX"), data.method_10574("ArrivalY"), data.method_10574("ArrivalZ"));
        }
        // When build fails, the aim is the centre of the site's block column at the height top
        // reports; nothing is saved, so the next arrival tries to build again.
        return new class_243(SITE.method_10263() + 0.5, top(level, SITE.method_10263(), SITE.method_10260()),
                SITE.method_10260() + 0.5);
    }

    private static boolean build(class_3218 level, class_2487 data) {
        // A biome without a registry key falls back to the sift_wastes template name.
        String biome = level.method_23753(SITE).method_40230()
                .map(key -> key.method_29177().method_12832()).orElse("sift_wastes");
        class_2960 id = SiftPortalVariants.main(biome);
        Optional<class_3499> template = level.method_14183().method_15094(id);
        if (template.isEmpty()) {
            TheSiftMod.LOGGER.warn("Missing main portal template {}", id);
            return false;
        }
        int sizeX = template.get().method_15160().method_10263();
        int sizeZ = template.get().method_15160().method_10260();
        // The template is centred on the site. A 7-wide template spans site-3 to site+3; an 8-wide
        // one spans site-4 to site+3.
        int minX = SITE.method_10263() - sizeX / 2;
        int minZ = SITE.method_10260() - sizeZ / 2;
        // Shifting by 4 turns block coordinates into chunk coordinates, so every chunk the
        // footprint overlaps is loaded before placement.
        for (int cx = minX >> 4; cx <= (minX + sizeX - 1) >> 4; cx++) {
            for (int cz = minZ >> 4; cz <= (minZ + sizeZ - 1) >> 4; cz++) level.method_8497(cx, cz);
        }
        // The template's floor sits on the ground at the site.
        class_2338 corner = new class_2338(minX, top(level, SITE.method_10263(), SITE.method_10260()), minZ);
        class_3492 settings = new class_3492();
        // Default settings mean no rotation or mirror, and the box below is computed with the same
        // settings and corner, so it matches what was placed.
        template.get().method_15172(level, corner, corner, settings, level.method_8409(), 2);
        class_3341 box = template.get().method_16187(settings, corner);
        // The real box is reserved at once, not only after a restart; the saved Box lets
        // restoreReservation do the same in later runs.
        SiftFeaturePlacementGuard.reservePortal(box);

        class_2338 center = box.method_22874();
        // Half the largest extent plus one. Extents of 9, 11 and 6 give 11 / 2 + 1 = 6, so the
        // search from the centre reaches the whole box.
        int radius = Math.max(box.method_35414(), Math.max(box.method_35419() - box.method_35416(),
                box.method_35420() - box.method_35417())) / 2 + 1;
        // The lowest portal block nearest the centre; the arrival stands one block in front of it.
        class_243 arrival = LoadedBlockSearch.find(level, center, radius, SiftPortalBlock::isActivePortal)
                .flatMap(found -> found.stream().min(Comparator.comparingInt(class_2338::method_10264)
                        .thenComparingDouble(pos -> pos.method_10262(center))))
                .map(pos -> {
                    // The arrival moves across the portal's plane. For an X-axis portal x stays at
                    // the block centre (+0.5) and z moves one block out (+1.5); for the other axis
                    // it is the reverse. The portal block's y is kept.
                    boolean alongX = level.method_8320(pos).method_11654(SiftPortalBlock.AXIS) == class_2350.class_2351.field_11048;
                    return new class_243(pos.method_10263() + (alongX ? 0.5 : 1.5), pos.method_10264(),
                            pos.method_10260() + (alongX ? 1.5 : 0.5));
                })
                .orElse(new class_243(center.method_10263() + 0.5, corner.method_10264(), center.method_10260() + 0.5));

        // Box and ArrivalX/Y/Z are written together and stored back, so later calls take the built
        // branch and never rebuild.
        data.method_10539("Box", new int[]{box.method_35415(), box.method_35416(), box.method_35417(),
                box.method_35418(), box.method_35419(), box.method_35420()});
        data.method_10549("ArrivalX", arrival.field_1352);
        data.method_10549("ArrivalY", arrival.field_1351);
        data.method_10549("ArrivalZ", arrival.field_1350);
        level.method_8503().method_22827().method_22547(KEY, data);
        return true;
    }

    private static int top(class_3218 level, int x, int z) {
        // The column's chunk is loaded first, so the heightmap is read from a loaded chunk.
        level.method_8497(x >> 4, z >> 4);
        return level.method_8624(class_2902.class_2903.field_13203, x, z);
    }
}
