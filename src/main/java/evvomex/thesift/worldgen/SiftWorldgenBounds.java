/*
 * An immutable rectangle of 48 by 48 columns built from a feature's origin, used to test whether a
 * position lies in the origin's chunk or one of its eight neighbours.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_2338;

/**
 * Horizontal area a feature may touch: the chunk being decorated plus one neighbouring chunk on
 * every side, the chunks a generation region holds. Bounds are inclusive; height is not limited.
 */
final class SiftWorldgenBounds {
    private final int minX;
    private final int minZ;
    private final int maxX;
    private final int maxZ;

    private SiftWorldgenBounds(int minX, int minZ, int maxX, int maxZ) {
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
    }

    static SiftWorldgenBounds aroundWithNeighbourMargin(class_2338 origin) {
        // & ~15 floors to the chunk corner for negatives too: x -5 gives chunk corner -16, so the
        // bounds run from -32 to 15.
        int chunkX = origin.method_10263() & ~15;
        int chunkZ = origin.method_10260() & ~15;
        // chunkX + 31 is the last column of the next chunk along: a corner at 0 gives -16 to 31,
        // three chunks wide.
        return new SiftWorldgenBounds(chunkX - 16, chunkZ - 16, chunkX + 31, chunkZ + 31);
    }

    boolean contains(int x, int z) {
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    boolean contains(class_2338 pos) {
        return contains(pos.method_10263(), pos.method_10260());
    }
}
