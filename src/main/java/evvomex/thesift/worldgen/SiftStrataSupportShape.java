/*
 * Geometry for strata supports. Every block read goes through Terrain, so these functions hold no
 * world state of their own. salt and the anchor functions give one candidate axis per 24-block
 * cell, and findSupport looks under that column for a cave worth holding up. contains then tests
 * whether a block lies in the support's volume, and capTop limits how high the fill may go in each
 * column. floatingFragments is a separate pass that finds small loose pieces of ground in one
 * chunk.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;

/**
 * Shape math for strata supports: stone columns that hold up the roof of a wide cave, flaring at
 * the foot and into the roof. A support is fixed by its salt, axis column, floor and ceiling, so
 * SiftTerrainFeatureMemory can replay its volume from those five numbers alone.
 */
final class SiftStrataSupportShape {
    /** Supports never reach further than this from their axis (the memory keeps 8 columns). */
    private static final double MAX_RADIUS = 7.6;
    /** Ground pieces up to this many blocks, touching nothing but air, count as floating. */
    private static final int FRAGMENT_LIMIT = 48;

    private SiftStrataSupportShape() {}

    /** The blocks a support or fragment search may read. */
    interface Terrain {
        boolean ground(int x, int y, int z);

        /**
         * A block can be neither ground nor air; floatingFragments treats such a neighbour as
         * holding the piece, and findSupport steps over it.
         */
        boolean air(int x, int y, int z);

        int surfaceY(int x, int z);

        /**
         * False for columns that cannot be read: findSupport then returns null, and a fragment
         * reaching such a column counts as held.
         */
        boolean canSample(int x, int z);

        /**
         * Only floatingFragments reads this; a piece containing protected rock is never returned.
         */
        boolean protectedRock(int x, int y, int z);
    }

    record Voxel(int x, int y, int z) {}

    /** floor is the top block of the cave floor, ceiling the lowest block of its roof. */
    record Support(int x, int z, int floor, int ceiling) {}

    /**
     * The cell's single hash. anchorX, anchorZ and contains draw from salt + 1 to salt + 7 through
     * unit, each offset giving an independent value.
     */
    static long salt(long seed, int cellX, int cellZ) {
        return SiftTerrainShapeNoise.hash(seed ^ cellX * 0x2545f4914f6cdd1dL ^ cellZ * 0x5851f42d4c957f2dL);
    }

    // Anchors sit 4 to 19 blocks into their 24-block cell, so two anchors are at least 9 apart.
    static int anchorX(long salt, int cellX) {
        // Example: cellX -1 with a unit draw of 0.5 gives -24 + 4 + 8 = -12.
        return cellX * 24 + 4 + (int) (16 * SiftTerrainShapeNoise.unit(salt + 1L));
    }

    static int anchorZ(long salt, int cellZ) {
        return cellZ * 24 + 4 + (int) (16 * SiftTerrainShapeNoise.unit(salt + 2L));
    }

    /**
     * The highest cave under (x, z) worth a support: 8 to 40 blocks of air over a floor at least
     * two blocks thick, under a roof at least three blocks thick, open around the axis at the
     * foot and roofed around it. Null when the column has none.
     */
    static Support findSupport(Terrain terrain, int x, int z) {
        if (!terrain.canSample(x, z)) return null;
        int y = terrain.surfaceY(x, z);
        // Each pass skips one layer of rock and then one gap of air, so caves are tried from the
        // top down and the first that qualifies is returned.
        while (y > 12) {
            // Down through the rock above the cave; the roof must be thick enough to need holding.
            int rock = 0;
            while (y > 12 && terrain.ground(x, y, z)) { y--; rock++; }
            // Something neither ground nor air, or the stop at y 12, is stepped over and the
            // search restarts there with the rock count reset.
            if (!terrain.air(x, y, z)) { y--; continue; }
            int ceiling = y + 1;
            while (y > 12 && terrain.air(x, y, z)) y--;
            // floor is the first non-air block under the gap, and height counts the air between
            // floor and ceiling. Example: ceiling 50 and floor 40 give height 9.
            int floor = y, height = ceiling - floor - 1;
            if (!terrain.ground(x, floor, z)) continue;
            // rock is reset on every outer pass, so it counts only the ground between this cave
            // and the gap above it; a cave under a thin shelf is skipped.
            if (rock >= 3 && height >= 8 && height <= 40 && floor >= 12 && terrain.ground(x, floor - 1, z)
                    && wide(terrain, x, z, floor, ceiling)) {
                return new Support(x, z, floor, ceiling);
            }
        }
        return null;
    }

    // At least 5 of 8 points four blocks out must be open above the floor and roofed near the
    // ceiling height, so supports stand in caves and not in shafts or under thin ledges.
    private static boolean wide(Terrain terrain, int x, int z, int floor, int ceiling) {
        int open = 0;
        for (int direction = 0; direction < 8; direction++) {
            // Direction k points at k times 45 degrees; rounding 4cos and 4sin gives offsets such
            // as (4, 0), (3, 3) and (0, 4).
            int px = x + (int) Math.round(4 * Math.cos(direction * Math.PI / 4));
            int pz = z + (int) Math.round(4 * Math.sin(direction * Math.PI / 4));
            if (!terrain.air(px, floor + 2, pz)) continue;
            // Any ground within three blocks of the ceiling height counts as roof, so a sloping
            // roof still qualifies.
            for (int y = ceiling - 3; y <= ceiling + 3; y++) {
                if (terrain.ground(px, y, pz)) { open++; break; }
            }
        }
        return open >= 5;
    }

    /**
     * Whether (x, y, z) lies in the support: a leaning column with a waist of 2.2 to 3.4 blocks,
     * flaring to the floor and into the roof, with a wobbling outline. Nothing lies below floor - 4
     * or above ceiling + 14.
     */
    static boolean contains(long salt, int supportX, int supportZ, int floor, int ceiling, int x, int y, int z) {
        if (y < floor - 4 || y > ceiling + 14) return false;
        // t is 0 at the floor and 1 at the ceiling, clamped outside that span. Math.max(1, ...)
        // keeps ceiling == floor from dividing by zero.
        double t = Math.max(0.0, Math.min(1.0, (y - floor) / (double) Math.max(1, ceiling - floor)));
        // The axis leans up to 1.5 blocks over the height of the cave.
        double centerX = supportX + 0.5 + (SiftTerrainShapeNoise.unit(salt + 3L) * 3.0 - 1.5) * t;
        double centerZ = supportZ + 0.5 + (SiftTerrainShapeNoise.unit(salt + 4L) * 3.0 - 1.5) * t;
        double dx = x + 0.5 - centerX, dz = z + 0.5 - centerZ;
        double waist = 2.2 + 1.2 * SiftTerrainShapeNoise.unit(salt + 5L);
        // Example: with a waist of 2.8 the radius is 5.4 at t 0, 2.8 + 0.325 + 0.45 = 3.575 at t
        // 0.5, and 6.4 at t 1.
        double radius = waist + 2.6 * Math.pow(1.0 - t, 3) + 3.6 * Math.pow(t, 3);
        // The foot narrows below the floor and the capital narrows again inside the roof.
        if (y < floor) radius -= 0.6 * (floor - y);
        if (y > ceiling) radius -= 0.25 * (y - ceiling);
        double angle = Math.atan2(dz, dx), phase = SiftTerrainShapeNoise.unit(salt + 6L) * Math.PI * 2.0;
        // The two sine terms scale the radius by at most 16 percent either way, and they shift
        // with y, so the ripples twist up the column.
        radius *= 1.0 + 0.1 * Math.sin(3 * angle + phase + y * 0.2) + 0.06 * Math.sin(5 * angle - phase - y * 0.13);
        // Adds up to half a block of slow noise along y, with lattice points 5 blocks apart.
        radius += 0.5 * SiftTerrainShapeNoise.noise(salt + 7L, y, 5.0);
        // Whatever the flare and ripples add, the radius is capped at MAX_RADIUS before squared
        // distances are compared.
        return dx * dx + dz * dz <= Math.min(MAX_RADIUS, radius) * Math.min(MAX_RADIUS, radius);
    }

    /**
     * The highest y the support may fill in column (x, z): through the open cave to this column's
     * roof, then through the roof rock, whose pockets of up to two blocks may be filled, but never
     * into the open air above it. A column with no roof stops at the cave's roof height.
     */
    static int capTop(Terrain terrain, Support support, int x, int z) {
        int limit = support.ceiling() + 14;
        // Starts one block under the cave's roof height and climbs through this column's air to
        // its first ground.
        int y = support.ceiling() - 1;
        while (y <= limit && !terrain.ground(x, y, z)) y++;
        if (y > limit) return support.ceiling() - 1;
        int top = y;
        // After the first ground, up to two air blocks in a row are crossed and a third ends the
        // scan. Example: ground at 60 and 61, air at 62 and 63, ground at 64 and air from 65 up
        // gives top 64.
        for (int gap = 0; y <= limit && gap <= 2; y++) {
            if (terrain.ground(x, y, z)) { top = y; gap = 0; } else gap++;
        }
        return top;
    }

    /**
     * Loose pieces of ground with a block in the chunk at (minX, minZ): up to 48 blocks joined
     * face to face that touch nothing but air. A piece touching other blocks, protected rock, a
     * column that cannot be read or the bottom of the scan is held.
     */
    static List<Voxel> floatingFragments(Terrain terrain, int minX, int minZ) {
        List<Voxel> result = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        // Every column of the chunk is scanned from its surface down to y 9.
        for (int x = minX; x < minX + 16; x++) for (int z = minZ; z < minZ + 16; z++) {
            for (int y = terrain.surfaceY(x, z); y > 8; y--) {
                // Every floating piece has an underside: ground with air right below.
                if (!terrain.ground(x, y, z) || !terrain.air(x, y - 1, z) || !seen.add(class_2338.method_10064(x, y, z))) continue;
                // piece collects the blocks in visit order, and members stops this one search from
                // queueing a block twice.
                List<Voxel> piece = new ArrayList<>();
                Set<Long> members = new HashSet<>();
                members.add(class_2338.method_10064(x, y, z));
                ArrayDeque<Voxel> queue = new ArrayDeque<>();
                queue.add(new Voxel(x, y, z));
                boolean held = false;
                // The search stops as soon as the piece is held, and everything collected is
                // dropped.
                while (!queue.isEmpty() && !held) {
                    Voxel voxel = queue.poll();
                    piece.add(voxel);
                    // A piece is held once it grows past 48 blocks, reaches y 8 or lower, or
                    // contains protected rock.
                    held = piece.size() > FRAGMENT_LIMIT || voxel.y() <= 8 || terrain.protectedRock(voxel.x(), voxel.y(), voxel.z());
                    for (int side = 0; side < 6 && !held; side++) {
                        int nx = voxel.x() + (side == 0 ? 1 : side == 1 ? -1 : 0);
                        int ny = voxel.y() + (side == 2 ? 1 : side == 3 ? -1 : 0);
                        int nz = voxel.z() + (side == 4 ? 1 : side == 5 ? -1 : 0);
                        long key = class_2338.method_10064(nx, ny, nz);
                        // A neighbour in a column that cannot be read holds the piece, because its
                        // contents are unknown.
                        if (!terrain.canSample(nx, nz)) held = true;
                        else if (!terrain.ground(nx, ny, nz)) held = !terrain.air(nx, ny, nz);
                        // Ground an earlier search reached belongs to a piece that was held.
                        else if (members.add(key)) { held = !seen.add(key); queue.add(new Voxel(nx, ny, nz)); }
                    }
                }
                // Only pieces that were never held are returned. seen stops any block from
                // starting or joining a second search, so each block appears at most once.
                if (!held) result.addAll(piece);
            }
        }
        return result;
    }
}
