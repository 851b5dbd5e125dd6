/*
 * Holds the Sift's level key and biome keys under the the_sift namespace, and groups the biomes
 * for worldgen checks. Each predicate tests a biome holder against one or more of these keys, so
 * the path strings must match the data files' names.
 */
package evvomex.thesift.world;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/** The Sift's level key and its biomes, as named in data/the_sift (dimension, dimension_type, worldgen/biome). */
public final class TheSiftDimension {
    public static final class_5321<class_1937> LEVEL_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("the_sift", "the_sift"));

    public static final class_5321<class_1959> SIFT_WASTES = biome("sift_wastes");
    public static final class_5321<class_1959> OVERGROWN_FOREST = biome("overgrown_forest");
    public static final class_5321<class_1959> OVERGROWN_CAVES = biome("overgrown_caves");
    public static final class_5321<class_1959> SIFTSLATE_CAVES = biome("siftslate_caves");
    public static final class_5321<class_1959> SOULSHALE_CAVES = biome("soulshale_caves");
    public static final class_5321<class_1959> ORGANIC_DESERT = biome("organic_desert");
    public static final class_5321<class_1959> CORAL_MEADOW = biome("coral_meadow");
    public static final class_5321<class_1959> CORAL_FOREST = biome("coral_forest");
    public static final class_5321<class_1959> CORRUPTED_SIFT = biome("corrupted_sift");
    public static final class_5321<class_1959> ICHOR_SNOWY_PEAKS = biome("ichor_snowy_peaks");
    // The biome the removed overgrown slopes and peaks now resolve to (SiftBiomeMigrationMixin).
    private static final class_5321<class_1959> OVERGROWN_CLEARING = biome("overgrown_clearing");

    private TheSiftDimension() {
    }

    private static class_5321<class_1959> biome(String path) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("the_sift", path));
    }

    /**
     * The clearing counts as overgrown, so biomes resolved to it get overgrown treatment.
     * Overgrown caves count too, so callers that want the surface only must also test isCaveBiome.
     */
    public static boolean isOvergrownBiome(class_6880<class_1959> biome) {
        return biome.method_40225(OVERGROWN_CLEARING) || biome.method_40225(OVERGROWN_FOREST)
                || biome.method_40225(OVERGROWN_CAVES);
    }

    public static boolean isOrganicDesert(class_6880<class_1959> biome) {
        return biome.method_40225(ORGANIC_DESERT);
    }

    public static boolean isCoralBiome(class_6880<class_1959> biome) {
        return biome.method_40225(CORAL_MEADOW) || biome.method_40225(CORAL_FOREST);
    }

    /** Surface biomes whose bare ground is soulshale rather than siftslate. */
    public static boolean isGrimSurfaceBiome(class_6880<class_1959> biome) {
        // Organic desert and both coral biomes: any change to those predicates changes this one
        // too.
        return isCoralBiome(biome) || isOrganicDesert(biome);
    }

    /**
     * Overgrown caves is both an overgrown biome and a cave biome.
     */
    public static boolean isCaveBiome(class_6880<class_1959> biome) {
        return biome.method_40225(OVERGROWN_CAVES) || biome.method_40225(SIFTSLATE_CAVES)
                || biome.method_40225(SOULSHALE_CAVES);
    }
}
