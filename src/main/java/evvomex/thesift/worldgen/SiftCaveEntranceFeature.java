/*
 * Carves a winding tunnel from a raised bank down to an open cave floor, tried in about one chunk
 * in four. method_13151 finds a cave floor point and tries four quarter-turn directions starting
 * from a random one. For each direction, plan walks a route back from a bank 16 blocks out and
 * sweeps discs of columns along it, sloping from bank height to cave height; any failing column
 * rejects the whole route. Only after the camp and carver checks pass are the columns recorded in
 * SiftTerrainFeatureMemory, backfilled with siftslate under their floor and hollowed to air up to
 * their roof.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3341;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftCaveEntranceFeature extends class_3031<class_3111> {
    public SiftCaveEntranceFeature() { super(class_3111.field_24893); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 providedLevel = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        // nextInt(4) is non-zero three times in four, so most calls return false before any block
        // is read.
        if (random.method_43048(4) != 0) return false;
        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
        // Masking with ~15 snaps to the chunk's minimum corner, e.g. x = -5 becomes -16 and x = 37
        // becomes 32.
        int minX = origin.method_10263() & ~15;
        int minZ = origin.method_10260() & ~15;
        for (int attempt = 0; attempt < 20; attempt++) {
            // Offsets 4..11 keep the cave point at least 4 blocks inside the chunk on every side.
            int surfaceX = minX + 4 + random.method_43048(8), surfaceZ = minZ + 4 + random.method_43048(8);
            int caveY = caveFloor(providedLevel, surfaceX, surfaceZ);
            if (caveY == Integer.MIN_VALUE) continue;
            int startOffset = random.method_43048(4);
            for (int candidate = 0; candidate < 4; candidate++) {
                // The & 3 wraps the rotation, e.g. startOffset 3 tries sides 3, 0, 1, 2; each side
                // becomes an angle in quarter turns.
                int side = (startOffset + candidate) & 3;
                List<Column> columns = plan(providedLevel, bounds, surfaceX, caveY, surfaceZ, side * Math.PI / 2.0);
                if (columns == null) continue;
                int minColX = columns.stream().mapToInt(Column::x).min().orElseThrow(), maxColX = columns.stream().mapToInt(Column::x).max().orElseThrow();
                int minColZ = columns.stream().mapToInt(Column::z).min().orElseThrow(), maxColZ = columns.stream().mapToInt(Column::z).max().orElseThrow();
                // The box runs from 8 below the cave floor to whichever is higher: 24 above it, or
                // 2 above the tallest roof.
                class_3341 routeBounds = new class_3341(minColX, caveY - 8, minColZ, maxColX, Math.max(caveY + 24, columns.stream().mapToInt(Column::roof).max().orElseThrow() + 2), maxColZ);
                if (SiftCampProtection.intersects(providedLevel, routeBounds)) continue;
                // This check comes after camp protection, so a route rejected there never reaches
                // tryReserveCarver; a false result moves on to the next side.
                if (!SiftFeaturePlacementGuard.tryReserveCarver(minColX, minColZ, maxColX, maxColZ)) continue;
                for (Column column : columns) {
                    SiftTerrainFeatureMemory.excludeRibs(column.x(), column.z(), column.floor() - 3, column.roof() + 2);
                    SiftTerrainFeatureMemory.protectTerrain(column.x(), column.z(), column.floor() - 3, column.roof() + 2);
                    // foundation is read again here against the current blocks, because earlier
                    // columns in this loop may already have written nearby; gaps between it and
                    // the floor become siftslate so the tunnel floor is solid.
                    for (int y = foundation(providedLevel, column) + 1; y <= column.floor(); y++) {
                        class_2338 position = new class_2338(column.x(), y, column.z()); class_2680 existing = providedLevel.method_8320(position);
                        if (!SiftLandmarkTerrain.isGround(existing)) providedLevel.method_8652(position, ModBlocks.SIFTSLATE.method_9564(), 2);
                    }
                    // Air runs from just above the floor up to and including the roof, with flag
                    // 2.
                    for (int y = column.floor() + 1; y <= column.roof(); y++) {
                        providedLevel.method_8652(new class_2338(column.x(), y, column.z()), class_2246.field_10124.method_9564(), 2);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Scans y from 32 down to 14 and returns the first ground block with three air blocks directly
     * above and ground somewhere 4 to 12 above, as a ceiling; Integer.MIN_VALUE means none was
     * found.
     */
    private static int caveFloor(class_5281 level, int x, int z) {
        for (int y = 32; y >= 14; y--) {
            class_2338 floor = new class_2338(x, y, z);
            if (!SiftLandmarkTerrain.isGround(level.method_8320(floor)) || !level.method_22347(floor.method_10084()) || !level.method_22347(floor.method_10086(2)) || !level.method_22347(floor.method_10086(3))) continue;
            for (int clearance = 4; clearance <= 12; clearance++) if (SiftLandmarkTerrain.isGround(level.method_8320(floor.method_10086(clearance)))) return y;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Returns the merged columns for one direction, or null if the bank, the slope or any column
     * fails.
     */
    private static List<Column> plan(class_5281 level, SiftWorldgenBounds bounds, int x, int caveY, int z, double angle) {
        double dx = Math.cos(angle), dz = Math.sin(angle); int startX = x + (int) Math.round(dx * 16.0), startZ = z + (int) Math.round(dz * 16.0);
        SiftStrataSupportShape.Terrain terrain = SiftStrataSupportFeature.terrainView(level, bounds);
        if (!bounds.contains(startX, startZ)) return null;
        int startY = SiftIchorRavineShape.findBasalBank(terrain, startX, startZ);
        // The bank must be between 49 and 80 and at least 12 blocks above the cave floor.
        if (startY < 49 || startY > 80 || startY - caveY < 12) return null;
        List<class_2338> route = new ArrayList<>();
        // Route points keep y at 0; only their x and z are used.
        route.add(new class_2338(startX, 0, startZ));
        int previousX = startX, previousZ = startZ;
        // walk a curved path from the surface bank back to the cave point, one block step at a time
        for (int step = 1; step <= 64; step++) {
            double progress = step / 64.0, envelope = Math.sin(progress * Math.PI);
            // The envelope is 0 at both ends and 1 at step 32, so the path bows up to 18 blocks
            // sideways mid-route. It ends exactly on the cave point at step 64, where progress is
            // 1.
            double turning = envelope * 18.0;
            int targetX = x + (int) Math.round(16.0 * (1.0 - progress) * dx - turning * dz);
            int targetZ = z + (int) Math.round(16.0 * (1.0 - progress) * dz + turning * dx);
            // Stepping x fully and then z, one block at a time, keeps consecutive route points
            // edge-adjacent, so the discs leave no diagonal gaps.
            while (previousX != targetX) { previousX += Integer.signum(targetX - previousX); route.add(new class_2338(previousX, 0, previousZ)); }
            while (previousZ != targetZ) { previousZ += Integer.signum(targetZ - previousZ); route.add(new class_2338(previousX, 0, previousZ)); }
        }
        // The drop may not exceed the number of steps, e.g. 80 route points allow at most 79
        // blocks of descent, so the floor falls at most one block per step.
        if (startY - caveY > route.size() - 1) return null; Map<Long, Column> carved = new LinkedHashMap<>();
        for (int index = 0; index < route.size(); index++) {
            // The floor is interpolated linearly, e.g. startY 60, caveY 20 and halfway along gives
            // 40.
            double progress = (double) index / (route.size() - 1); int floor = startY + (int) Math.round((caveY - startY) * progress);
            // The first six points use a wider radius, so the mouth at the bank is larger.
            class_2338 center = route.get(index); double radius = index < 6 ? 2.6 : 1.8;
            for (int ox = -3; ox <= 3; ox++) for (int oz = -3; oz <= 3; oz++) {
                if (ox * ox + oz * oz > radius * radius) continue;
                // Squared distance below 2 means the centre and its four edge neighbours, which
                // get a 4-block roof; the rest of the disc gets 3.
                int px = center.method_10263() + ox, pz = center.method_10260() + oz, roof = floor + (ox * ox + oz * oz < 2 ? 4 : 3); long key = class_2338.method_10064(px, 0, pz);
                // Overlapping discs merge to the lowest floor and highest roof, and LinkedHashMap
                // keeps the columns in route order.
                Column old = carved.get(key); carved.put(key, old == null ? new Column(px, pz, floor, roof) : new Column(px, pz, Math.min(floor, old.floor()), Math.max(roof, old.roof())));
            }
        }
        for (Column column : carved.values()) {
            // Foundation failing means no ground within 6 blocks below the floor.
            if (!bounds.contains(column.x(), column.z()) || SiftFeaturePlacementGuard.intersectsPortal(new class_2338(column.x(), 0, column.z()), 2) || foundation(level, column) == Integer.MIN_VALUE) return null;
            for (int y = foundation(level, column) + 1; y <= column.roof(); y++) {
                class_2338 position = new class_2338(column.x(), y, column.z()); class_2680 state = level.method_8320(position);
                // Every block from just above the foundation to the roof must be settable,
                // replaceable and not a recorded support, or the route is dropped.
                if (!level.method_37368(position) || !SiftLandmarkTerrain.canReplace(state) || SiftTerrainFeatureMemory.isSupport(column.x(), y, column.z())) return null;
            }
        }
        return new ArrayList<>(carved.values());
    }

    /**
     * Returns the first ground y from 1 to 6 blocks below the floor, or Integer.MIN_VALUE.
     */
    private static int foundation(class_5281 level, Column column) {
        for (int y = column.floor() - 1; y >= column.floor() - 6; y--) if (SiftLandmarkTerrain.isGround(level.method_8320(new class_2338(column.x(), y, column.z())))) return y;
        return Integer.MIN_VALUE;
    }

    /**
     * floor is the top solid block; the column is open from floor + 1 to roof inclusive.
     */
    private record Column(int x, int z, int floor, int roof) {}
}
