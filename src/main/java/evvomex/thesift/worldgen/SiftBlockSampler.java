/*
 * Reads block states for work centered on one chunk, which it fetches once at construction:
 * positions in that chunk are read from it, and all other positions are read from the level.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_5281;

/** A reusable block reader that serves its center chunk directly and everything else through the level. */
final class SiftBlockSampler {
    private final class_5281 level;
    private final class_2791 chunk;
    private final int chunkX;
    private final int chunkZ;
    /**
     * Shared by get(x, y, z), so each call overwrites the position used by the call before it.
     */
    private final class_2338.class_2339 cursor = new class_2338.class_2339();

    SiftBlockSampler(class_5281 level, int x, int z) {
        this.level = level;
        this.chunkX = x >> 4;
        this.chunkZ = z >> 4;
        this.chunk = level.method_8392(this.chunkX, this.chunkZ);
    }

    class_2791 chunk() { return this.chunk; }

    class_2680 get(int x, int y, int z) { return get(this.cursor.method_10103(x, y, z)); }

    class_2680 get(class_2338 pos) {
        // The chunk test uses X and Z only; a position in the chunk is read from it whatever its
        // Y.
        return pos.method_10263() >> 4 == this.chunkX && pos.method_10260() >> 4 == this.chunkZ
            ? this.chunk.method_8320(pos)
            : this.level.method_8320(pos);
    }
}
