/*
 * Builds each region's ravine on first use as a polyline of 33 points (x, z, radius) and caches it
 * per region. sampleWithLining scans the nine regions around a column and keeps the segment whose
 * edge lies nearest. Cut.floorY then combines that result with a bank height, found by
 * findBasalBank or BankSampler, to give the bed height. The cache is a plain HashMap that fills as
 * regions are asked for.
 */
package evvomex.thesift.worldgen;

import java.util.HashMap;
import java.util.Map;

/**
 * The course of the ichor ravines: at most one per 192-block region, a meandering channel 90 to
 * 170 blocks long whose radius swells and tapers at both ends, with a three-block lining around
 * it. Everything comes from the seed, so every chunk sees the same ravines.
 */
final class SiftIchorRavineShape {
    private static final int REGION = 192;
    private static final int SEGMENTS = 32;
    private static final double LINING = 3.0;

    private final long seed;
    /** Centre line points (x, z, radius) per region, or an empty array for a region without one. */
    private final Map<Long, double[]> ravines = new HashMap<>();

    SiftIchorRavineShape(long seed) {
        this.seed = seed;
    }

    /**
     * How (x, z) lies against the nearest ravine: inside it or within the lining around it. Null
     * when no ravine comes that close.
     */
    Cut sampleWithLining(int x, int z) {
        int regionX = Math.floorDiv(x, REGION), regionZ = Math.floorDiv(z, REGION);
        Cut best = null;
        // A ravine starts in the middle of its region and runs at most 85 blocks from that point,
        // so only the region itself and its neighbours can reach (x, z).
        for (int rx = regionX - 1; rx <= regionX + 1; rx++) for (int rz = regionZ - 1; rz <= regionZ + 1; rz++) {
            double[] line = ravine(rx, rz);
            // Steps one point (three doubles) at a time and pairs it with the next; the i + 3
            // bound also makes the empty array of a region without a ravine yield nothing.
            for (int i = 0; i + 3 < line.length; i += 3) {
                // Nearest point on the segment to (x, z); the radius is interpolated along it.
                double ax = line[i], az = line[i + 1], bx = line[i + 3], bz = line[i + 4];
                double lengthSq = (bx - ax) * (bx - ax) + (bz - az) * (bz - az);
                // t is the projection onto the segment, clamped to 0 to 1, and the column is
                // measured from its centre, hence + 0.5. A zero-length segment uses its start
                // point.
                double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, ((x + 0.5 - ax) * (bx - ax) + (z + 0.5 - az) * (bz - az)) / lengthSq));
                double distance = Math.hypot(x + 0.5 - (ax + (bx - ax) * t), z + 0.5 - (az + (bz - az) * t));
                double radius = line[i + 2] + (line[i + 5] - line[i + 2]) * t;
                // Ranks by distance past the edge rather than from the centre, so a wide channel
                // can win over a nearer narrow one: distance 5 with radius 4 (1 past) beats
                // distance 3 with radius 1 (2 past).
                if (distance < radius + LINING && (best == null || distance - radius < best.distance() - best.radius())) {
                    // The bed height is 33 plus a rounded noise term scaled by 3; segment index
                    // and t vary the noise input along the line, and the region numbers vary it
                    // between ravines.
                    int bottom = 33 + (int) Math.round(3 * SiftTerrainShapeNoise.noise(seed ^ 0x4a1e5L, rx * 7919 + rz * 104729 + i / 3 + t, 6.0));
                    best = new Cut(distance, radius, bottom);
                }
            }
        }
        return best;
    }

    private double[] ravine(int regionX, int regionZ) {
        // The key packs regionX into the high 32 bits and regionZ into the low 32; the mask stops
        // a negative regionZ from filling the high bits with ones.
        return ravines.computeIfAbsent((long) regionX << 32 | regionZ & 0xffffffffL, key -> {
            long salt = SiftTerrainShapeNoise.hash(seed ^ regionX * 0x3c6ef372fe94f82bL ^ regionZ * 0x1f83d9abfb41bd6bL);
            // A region that rolls above 0.45 gets an empty array, which is cached like any other
            // result.
            if (SiftTerrainShapeNoise.unit(salt) > 0.45) return new double[0];
            double startX = regionX * REGION + 48 + 96 * SiftTerrainShapeNoise.unit(salt + 1L);
            double startZ = regionZ * REGION + 48 + 96 * SiftTerrainShapeNoise.unit(salt + 2L);
            double heading = SiftTerrainShapeNoise.unit(salt + 3L) * Math.PI * 2.0;
            double length = 90 + 80 * SiftTerrainShapeNoise.unit(salt + 4L);
            double width = 4.0 + 2.5 * SiftTerrainShapeNoise.unit(salt + 5L);
            // The middle of the line is the start point, so the ravine runs length / 2 either way.
            double[] line = new double[(SEGMENTS + 1) * 3];
            double x = startX - Math.cos(heading) * length / 2, z = startZ - Math.sin(heading) * length / 2;
            for (int step = 0; step <= SEGMENTS; step++) {
                double progress = step / (double) SEGMENTS;
                line[step * 3] = x;
                line[step * 3 + 1] = z;
                // Full width in the middle, tapering to a point at either end, swelling with noise.
                line[step * 3 + 2] = Math.max(0.0, width * Math.sqrt(Math.sin(progress * Math.PI))
                        * (1.0 + 0.25 * SiftTerrainShapeNoise.noise(salt + 6L, step, 4.0)));
                // Each turn is taken from the base heading plus noise rather than from the
                // previous turn, so the course wanders without drifting off.
                double turn = heading + 0.7 * SiftTerrainShapeNoise.noise(salt + 7L, step, 6.0);
                // Each of the 32 steps advances length / 32; a length of 128 gives 4-block steps.
                x += Math.cos(turn) * length / SEGMENTS;
                z += Math.sin(turn) * length / SEGMENTS;
            }
            return line;
        });
    }

    /**
     * The highest ground under (x, z) that rests on at least six blocks of ground, so a thin shelf
     * over a cave is passed over. Integer.MIN_VALUE when the column cannot be read or has none.
     */
    static int findBasalBank(SiftStrataSupportShape.Terrain terrain, int x, int z) {
        if (!terrain.canSample(x, z)) return Integer.MIN_VALUE;
        int top = terrain.surfaceY(x, z);
        // Scans at most 96 blocks below the surface and never at y 6 or lower.
        for (int y = top; y >= top - 96 && y > 6; y--) {
            int depth = 0;
            while (depth < 6 && terrain.ground(x, y - depth, z)) depth++;
            if (depth == 6) return y;
            // Skip the shelf just measured.
            y -= depth;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Where a ravine meets (x, z). distance is from the centre line; inside radius the ravine cuts
     * down, between radius and radius + 3 lies the lining.
     */
    record Cut(double distance, double radius, int bottom) {
        /** The bed for a column whose bank is at bank: deepest mid-channel, rising steeply to the bank at the edge. */
        int floorY(int bank) {
            // Outside the channel, or where the bank is no higher than the bed, the column keeps
            // its bank.
            if (distance >= radius || bank <= bottom) return bank;
            // The profile is cubic: with bank 60 and bottom 33, halfway out (0.5) gives 33 +
            // round(27 × 0.125) = 36, so the bed stays low and rises sharply near the edge.
            return bottom + (int) Math.round((bank - bottom) * Math.pow(distance / radius, 3.0));
        }
    }

    /** Reads ravine banks: the basal bank, refused where it or the rock under it is protected. */
    static final class BankSampler {
        private final SiftStrataSupportShape.Terrain terrain;

        BankSampler(SiftStrataSupportShape.Terrain terrain) {
            this.terrain = terrain;
        }

        int find(int x, int z) {
            int bank = findBasalBank(terrain, x, z);
            // A protected bank returns the same MIN_VALUE as a missing one, so callers check a
            // single value.
            return bank == Integer.MIN_VALUE || terrain.protectedRock(x, bank, z) || terrain.protectedRock(x, bank - 1, z)
                    ? Integer.MIN_VALUE : bank;
        }
    }
}
