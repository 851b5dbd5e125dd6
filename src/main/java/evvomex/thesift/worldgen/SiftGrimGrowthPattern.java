/*
 * Each method is an independent threshold on seeded noise sampled at a fixed height, so it depends
 * only on the seed, x and z; combining the three is left to the caller.
 */
package evvomex.thesift.worldgen;

/**
 * Where soulshale caves grow: broad healthy patches on open floors, streaks along spaghetti
 * tunnels, and dry patches that win over healthy growth.
 */
final class SiftGrimGrowthPattern {
    private final long seed;

    SiftGrimGrowthPattern(long seed) {
        this.seed = seed;
    }

    /** Healthy growth on open cave floors, a little over half of them. */
    boolean grows(int x, int z) {
        return SiftOrganicNoise.sample(seed ^ 0x67726f77L, x / 12.0, 3.5, z / 12.0)
                + 0.35 * SiftOrganicNoise.sample(seed ^ 0x65646765L, x / 3.5, 8.5, z / 3.5) > -0.08;
    }

    /** Healthy growth in narrow tunnels: finer, streakier and sparser than on open floors. */
    boolean spaghettiGrowth(int x, int z) {
        return SiftOrganicNoise.sample(seed ^ 0x73706167L, x / 5.0, 1.5, z / 5.0) > 0.1;
    }

    /** Dry patches, larger on open floors than in tunnels. */
    boolean dry(int x, int z, boolean spaghetti) {
        // A higher threshold leaves less area above it, so tunnels get fewer dry columns than open
        // floors.
        return SiftOrganicNoise.sample(seed ^ 0x647279L, x / 16.0, 5.5, z / 16.0) > (spaghetti ? 0.3 : 0.2);
    }
}
