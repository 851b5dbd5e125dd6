/*
 * Caches biome lookups over one 16-block-wide area on a grid of 4-block cells offset by 2 blocks.
 * get maps a block to its cell and checks that cell's eight corners once through corner. After
 * that it returns the shared biome for a uniform cell, or uses the level's per-position lookup for
 * a mixed cell or any position outside the grid. corners, uniform and kind share one index layout,
 * so a cell and its lowest corner use the same slot.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_5281;
import net.minecraft.class_6880;

/** Cached 4-block biome grid over a fixed area: cells whose eight corners agree return that biome directly, the rest fall back to the level. */
final class SiftBiomeSampler {
    private final class_5281 level;
    private final int minX, minY, minZ;
    private final int sizeX, sizeY, sizeZ;
    private final class_6880<class_1959>[] corners;
    private final class_6880<class_1959>[] uniform;
    private final byte[] kind; // 0 unknown, 1 uniform, 2 straddles

    /**
     * The grid is sized so every cell touching x..x+15 and low..high has its far corner in range;
     * for x = 0, minX = (-2) >> 2 = -1 and sizeX = (13 >> 2) - (-1) + 2 = 6, giving corners 0..5
     * and cells 0..4.
     */
    SiftBiomeSampler(class_5281 level, int x, int z, int low, int high) {
        this.level = level;
        this.minX = (x - 2) >> 2;
        this.minZ = (z - 2) >> 2;
        this.minY = (low - 2) >> 2;
        this.sizeX = ((x + 15 - 2) >> 2) - this.minX + 2;
        this.sizeZ = ((z + 15 - 2) >> 2) - this.minZ + 2;
        this.sizeY = ((high - 2) >> 2) - this.minY + 2;
        int size = this.sizeX * this.sizeY * this.sizeZ;
        this.corners = new class_6880[size];
        this.uniform = new class_6880[size];
        this.kind = new byte[size];
    }

    class_6880<class_1959> get(class_2338 pos) {
        int cx = ((pos.method_10263() - 2) >> 2) - this.minX;
        int cy = ((pos.method_10264() - 2) >> 2) - this.minY;
        int cz = ((pos.method_10260() - 2) >> 2) - this.minZ;
        // A cell also reads corner cx + 1, so the last corner slot on each axis cannot start a
        // cell.
        if (cx < 0 || cy < 0 || cz < 0 || cx >= this.sizeX - 1 || cy >= this.sizeY - 1 || cz >= this.sizeZ - 1) {
            return this.level.method_23753(pos);
        }
        int index = (cx * this.sizeZ + cz) * this.sizeY + cy;
        if (this.kind[index] == 0) {
            class_6880<class_1959> first = corner(cx, cy, cz);
            boolean uniform = true;
            corners:
            for (int dx = 0; dx <= 1; dx++) {
                for (int dz = 0; dz <= 1; dz++) {
                    for (int dy = 0; dy <= 1; dy++) {
                        // Corners are compared by reference, so equal but distinct holders make
                        // the cell count as straddling.
                        if (corner(cx + dx, cy + dy, cz + dz) != first) {
                            uniform = false;
                            break corners;
                        }
                    }
                }
            }
            this.kind[index] = (byte) (uniform ? 1 : 2);
            this.uniform[index] = first;
        }
        return this.kind[index] == 1 ? this.uniform[index] : this.level.method_23753(pos);
    }

    private class_6880<class_1959> corner(int cx, int cy, int cz) {
        int index = (cx * this.sizeZ + cz) * this.sizeY + cy;
        class_6880<class_1959> biome = this.corners[index];
        if (biome == null) {
            // Each corner is asked of the level at most once and is then reused by up to eight
            // neighbouring cells.
            this.corners[index] = biome = this.level.method_16359(cx + this.minX, cy + this.minY, cz + this.minZ);
        }
        return biome;
    }
}
