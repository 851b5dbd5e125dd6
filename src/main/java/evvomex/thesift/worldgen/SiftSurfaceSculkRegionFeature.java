/*
 * Each chunk this feature runs in takes the blob of the cell around its corner. It turns the
 * ground of its own 16 by 16 columns to sculk where the column lies inside the outline and passes
 * the ground checks. If the blob centre falls in this chunk, it also records the centre through
 * SiftSculkBlobResidents. residentCenter and blobShape rebuild the same Blob from the seed, so
 * callers outside generation can find a centre and test its outline.
 */
package evvomex.thesift.worldgen;

import java.util.function.Predicate;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Blobs of sculk on the open surface of The Sift. The world is cut into cells of CELL blocks; half
 * of the cells hold one blob, whose centre, radius and ragged outline follow from the world seed
 * alone, so every chunk the blob covers draws the same shape and the residents spawner can test
 * it without the chunks. The chunk holding the centre records it for its residents.
 */
public final class SiftSurfaceSculkRegionFeature extends class_3031<class_3111> {
    /**
     * 128 is eight chunks, so a chunk never spans two cells and any of its columns names the right
     * blob.
     */
    private static final int CELL = 128;
    /**
     * Centres keep this far from the cell's edges, more than the widest blob reaches, so a blob
     * never crosses into the next cell.
     */
    private static final int EDGE = 32;
    private static final long SALT = 0x5C01_4B70_B5EDL;

    public SiftSurfaceSculkRegionFeature() {
        super(class_3111.field_24893);
    }

    private record Blob(int x, int z, double radius, double phase, double lobes) {
        /**
         * The radius swings by up to 30% with direction, so the outline has bulges and bays.
         */
        boolean contains(int px, int pz) {
            double dx = px - x, dz = pz - z;
            double angle = Math.atan2(dz, dx);
            // Example: radius 14 with both sines at their peak reaches 14 × 1.3 = 18.2, and at
            // their troughs 14 × 0.7 = 9.8. The widest blob, radius 18, reaches 23.4, which stays
            // under EDGE.
            double reach = radius * (1.0 + 0.2 * Math.sin(3.0 * angle + phase) + 0.1 * Math.sin(lobes * angle + 2.0 * phase));
            return dx * dx + dz * dz <= reach * reach;
        }
    }

    /**
     * The blob of the cell holding (x, z), or null when that cell has none.
     */
    private static Blob blob(long seed, int x, int z) {
        // floorDiv sends negative coordinates to the cell below, so x -1 is in cell -1 and not
        // cell 0.
        int cellX = Math.floorDiv(x, CELL), cellZ = Math.floorDiv(z, CELL);
        // A fresh random seeded from the world seed, SALT and the cell gives the same blob for
        // every call on that cell, whichever chunk asks.
        class_5819 random = class_5819.method_43049(seed ^ SALT ^ cellX * 341873128712L ^ cellZ * 132897987541L);
        // The draws must stay in this order: presence, centre x, centre z, radius, phase, lobes.
        // Reordering them moves every blob.
        if (random.method_43056()) return null;
        // A draw of 0 to 63 puts centres 32 to 95 blocks into the cell.
        int centerX = cellX * CELL + EDGE + random.method_43048(CELL - 2 * EDGE);
        int centerZ = cellZ * CELL + EDGE + random.method_43048(CELL - 2 * EDGE);
        // radius is 10 to 18, phase is 0 to 2π, and lobes is 4 to 6.
        return new Blob(centerX, centerZ, 10.0 + random.method_43048(9), random.method_43058() * Math.PI * 2.0,
                4 + random.method_43048(3));
    }

    /**
     * The centre of the blob cell holding pos, at the height of pos; pos itself when its cell has
     * no blob.
     */
    public static class_2338 residentCenter(long seed, class_2338 pos) {
        Blob blob = blob(seed, pos.method_10263(), pos.method_10260());
        return blob == null ? pos : new class_2338(blob.x(), pos.method_10264(), blob.z());
    }

    /**
     * Columns inside the outline of the blob around center, at any height; nothing when center's
     * cell has no blob.
     */
    public static Predicate<class_2338> blobShape(long seed, class_2338 center) {
        Blob blob = blob(seed, center.method_10263(), center.method_10260());
        // The blob is built once, when the predicate is made; each test only checks the outline. A
        // null blob makes the predicate false everywhere.
        return pos -> blob != null && blob.contains(pos.method_10263(), pos.method_10260());
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        long seed = level.method_8412();
        int minX = context.method_33655().method_10263() & ~15;
        int minZ = context.method_33655().method_10260() & ~15;
        // The chunk corner stands for every column of the chunk, because a chunk never crosses a
        // cell edge.
        Blob blob = blob(seed, minX, minZ);
        if (blob == null) return false;
        boolean placed = false;
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                if (!blob.contains(x, z)) continue;
                // ground is one below the height reported for the column, so it is the top block
                // of the surface.
                class_2338 ground = new class_2338(x, level.method_8624(class_2902.class_2903.field_13194, x, z) - 1, z);
                // Only bare Sift ground turns, never snowy peaks, the corrupted biome (which grows
                // its own sculk), portals or protected terrain.
                if (!SiftMonolithFeature.isSiftTerrain(level.method_8320(ground))
                        || SiftCaveHabitat.biome(level, ground).method_40225(TheSiftDimension.CORRUPTED_SIFT)
                        || SiftSnowyPeakSurface.rejectsSculk(level, ground)
                        || SiftFeaturePlacementGuard.protectsPortalTerrain(ground)
                        || SiftTerrainFeatureMemory.isProtectedTerrain(x, ground.method_10264(), z)) continue;
                // Failing columns use continue and not return, so a blocked column leaves a hole
                // while the rest of the blob still turns.
                level.method_8652(ground, class_2246.field_37568.method_9564(), 2);
                placed = true;
            }
        }
        // Recorded at the feet height over the centre column, the spot the residents search from.
        if (blob.x() >> 4 == minX >> 4 && blob.z() >> 4 == minZ >> 4) {
            // Comparing chunk coordinates with >> 4 lets exactly one chunk record each blob,
            // whether or not it placed any sculk.
            SiftSculkBlobResidents.record(new class_2338(blob.x(),
                    level.method_8624(class_2902.class_2903.field_13194, blob.x(), blob.z()), blob.z()));
        }
        // True only when at least one block turned to sculk.
        return placed;
    }
}
