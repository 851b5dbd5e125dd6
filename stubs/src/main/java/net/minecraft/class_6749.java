// Stand-in for Minecraft's blending data kept on a chunk from an older version (class_6749): only the members this mod calls.
package net.minecraft;

import java.util.Optional;

public class class_6749 implements evvomex.thesift.mixin.SiftBlendingDataInvoker {
    private final int minSection;
    private final int maxSection;
    private final Optional<double[]> densities;

    public class_6749(int minSection, int maxSection, Optional<double[]> densities) {
        this.minSection = minSection;
        this.maxSection = maxSection;
        this.densities = densities;
    }

    /** The biomes kept for the chunk's columns, by column x and z in biome cells. */
    private final java.util.Map<Long, class_6880<class_1959>> biomes = new java.util.LinkedHashMap<>();

    public void setBiome(int cellX, int cellZ, class_6880<class_1959> biome) {
        biomes.put(class_1923.method_8331(cellX, cellZ), biome);
    }

    /** Hands each kept column's biome to the consumer, at the given chunk's biome cells. */
    void method_40028(int cellX, int cellY, int cellZ, class_6853 consumer) {
        biomes.forEach((column, biome) -> consumer.consume(cellX + class_1923.method_8325(column), cellZ + class_1923.method_8332(column), biome));
    }

    /** The mod's SiftBlendingDataInvoker, as the mixin system binds it. */
    @Override
    public void theSift$biomes(int cellX, int cellY, int cellZ, class_6853 consumer) {
        method_40028(cellX, cellY, cellZ, consumer);
    }

    /** Receives the biome stored at one biome-grid column. */
    public interface class_6853 {
        void consume(int x, int z, class_6880<class_1959> biome);
    }
}
