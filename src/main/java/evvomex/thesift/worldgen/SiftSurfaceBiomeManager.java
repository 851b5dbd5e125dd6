/*
 * Wraps a biome accessor. For positions less than 8 blocks below this chunk's heightmap top, the
 * horizontal lookup point is shifted by seeded noise before being passed to the wrapped accessor,
 * while deeper positions pass straight through. The offsets are cached for the last column
 * queried.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_4543;
import net.minecraft.class_6880;

public final class SiftSurfaceBiomeManager extends class_4543 {
    private final class_4543 original;
    private final class_2791 chunk;
    private final long seed;
    private int lastX = Integer.MIN_VALUE, lastZ = Integer.MIN_VALUE;
    private double offsetX, offsetZ;

    public SiftSurfaceBiomeManager(class_4543 original, class_2791 chunk, long seed) {
        super(original::method_24854, 0L);
        this.original = original; this.chunk = chunk; this.seed = seed;
    }

    // Near the surface, biome lookups are jittered by noise so biome borders look less blocky.
    @Override
    public class_6880<class_1959> method_22393(class_2338 pos) {
        int x = pos.method_10263(), z = pos.method_10260();
        // Uses chunk-local coordinates, so pos is expected to lie within this chunk; a negative
        // depth means the position is above the heightmap.
        int depth = chunk.method_12005(class_2902.class_2903.field_13194, x & 15, z & 15) - pos.method_10264();
        if (depth >= 8) return original.method_22393(pos);
        // Repeated lookups in one column reuse the offsets; this cache makes an instance unsafe to
        // share across threads.
        if (x != lastX || z != lastZ) {
            lastX = x; lastZ = z;
            offsetX = offset(x, z, seed);
            // A second seed keeps the Z offset independent of the X offset.
            offsetZ = offset(x, z, seed ^ 0x5be0cd19137e2179L);
        }
        // Fades in over depths 8 to 4: depth 6 gives 0.5, and any depth at or above 4, including
        // positions above the surface, gives the full offset.
        double strength = Math.min(1.0, (8 - depth) / 4.0);
        return original.method_22393(pos.method_10069((int) Math.round(offsetX * strength), 0, (int) Math.round(offsetZ * strength)));
    }

    private static double offset(int x, int z, long seed) {
        // Combines a broad layer (amplitude 5, scale 18) with a fine layer (amplitude 2, scale
        // 4.5); the separate y inputs keep the two layers from matching.
        return 5.0 * SiftOrganicNoise.sample(seed, x / 18.0, 0.0, z / 18.0) + 2.0 * SiftOrganicNoise.sample(seed, x / 4.5, 13.0, z / 4.5);
    }
}
