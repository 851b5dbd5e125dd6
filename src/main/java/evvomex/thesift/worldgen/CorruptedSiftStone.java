/*
 * Chooses Soulshale or Siftslate for each position by thresholding two weighted samples of
 * SiftOrganicNoise.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public final class CorruptedSiftStone {
    private CorruptedSiftStone() {}

    /** Picks Soulshale or Siftslate from a deterministic organic noise field. */
    public static class_2680 at(class_2338 pos, long seed) {
        double x = pos.method_10263();
        double y = pos.method_10264();
        double z = pos.method_10260();
        // The coordinates are turned 30 degrees horizontally and tilted slightly, with a vertical
        // scale of 8.5 against 10.5, so the veins do not line up with the block axes.
        double u = (x * 0.8660254 + z * 0.5) / 10.5;
        double v = (y + x * 0.19 - z * 0.13) / 8.5;
        double w = (z * 0.8660254 - x * 0.5 + y * 0.17) / 10.5;
        // A 0.78-weighted base sample is added to a 0.22-weighted sample at 2.17 times the
        // frequency, with its own seed and offsets. Totals under 0.089 give Soulshale.
        double shape = SiftOrganicNoise.sample(seed, u, v, w) * 0.78
                + SiftOrganicNoise.sample(seed ^ 0x53544f4e454c4f42L,
                u * 2.17 + 31.0, v * 2.17 - 17.0, w * 2.17 + 11.0) * 0.22;
        return (shape < 0.089 ? ModBlocks.SOULSHALE : ModBlocks.SIFTSLATE).method_9564();
    }

}
