/*
 * Pure numeric helpers for terrain shapes: hash scrambles a long, unit turns a hash into a double
 * in [0, 1), and noise blends two unit values per lattice cell.
 */
package evvomex.thesift.worldgen;

/**
 * Seeded hashing and one-dimensional value noise for terrain shapes. Everything is a pure function
 * of its arguments, so chunks generated in any order agree.
 */
final class SiftTerrainShapeNoise {
    private SiftTerrainShapeNoise() {}

    /** Scrambles all 64 bits; neighbouring inputs give unrelated outputs. */
    static long hash(long value) {
        // An add, two rounds of xor-shift and multiply by an odd constant, and a final xor-shift
        // are each invertible, so distinct inputs always give distinct outputs.
        value += 0x9e3779b97f4a7c15L;
        value = (value ^ value >>> 30) * 0xbf58476d1ce4e5b9L;
        value = (value ^ value >>> 27) * 0x94d049bb133111ebL;
        return value ^ value >>> 31;
    }

    /** A uniform value in [0, 1) from the top 53 bits of the hash. */
    static double unit(long salt) {
        // 53 bits fit a double's mantissa exactly, so every result is a multiple of 2^-53 and
        // always below 1.
        return (hash(salt) >>> 11) * 0x1.0p-53;
    }

    /**
     * Smooth noise in [-1, 1] along one axis: random values on the lattice every scale blocks,
     * blended with a smoothstep, so features scale blocks apart are unrelated.
     */
    static double noise(long seed, double coordinate, double scale) {
        double t = coordinate / scale;
        // Math.floor, so a negative coordinate takes the cell below it.
        long cell = (long) Math.floor(t);
        double f = t - cell;
        double a = unit(seed + cell * 0x632be59bd9b4e019L) * 2.0 - 1.0;
        double b = unit(seed + (cell + 1) * 0x632be59bd9b4e019L) * 2.0 - 1.0;
        // The smoothstep weight is 0.5 at f 0.5, so the midpoint of a cell gives the average of
        // its two lattice values.
        return a + (b - a) * f * f * (3.0 - 2.0 * f);
    }
}
