/*
 * Builds the structure template ids and landmark kinds for main and abandoned portals from a biome
 * path, and turns any unlisted biome into "sift_wastes" through biome(). The id builders and the
 * template-path parser share that fallback, while abandonedLocateBiome returns null for an
 * unlisted biome. indexLegacyAbandoned gives each untyped abandoned-portal landmark a
 * biome-specific kind by sampling the biome at its recorded position.
 */
package evvomex.thesift.world;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import evvomex.thesift.worldgen.SiftLandmarkTracker;

import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

public final class SiftPortalVariants {

    private static final Set<String> BIOMES = Set.of(
            "sift_wastes", "overgrown_clearing", "overgrown_forest", "ichor_snowy_peaks",
            "siftslate_caves", "overgrown_caves", "soulshale_caves", "organic_desert",
            "coral_meadow", "coral_forest", "corrupted_sift"
    );
    /**
     * Variant numbers are not contiguous, so callers pass an index into this array and not the
     * number itself.
     */
    private static final int[] ABANDONED_VARIANTS = {1, 3, 4, 7, 8, 9, 10};
    /**
     * The biome argument is ignored, so every biome has the same seven variants.
     */
    public static int abandonedCount(String biome) {
        return ABANDONED_VARIANTS.length;
    }
    private SiftPortalVariants() {
    }

    /**
     * Any path outside BIOMES, for example "plains", becomes "sift_wastes".
     */
    public static String biome(String path) {
        return BIOMES.contains(path) ? path : "sift_wastes";
    }

    public static class_2960 main(String biome) {
        return id("main_portal_" + biome(biome));
    }

    public static class_2960 abandoned(String biome, int variant) {
        // floorMod wraps any int, negatives included: variant 2 gives number 4, variant 7 wraps to
        // number 1, and variant -1 gives number 10.
        return id("abandoned_portal_" + biome(biome) + "_" + ABANDONED_VARIANTS[Math.floorMod(variant, ABANDONED_VARIANTS.length)]);
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("the_sift", path);
    }

    public static List<String> abandonedBiomes() {
        return List.of("sift_wastes", "overgrown_clearing", "overgrown_forest",
                "ichor_snowy_peaks", "siftslate_caves", "overgrown_caves", "soulshale_caves",
                "organic_desert", "coral_meadow", "coral_forest", "corrupted_sift");
    }

    public static SiftLandmarkTracker.Kind abandonedKind(String biome) {
        // valueOf throws if the enum has no matching constant, and biome() keeps the suffix within
        // BIOMES.
        return SiftLandmarkTracker.Kind.valueOf("ABANDONED_PORTAL_" + biome(biome).toUpperCase(Locale.ROOT));
    }

    public static String abandonedLocateId(String biome) {
        return "the_sift:abandoned_main_portal_" + biome(biome);
    }

    public static String abandonedLocateBiome(String id) {
        String prefix = "the_sift:abandoned_main_portal_";
        // Unlike biome(), this rejects a foreign prefix or an unlisted biome by returning null
        // instead of falling back.
        if (!id.startsWith(prefix)) return null;
        String biome = id.substring(prefix.length());
        return BIOMES.contains(biome) ? biome : null;
    }

    public static String abandonedTemplateBiome(String path) {
        // Drops the prefix and the trailing variant suffix, so "abandoned_portal_coral_forest_4"
        // gives "coral_forest". substring throws if there is no underscore after the prefix.
        return biome(path.substring("abandoned_portal_".length(), path.lastIndexOf('_')));
    }

    public static void indexLegacyAbandoned(class_3218 level) {
        class_7138 chunkRandom = level.method_14178().method_41248();
        class_1966 source = level.method_14178().method_12129().method_12098();
        for (class_2338 pos : SiftLandmarkTracker.snapshot(SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL)) {
            boolean indexed = false;
            for (String biome : BIOMES) {
                if (SiftLandmarkTracker.hasRecorded(abandonedKind(biome), pos)) {
                    indexed = true;
                    break;
                }
            }
            // Positions already recorded under some biome kind are skipped, so running this again
            // records nothing new.
            if (indexed) continue;
            // Biome lookups use quarter-block coordinates
            class_6880<class_1959> biome = source.method_38109(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2, chunkRandom.method_42371());
            // orElseThrow fails on a biome holder with no registry key, and any non-Sift biome
            // path becomes the sift_wastes kind.
            String path = biome.method_40230().orElseThrow().method_29177().method_12832();
            SiftLandmarkTracker.record(abandonedKind(path), pos);
        }
    }
}
