/*
 * Decides from the seed alone, per column, which ground the organic desert shows. Ground, pool
 * depth and edge all read the same pore value, so pools, pore fields and their rims line up.
 */
package evvomex.thesift.worldgen;

/**
 * The surface pattern of the organic desert: cartilage ground with rounded pore fields and large
 * dry stretches; the deepest hollows of the pore fields hold ichor pools.
 */
final class OrganicDesertShape {
    /** Pore fields start where the pore value passes this. */
    private static final double PORES = 0.2;

    private OrganicDesertShape() {}

    /** 0 cartilage, 1 pores, 2 dry healthy sculk. */
    static int ground(long seed, int x, int z) {
        // Pore fields take precedence; elsewhere a coarser noise on a 34-block scale above 0.18
        // gives dry sculk.
        if (pores(seed, x, z) > PORES) return 1;
        return SiftOrganicNoise.sample(seed ^ 0x64657365L, x / 34.0, 2.5, z / 34.0) > 0.18 ? 2 : 0;
    }

    /** Ichor depth of a pool at (x, z): 0 outside the pools, 1 at their rim, 2 in their middle. */
    static int waterDepth(long seed, int x, int z) {
        double value = pores(seed, x, z);
        // Pools lie inside pore fields: a pore value of 0.4 beats 0.35 and gives rim depth 1, 0.5
        // beats 0.45 and gives depth 2, and 0.3 is a pore field without ichor.
        return value > PORES + 0.25 ? 2 : value > PORES + 0.15 ? 1 : 0;
    }

    /** True on the ring just outside or inside the edge of a pore field. */
    static boolean poreEdge(long seed, int x, int z) {
        // The band runs from 0.15 to 0.25.
        return Math.abs(pores(seed, x, z) - PORES) < 0.05;
    }

    private static double pores(long seed, int x, int z) {
        // A 13-block pattern plus a quarter-weight 4-block one roughens the field edges.
        return SiftOrganicNoise.sample(seed ^ 0x706f7265L, x / 13.0, 0.5, z / 13.0)
                + 0.25 * SiftOrganicNoise.sample(seed ^ 0x736b696eL, x / 4.0, 6.5, z / 4.0);
    }
}
