// Stand-in for Minecraft's blending data kept on a chunk from an older version (class_6749): only the members this mod calls.
package net.minecraft;

import java.util.Optional;

public class class_6749 {
    private final int minSection;
    private final int maxSection;
    private final Optional<double[]> densities;

    public class_6749(int minSection, int maxSection, Optional<double[]> densities) {
        this.minSection = minSection;
        this.maxSection = maxSection;
        this.densities = densities;
    }

    /** Receives the biome stored at one biome-grid column. */
    public interface class_6853 {
        void consume(int x, int z, class_6880<class_1959> biome);
    }
}
