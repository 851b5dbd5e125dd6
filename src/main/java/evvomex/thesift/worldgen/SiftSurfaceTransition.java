/*
 * Blends the terrain of new chunks into nearby legacy chunks in the Sift dimension. profile scans
 * a 15×15 chunk square for legacy chunks and builds a five-value record per column: legacy height,
 * seam distance, nearest legacy column and a smoothed edge height. It caches that record in the
 * chunk's SiftChunkGenerationAccess data. apply uses the profile to stretch or shift each column
 * within RANGE of a seam toward a bicubic fit of the generator's surface, then rebuilds two
 * heightmaps and stamps REVISION so the pass runs once. protects reads the same cached profile to
 * decide whether a block edit near a seam should be refused.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_3754;

public final class SiftSurfaceTransition {
    public static final String REVISION_TAG = "the_sift:surface_transition";
    public static final int REVISION = 2;
    /**
     * Seven chunks, or 112 blocks: the reach of both the sample weighting and the reshaping.
     */
    private static final double RANGE = 7 * 16.0;
    /**
     * Doubles stored per column, so a full profile holds 16 * 16 * 5 = 1280 values.
     */
    private static final int STRIDE = 5;

    private SiftSurfaceTransition() {}

    // Per column: legacy surface height, distance to the nearest legacy chunk, nearest legacy x and z, blended edge height.
    public static double[] profile(class_3233 level, class_2791 chunk) {
        SiftChunkGenerationAccess data = SiftTerrainUpgrade.data(chunk);
        // An empty array is cached as well, so chunks with no legacy neighbour skip the 15×15 scan
        // on later calls.
        double[] cached = data.theSift$edgeProfile();
        if (cached != null) return cached;

        int cx = chunk.method_12004().field_9181;
        int cz = chunk.method_12004().field_9180;
        List<class_2791> old = new ArrayList<>();
        // Only positions for which method_8393 is true are fetched, so legacy chunks outside the
        // region are never seen.
        for (int dz = -7; dz <= 7; dz++) for (int dx = -7; dx <= 7; dx++) {
            if (level.method_8393(cx + dx, cz + dz)) {
                class_2791 candidate = level.method_8392(cx + dx, cz + dz);
                if (SiftTerrainUpgrade.legacy(candidate)
                        && candidate.method_12009().method_12165(class_2806.field_12795))
                    old.add(candidate);
            }
        }
        if (old.isEmpty()) { data.theSift$edgeProfile(new double[0]); return data.theSift$edgeProfile(); }

        double[] result = new double[16 * 16 * STRIDE];
        Map<Long, Integer> heights = new HashMap<>();
        List<Sample> samples = new ArrayList<>();
        Map<Long, Boolean> sampled = new HashMap<>();
        // Samples come only from border faces of legacy chunks whose neighbour on that side is
        // available and not legacy, so they lie along the actual seam.
        for (class_2791 source : old) for (int[] face : new int[][]{{-1,0},{1,0},{0,-1},{0,1}}) {
            int sx = source.method_12004().method_8326() >> 4, sz = source.method_12004().method_8328() >> 4;
            if (!level.method_8393(sx + face[0], sz + face[1])
                    || SiftTerrainUpgrade.legacy(level.method_8392(sx + face[0], sz + face[1]))) continue;
            for (int step = 0; step < 16; step++) {
                // Face (-1,0) takes x = min x and walks z over 0..15, while (0,1) takes z = min z
                // + 15 and walks x; corners shared by two faces are deduplicated through sampled.
                int px = source.method_12004().method_8326() + (face[0] < 0 ? 0 : face[0] > 0 ? 15 : step);
                int pz = source.method_12004().method_8328() + (face[1] < 0 ? 0 : face[1] > 0 ? 15 : step);
                if (sampled.putIfAbsent(key(px, pz), true) == null)
                    samples.add(new Sample(px, pz, height(source, px, pz, heights)));
            }
        }

        for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
            // OR equals addition here because cx << 4 has zero low bits, even when negative: -16 |
            // 5 = -11.
            int wx = cx << 4 | x, wz = cz << 4 | z, index = (z * 16 + x) * STRIDE;
            class_2791 nearest = null;
            int qx = 0, qz = 0; double best = Double.POSITIVE_INFINITY;
            for (class_2791 candidate : old) {
                // Clamping the column into the candidate's 16×16 span gives its closest legacy
                // column; a column inside the chunk clamps to itself and scores zero.
                int nx = Math.max(candidate.method_12004().method_8326(), Math.min(candidate.method_12004().method_8326() + 15, wx));
                int nz = Math.max(candidate.method_12004().method_8328(), Math.min(candidate.method_12004().method_8328() + 15, wz));
                double d = (double)(wx - nx) * (wx - nx) + (double)(wz - nz) * (wz - nz);
                if (d < best) { best = d; nearest = candidate; qx = nx; qz = nz; }
            }
            // Subtracting one makes a column directly beside a legacy chunk count as distance 0; a
            // diagonal neighbour gets about 0.414.
            double length = Math.sqrt(best), distance = Math.max(0.0, length - 1.0);
            int height = height(nearest, qx, qz, heights);
            double weighted = 0.0, total = 0.0;
            for (Sample sample : samples) {
                double r2 = (double)(wx - sample.x()) * (wx - sample.x()) + (double)(wz - sample.z()) * (wz - sample.z());
                if (r2 > RANGE * RANGE) continue;
                // Inverse-square-distance weighting tapered to zero at RANGE: a sample at r2 = 16
                // weighs (1 - 16/12544)² / 256.
                double falloff = 1.0 - r2 / (RANGE * RANGE), weight = falloff * falloff / (r2 * r2);
                weighted += sample.height() * weight; total += weight;
            }
            // Seam columns, and columns with no sample in range, keep the nearest legacy height
            // unblended.
            double broad = distance < 1e-6 || total == 0.0 ? height : weighted / total;
            result[index] = height;
            result[index + 1] = distance;
            result[index + 2] = qx;
            result[index + 3] = qz;
            result[index + 4] = broad;
        }
        data.theSift$edgeProfile(result);
        return result;
    }

    private record Sample(int x, int z, int height) {}

    private static int height(class_2791 chunk, int x, int z, Map<Long, Integer> cache) {
        // Memoises surface lookups per world column, shared by the seam samples and the
        // nearest-column lookups.
        return cache.computeIfAbsent(key(x, z), k -> SiftTerrainUpgrade.surface(chunk, x, z));
    }

    /**
     * x fills the high 32 bits and z the low 32; masking z stops a negative z from sign-extending
     * over x, so (1, -1) becomes 0x1_FFFFFFFF.
     */
    private static long key(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFF_FFFFL); }

    private static double smooth(double t) {
        t = Math.max(0.0, Math.min(1.0, t));
        // Smoothstep on t clamped to [0,1]: 0.25 maps to 0.15625 and 0.5 to 0.5.
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * Catmull-Rom interpolation between b and c: t = 0 returns b and t = 1 returns c, with a and d
     * shaping the slopes.
     */
    private static double cubic(double a, double b, double c, double d, double t) {
        return b + 0.5 * t * (c - a + t * (2.0 * a - 5.0 * b + 4.0 * c - d
                + t * (3.0 * (b - c) + d - a)));
    }

    private static double rawSurface(class_3233 level, class_3754 generator,
                                     int x, int z, Map<Long, Integer> cache) {
        // floorDiv keeps the cell correct for negative x: x = -1 gives gx = -1 and tx = 15/16.
        int gx = Math.floorDiv(x, 16), gz = Math.floorDiv(z, 16);
        double tx = (x - gx * 16) / 16.0, tz = (z - gz * 16) / 16.0;
        double[] rows = new double[4];
        for (int dz = -1; dz <= 2; dz++) {
            double[] values = new double[4];
            for (int dx = -1; dx <= 2; dx++) {
                int px = (gx + dx) * 16, pz = (gz + dz) * 16;
                // Generator heights are taken at 16-block grid points only and cached by grid
                // position, so neighbouring columns in one apply call share them.
                values[dx + 1] = cache.computeIfAbsent(key(px, pz), k -> generator.method_16397(px, pz,
                        class_2902.class_2903.field_13194, level.method_8410(),
                        level.method_8410().method_14178().method_41248()) - 1);
            }
            rows[dz + 1] = cubic(values[0], values[1], values[2], values[3], tx);
        }
        return Math.max(8.0, Math.min(250.0, cubic(rows[0], rows[1], rows[2], rows[3], tz)));
    }

    public static void apply(class_3233 level, class_2791 chunk, class_2794 generator) {
        if (!level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)) return;
        if (SiftTerrainUpgrade.legacy(chunk)) return;
        if (!(generator instanceof class_3754 noise)) return;
        // Returns if the revision is already set, the chunk already reaches the status checked
        // here, or its method_12021 collection is not empty.
        if (SiftTerrainUpgrade.data(chunk).theSift$surfaceRevision() > 0
                || chunk.method_12009().method_12165(class_2806.field_12795)
                || !chunk.method_12021().isEmpty()) return;
        double[] edge = profile(level, chunk);
        if (edge.length == 0) return;

        Map<Long, Integer> raw = new HashMap<>();
        class_2338.class_2339 pos = new class_2338.class_2339();
        class_2680[] original = new class_2680[256];
        for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
            int index = (z * 16 + x) * STRIDE;
            int wx = chunk.method_12004().method_8326() + x, wz = chunk.method_12004().method_8328() + z;
            double distance = edge[index + 1];
            // Columns RANGE or more from every legacy chunk are left as generated.
            if (distance >= RANGE) continue;
            int current = SiftTerrainUpgrade.surface(chunk, wx, wz);
            double t = distance / RANGE;
            // At the seam the desired height is the blended edge height; at 112 blocks it is the
            // generator's smoothed surface, eased between by smoothstep.
            double desired = edge[index + 4] + (rawSurface(level, noise, wx, wz, raw) - edge[index + 4]) * smooth(t);
            // Full correction up to 40 blocks, easing to none at 112; at distance 76, (36/72)
            // gives 0.5.
            double correction = 1.0 - smooth((distance - 40.0) / 72.0);
            int target = (int) Math.round(Math.max(8, Math.min(250, current + (desired - current) * correction)));
            int delta = target - current;
            if (current <= 4) continue;

            // The reshaped span reaches at least 24 blocks, or twice the height change, below the
            // lower surface. For current 70 and target 60 that makes bottom 36, which keeps target
            // - bottom at 24 or more so the division below is safe.
            int bottom = Math.max(4,
                    Math.min(current, target) - Math.max(24, Math.abs(delta) * 2));
            // The column is copied first because writes happen in place while sources are read
            // from other heights.
            for (int y = 0; y < 256; y++) original[y] = chunk.method_8320(pos.method_10103(wx, y, wz));
            for (int y = (distance < 1e-6 ? 4 : bottom) + 1; y < 256; y++) {
                // Up to target, the span bottom..target is stretched to read bottom..current;
                // above it, blocks shift by delta. With bottom 36, current 70 and target 60, y 60
                // reads 70 and y 61 reads 71.
                double source = y <= bottom ? y : y <= target ? bottom + (double)
                        ((y - bottom) * (current - bottom)) / (target - bottom) : y - delta;
                int sourceY = (int) Math.round(source);
                class_2680 state = sourceY >= 0 && sourceY < 256 ? original[sourceY]
                        : class_2246.field_10124.method_9564();
                // On seam columns each level is matched to the legacy column. Missing terrain is
                // filled with the generator's configured state, and terrain is cleared where the
                // legacy column had a method_26215 state or fluid, using that fluid's state when
                // one is present.
                if (distance < 1e-6) {
                    class_2791 sourceChunk = level.method_8392((int) edge[index + 2] >> 4, (int) edge[index + 3] >> 4);
                    class_2680 old = sourceChunk.method_8320(new class_2338((int) edge[index + 2], y, (int) edge[index + 3]));
                    if (SiftTerrainUpgrade.isTerrain(old) && !SiftTerrainUpgrade.isTerrain(state))
                        state = noise.method_41541().comp_349().comp_475();
                    else if ((old.method_26215() || !old.method_26227().method_15769()) && SiftTerrainUpgrade.isTerrain(state))
                        state = old.method_26227().method_15769() ? class_2246.field_10124.method_9564()
                                : old.method_26227().method_15759();
                }
                // Writes only where the state object differs from the snapshot.
                if (state != original[y]) chunk.method_12010(pos.method_10103(wx, y, wz), state, false);
            }
        }
        EnumSet<class_2902.class_2903> maps = EnumSet.of(class_2902.class_2903.field_13194, class_2902.class_2903.field_13195);
        // Both heightmaps are zeroed at their existing length and then recomputed from the
        // reshaped blocks.
        for (class_2902.class_2903 type : maps) chunk.method_12037(type, new long[chunk.method_12032(type).method_12598().length]);
        class_2902.method_16684(chunk, maps);
        SiftTerrainUpgrade.data(chunk).theSift$surfaceRevision(REVISION);
    }

    public static boolean protects(class_3233 level, class_2791 chunk, class_2338 pos, boolean removesGround) {
        double[] edge = profile(level, chunk);
        if (edge.length == 0) return false;
        // The index uses only the low four bits of x and z, so pos must lie inside chunk.
        int index = ((pos.method_10260() & 15) * 16 + (pos.method_10263() & 15)) * STRIDE;
        double d = edge[index + 1];
        // Edits 48 or more blocks from a seam are never protected.
        if (d >= 48.0) return false;
        if (d < 1e-6) {
            class_2791 source = level.method_8392((int) edge[index + 2] >> 4, (int) edge[index + 3] >> 4);
            class_2680 old = source.method_8320(new class_2338((int) edge[index + 2], pos.method_10264(), (int) edge[index + 3]));
            if (removesGround && SiftTerrainUpgrade.isTerrain(old)) return true;
            if (!removesGround && (old.method_26215() || !old.method_26227().method_15769())) return true;
        }
        double anchor = edge[index + 4];
        // The allowed band widens quadratically: d = 10 gives 25. With anchor 64 at d = 0, removal
        // is protected at y ≤ 64 and placement above 64.
        double depth = d + 0.15 * d * d;
        return removesGround ? pos.method_10264() <= anchor - depth : pos.method_10264() > anchor + depth;
    }
}
