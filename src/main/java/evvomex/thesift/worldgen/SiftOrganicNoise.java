/*
 * Three-dimensional gradient noise. sample finds the unit cell holding the point and dots each of
 * its eight corners' gradients with the offset from that corner to the point. It then blends those
 * values along x, then y, then z, weighted by the faded fractions. Corner gradients come from
 * SiftTerrainShapeNoise.hash of the seed and the corner's coordinates, so a result depends only on
 * the arguments.
 */
package evvomex.thesift.worldgen;

/**
 * Seeded three-dimensional gradient noise, roughly in [-1, 1] with mean 0, for rounded organic
 * shapes: each lattice corner gets a hashed unit gradient and corners blend with a quintic fade.
 */
final class SiftOrganicNoise {
    private SiftOrganicNoise() {}

    static double sample(long seed, double x, double y, double z) {
        // Math.floor and not a cast, so -0.5 falls in cell -1 with a fraction of 0.5 rather than
        // in cell 0.
        int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y), z0 = (int) Math.floor(z);
        double fx = x - x0, fy = y - y0, fz = z - z0;
        double u = fade(fx), v = fade(fy), w = fade(fz);
        double x00 = lerp(u, corner(seed, x0, y0, z0, fx, fy, fz), corner(seed, x0 + 1, y0, z0, fx - 1, fy, fz));
        double x10 = lerp(u, corner(seed, x0, y0 + 1, z0, fx, fy - 1, fz), corner(seed, x0 + 1, y0 + 1, z0, fx - 1, fy - 1, fz));
        double x01 = lerp(u, corner(seed, x0, y0, z0 + 1, fx, fy, fz - 1), corner(seed, x0 + 1, y0, z0 + 1, fx - 1, fy, fz - 1));
        double x11 = lerp(u, corner(seed, x0, y0 + 1, z0 + 1, fx, fy - 1, fz - 1), corner(seed, x0 + 1, y0 + 1, z0 + 1, fx - 1, fy - 1, fz - 1));
        // A unit gradient reaches at most about 0.87 in the middle of a cell; scale that up to 1.
        return Math.max(-1.0, Math.min(1.0, lerp(w, lerp(v, x00, x10), lerp(v, x01, x11)) * 1.15));
    }

    // Dot product of the corner's gradient with the offset from that corner.
    private static double corner(long seed, int x, int y, int z, double dx, double dy, double dz) {
        // Each axis has its own multiplier before the XOR, so the three coordinates do not enter
        // the hash the same way.
        long h = SiftTerrainShapeNoise.hash(seed ^ x * 0x9e3779b97f4a7c15L ^ y * 0xc2b2ae3d27d4eb4fL ^ z * 0x165667b19e3779f9L);
        // Uniform direction on the sphere: height from one half of the hash, angle from the other.
        double gy = ((h >>> 32) * 0x1.0p-32) * 2.0 - 1.0;
        double angle = (h & 0xffffffffL) * 0x1.0p-32 * Math.PI * 2.0;
        double ring = Math.sqrt(1.0 - gy * gy);
        return ring * Math.cos(angle) * dx + gy * dy + ring * Math.sin(angle) * dz;
    }

    private static double fade(double t) {
        // The quintic 6t^5 - 15t^4 + 10t^3 is 0 at t 0, 0.5 at t 0.5 and 1 at t 1. Its first and
        // second derivatives are zero at both ends, so neighbouring cells join without creases.
        return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
    }

    private static double lerp(double t, double a, double b) {
        return a + (b - a) * t;
    }
}
