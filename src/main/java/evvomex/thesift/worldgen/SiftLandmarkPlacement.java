/*
 * Stateless and repeatable. The method rebuilds a seeded random for the chunk's cell, draws that
 * cell's candidate slots and checks whether the chunk's own slot is among them.
 */
package evvomex.thesift.worldgen;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_5819;

/**
 * Spreads a landmark over the world: the chunks are grouped into square cells, and in each cell a
 * few chunks, fixed by the world seed and the landmark's salt, are allowed to try placing it.
 */
public final class SiftLandmarkPlacement {
    private SiftLandmarkPlacement() {
    }

    /**
     * True when the chunk holding anchor is one of the candidates chunks picked for its cell of
     * cellChunks by cellChunks chunks. The pick depends only on seed, salt and the cell, so every
     * chunk of a cell agrees on it and a locate search can repeat it.
     */
    public static boolean isSelectedChunk(long seed, class_2338 anchor, int cellChunks, long salt, int candidates) {
        // The shift floors toward negative infinity, so block x -1 lies in chunk -1, matching the
        // floorDiv and floorMod used below.
        int chunkX = anchor.method_10263() >> 4;
        int chunkZ = anchor.method_10260() >> 4;
        int cellX = Math.floorDiv(chunkX, cellChunks);
        int cellZ = Math.floorDiv(chunkZ, cellChunks);
        int slots = cellChunks * cellChunks;
        class_5819 random = class_5819.method_43049(seed ^ salt ^ cellX * 341873128712L ^ cellZ * 132897987541L);
        Set<Integer> picked = new HashSet<>();
        // Draws distinct slots; asking for more candidates than the cell holds selects all of it.
        while (picked.size() < Math.min(candidates, slots)) picked.add(random.method_43048(slots));
        // Slots run row by row within the cell: in a 4 by 4 cell, chunk (5, -2) sits at (1, 2),
        // which is slot 6.
        return picked.contains(Math.floorMod(chunkX, cellChunks) * cellChunks + Math.floorMod(chunkZ, cellChunks));
    }
}
