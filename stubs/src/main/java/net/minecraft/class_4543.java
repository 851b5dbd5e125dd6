// Stand-in for Minecraft's biome lookup by block position (class_4543): only the members this mod calls.
package net.minecraft;

public class class_4543 {
    private final class_4544 storage;

    public class_4543(class_4544 storage, long seed) {
        this.storage = storage;
    }

    /** The biome of the 4x4x4 cell holding the position. */
    public class_6880<class_1959> method_22393(class_2338 pos) {
        // Ignores the seed; Minecraft shifts cell borders by seed-based offsets among neighbouring
        // cells.
        return method_24854(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
    }

    public class_6880<class_1959> method_24854(int x, int y, int z) {
        return storage.method_16359(x, y, z);
    }

    /** Biomes by cell (quarter-block) coordinates. */
    public interface class_4544 {
        class_6880<class_1959> method_16359(int x, int y, int z);
    }
}
