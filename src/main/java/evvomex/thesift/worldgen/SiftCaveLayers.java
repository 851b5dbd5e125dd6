/*
 * Derives cave rock strata from the seed. fillColumn shifts every height in a column by one smooth
 * offset made of two noise scales, then marks which shifted heights fall on a band of the 11-block
 * cycle. dryFloor is a separate threshold on two noise layers. Nothing is cached, so the results
 * depend only on the seed and the coordinates.
 */
package evvomex.thesift.worldgen;

/**
 * The rock strata of the caves. Bands one or two blocks thick repeat every 11 blocks of height;
 * they bend by up to about seven blocks over distances of a few dozen blocks, so a cave wall shows
 * wavy stripes. Lush cave floors also get dry patches from here.
 */
final class SiftCaveLayers {
    private static final int PERIOD = 11;

    private final long seed;

    SiftCaveLayers(long seed) {
        this.seed = seed;
    }

    /**
     * Fills pedestals for the column at (x, z), index i standing for y = bottom + i: the band's
     * thickness (1 or 2) inside a band, 0 between bands.
     */
    void fillColumn(int x, int z, int bottom, int[] pedestals) {
        // The bend is computed once per column, so bands tilt only between columns and never
        // within one.
        double bend = 5.0 * SiftOrganicNoise.sample(seed, x / 40.0, 0.5, z / 40.0)
                + 1.5 * SiftOrganicNoise.sample(seed ^ 0x57a7aL, x / 11.0, 2.5, z / 11.0);
        for (int i = 0; i < pedestals.length; i++) {
            // Math.floor rather than a cast keeps negative levels in the right band: level -1 goes
            // to band -1 with floorMod 10.
            int level = (int) Math.floor(bottom + i + bend);
            int band = Math.floorDiv(level, PERIOD);
            // Every third band or so is two blocks thick.
            int thickness = SiftTerrainShapeNoise.unit(seed + band * 0x9e3779b97f4a7c15L) < 0.35 ? 2 : 1;
            // Level 22 (floorMod 0) is always in a band, while level 23 (floorMod 1) is in one
            // only when its band is two thick.
            pedestals[i] = Math.floorMod(level, PERIOD) < thickness ? thickness : 0;
        }
    }

    /** True on about a third of lush cave floors, in patches some ten blocks across. */
    boolean dryFloor(int x, int z) {
        return SiftOrganicNoise.sample(seed ^ 0x64727946L, x / 9.0, 7.5, z / 9.0)
                + 0.3 * SiftOrganicNoise.sample(seed ^ 0x6c6f6f72L, x / 3.0, 1.5, z / 3.0) > 0.1;
    }
}
