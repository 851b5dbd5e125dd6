/*
 * Picks a biome for a position near blending sources, or returns null when the position lies
 * outside the transition band. sample walks every source twice through theSift$biomes. The first
 * pass feeds Nearest to find the closest sample, whose distance decides between null, that
 * sample's biome, or a blend. The second pass sums per-biome weights around a noise-warped query
 * point. limit, smooth, noise and value depend only on their arguments, so the same inputs always
 * give the same biome.
 */
package evvomex.thesift.worldgen;

import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.mixin.SiftBlendingDataInvoker;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_5742;
import net.minecraft.class_6749;
import net.minecraft.class_6880;

/** Smooth biome transitions next to blending data: within a wobbly distance of the nearest sample, the query is warped by value noise and the samples inside a 27-block radius are blended by inverse-distance weights; the heaviest biome wins. */
public final class SiftBiomeTransition {

    private static final double RANGE = 27.0;

    private SiftBiomeTransition() {
    }

    public static class_6880<class_1959> sample(Map<Long, class_6749> sources, int x, int y, int z) {
        Nearest nearest = new Nearest();
        sources.forEach((longPos, blending) -> ((SiftBlendingDataInvoker) blending).theSift$biomes(
                class_5742.method_33102(class_1923.method_8325(longPos)),
                y,
                class_5742.method_33102(class_1923.method_8332(longPos)),
                (sx, sz, biome) -> nearest.accept(x, z, sx, sz, biome)
        ));
        // limit ranges from 14 - 8.2 = 5.8 to 14 + 8.2 = 22.2 blocks, so a nearest sample 10
        // blocks away is kept only where the wobble puts the limit at 10 or more.
        double distance = Math.sqrt(nearest.distanceSquared);
        if (nearest.biome == null || distance > limit(x, z)) {
            return null; // outside the transition band
        }
        if (distance <= 2.0) {
            return nearest.biome;
        }
        // irregular wave amplitude and warp scale (blocks)
        double amplitude = 3.0 * smooth(distance / 6);
        double warpedX = x + amplitude * noise(x / 18.0 + 37.7, z / 18.0 - 21.3);
        // Different offsets keep the X and Z warps from following the same noise.
        double warpedZ = z + amplitude * noise(x / 18.0 - 71.1, z / 18.0 + 53.6);
        Map<class_6880<class_1959>, Double> weights = new HashMap<>();
        sources.forEach((longPos, blending) -> ((SiftBlendingDataInvoker) blending).theSift$biomes(
                class_5742.method_33102(class_1923.method_8325(longPos)),
                y,
                class_5742.method_33102(class_1923.method_8332(longPos)),
                (sx, sz, biome) -> {
                    double distanceSquared = (double) (x - sx) * (x - sx) + (double) (z - sz) * (z - sz);
                    // Range is measured from the unwarped query, and limit never exceeds 22.2 <
                    // 27, so the nearest sample always adds weight and weights is never empty.
                    if (distanceSquared >= RANGE * RANGE) {
                        return;
                    }
                    double dx = warpedX - sx;
                    double dz = warpedZ - sz;
                    // r is the warped squared distance plus one, so weight falls off with the
                    // fourth power of distance and stays finite at the warped point itself; for
                    // example, a warped distance of 3 and a true distance of 3 give r = 10 and
                    // weight 0.9755 / 100.
                    double r = dx * dx + dz * dz + 1.0;
                    double fade = 1.0 - distanceSquared / (RANGE * RANGE);
                    weights.merge(biome, fade * fade / (r * r), Double::sum);
                }
        ));
        // deterministic tie-break by biome key
        class_6880<class_1959> result = nearest.biome;
        // Starting below any possible weight lets the first entry always replace the nearest-biome
        // default.
        double best = -1.0;
        for (Map.Entry<class_6880<class_1959>, Double> entry : weights.entrySet()) {
            if (entry.getValue() > best || (entry.getValue() == best
                    && entry.getKey().method_40230().toString().compareTo(result.method_40230().toString()) < 0)) {
                best = entry.getValue();
                result = entry.getKey();
            }
        }
        return result;
    }

    static double limit(double x, double z) {
        // wobbly width of the transition band
        return 14.0
                + 4.0 * Math.sin(x * 0.12 + z * 0.03 + 1.7)
                + 3.0 * Math.sin(x * 0.05 + z * 0.16 - 2.3)
                + 1.2 * Math.sin(x * 0.08 - z * 0.09 + 0.8);
    }

    private static double smooth(double x) {
        // Clamped smoothstep: 0 at 0, 0.5 at 0.5, 1 at 1, with zero slope at both ends, so the
        // warp amplitude and noise blends have no kinks.
        x = Math.max(0.0, Math.min(1.0, x));
        return x * x * (3.0 - 2.0 * x);
    }

    /**
     * Value noise: it hashes the four lattice corners around the point and blends them with
     * smoothstep weights, giving a continuous result in [-1, 1).
     */
    private static double noise(double x, double z) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        double tx = smooth(x - x0);
        double tz = smooth(z - z0);
        double a = value(x0, z0);
        double b = value(x0 + 1, z0);
        double c = value(x0, z0 + 1);
        double d = value(x0 + 1, z0 + 1);
        return (a + (b - a) * tx) * (1 - tz) + (c + (d - c) * tx) * tz;
    }

    private static double value(int x, int z) {
        long hash = x * 7146057691288625177L ^ z * -7046029254386353131L ^ 0x6a09e667f3bcc909L;
        hash = (hash ^ hash >>> 30) * -4658895280553007687L;
        hash = (hash ^ hash >>> 27) * -7723592293110705685L;
        // The top 53 bits of the mixed hash times 2^-52 lie in [0, 2), so subtracting 1 gives [-1,
        // 1).
        return ((hash ^ hash >>> 31) >>> 11) * 0x1.0p-52 - 1.0;
    }

    /**
     * Tracks a running minimum one sample at a time; on equal distances it keeps the smaller X,
     * then the smaller Z, so the winner does not depend on the order in which sources are visited.
     */
    private static final class Nearest {
        private double distanceSquared = Double.POSITIVE_INFINITY;
        private class_6880<class_1959> biome;
        private int sourceX = Integer.MAX_VALUE;
        private int sourceZ = Integer.MAX_VALUE;

        private void accept(int x, int z, int sampleX, int sampleZ, class_6880<class_1959> biome) {
            double distance = (double) (x - sampleX) * (x - sampleX) + (double) (z - sampleZ) * (z - sampleZ);
            if (distance < this.distanceSquared || distance == this.distanceSquared && (sampleX < this.sourceX
                    || sampleX == this.sourceX && sampleZ < this.sourceZ)) {
                this.distanceSquared = distance;
                this.biome = biome;
                this.sourceX = sampleX;
                this.sourceZ = sampleZ;
            }
        }
    }
}
