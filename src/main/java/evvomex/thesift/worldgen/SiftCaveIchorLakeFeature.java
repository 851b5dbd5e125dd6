/*
 * Places small ichor ponds in soulshale caves. The entry point skips four calls in five by a
 * random roll, then tries up to 16 random columns in the origin's 16-block square, scanning down
 * for a soulshale, growth or dry sculk floor with air two above. placePond checks an uneven
 * ellipse of columns against the bounds, reserved landmarks, floor height and terrain memory, then
 * reserves the carver area and writes the blocks. Every check runs before the first write, so a
 * rejected pond changes nothing in the level.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftCaveIchorLakeFeature extends class_3031<class_3111> {
    public SiftCaveIchorLakeFeature() { super(class_3111.field_24893); }

    @Override public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652(); class_5819 random = context.method_33654(); class_2338 origin = context.method_33655();
        if (random.method_43048(5) != 0) return false;
        // Clearing the low four bits aligns to the 16-block square holding the origin, and columns
        // are drawn at offsets 3 to 12 inside it.
        int minX = origin.method_10263() & ~15, minZ = origin.method_10260() & ~15;
        for (int attempt = 0; attempt < 16; attempt++) {
            int x = minX + 3 + random.method_43048(10), z = minZ + 3 + random.method_43048(10);
            // Scanning starts 7 below the rock top, capped at 210, and stops at 16; a failed pond
            // lets the scan go on lower.
            for (int y = Math.min(210, SiftCaveHabitat.rockTop(level, x, z) - 7); y >= 16; y--) {
                class_2338 floor = new class_2338(x, y, z);
                if (!level.method_23753(floor).method_40225(TheSiftDimension.SOULSHALE_CAVES) ||
                        (!level.method_8320(floor).method_27852(ModBlocks.SOULSHALE) &&
                        !level.method_8320(floor).method_27852(ModBlocks.SOULSHALE_GROWTH) &&
                        !level.method_8320(floor).method_27852(ModBlocks.DRY_HEALTHY_SCULK)) ||
                        !level.method_22347(floor.method_10086(2))) continue;
                if (placePond(level, random, floor, SiftWorldgenBounds.aroundWithNeighbourMargin(origin))) return true;
            }
        }
        return false;
    }

    private static boolean placePond(class_5281 level, class_5819 random, class_2338 center, SiftWorldgenBounds bounds) {
        // rx lies in [4, 6.5) and rz in [3.5, 6); the shore wobbles up to 8% in three lobes turned
        // by phase.
        double rx = 4 + random.method_43058() * 2.5, rz = 3.5 + random.method_43058() * 2.5;
        double phase = random.method_43058() * Math.PI * 2;
        List<Column> columns = new ArrayList<>(); int r = 8, waterY = center.method_10264() - 1;
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            double d = Math.sqrt((dx * dx) / (rx * rx) + (dz * dz) / (rz * rz));
            double edge = 1 + .08 * Math.sin(Math.atan2(dz, dx) * 3 + phase);
            // Cells inside edge become water and those up to 0.32 beyond it a dry rim; r = 8 clips
            // the scan square.
            if (d > edge + .32) continue;
            int x = center.method_10263() + dx, z = center.method_10260() + dz;
            // One bad column rejects the whole pond, not just that column.
            if (!bounds.contains(x, z) || SiftFeaturePlacementGuard.intersectsReservedLandmark(new class_2338(x, waterY, z), 1)) return false;
            int top = floorNear(level, x, z, center.method_10264());
            // floorNear already limits top to within 2 of the center, so together the floor must
            // lie from one below to two above the center.
            if (top == Integer.MIN_VALUE || top < waterY || top > waterY + 3) return false;
            boolean wet = d < edge;
            // Depth grows toward the middle: at d = 0 the bed is waterY - 3, halfway out 1 + (int)
            // 1.1 gives waterY - 2, and rim columns keep waterY.
            int bed = waterY - (wet ? 1 + (int)((1 - d / edge) * 2.2) : 0);
            // From two under the bed up to the floor, each block must pass method_37368, be ground
            // in soulshale caves, lie underground and be unprotected.
            for (int y = bed - 2; y <= top; y++) {
                class_2338 p = new class_2338(x, y, z);
                if (!level.method_37368(p) || !SiftLandmarkTerrain.isGround(level.method_8320(p)) ||
                        !level.method_23753(p).method_40225(TheSiftDimension.SOULSHALE_CAVES) ||
                        !SiftCaveHabitat.underground(level, p) ||
                        SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z)) return false;
            }
            columns.add(new Column(x, z, top, bed, wet));
        }
        // Reservation runs only after every column passes and covers the full 17-by-17 square.
        if (!SiftFeaturePlacementGuard.tryReserveCarver(center.method_10263() - r, center.method_10260() - r,
                center.method_10263() + r, center.method_10260() + r)) return false;
        int shore = random.method_43048(4);
        for (Column c : columns) {
            SiftTerrainFeatureMemory.excludeRibs(c.x(), c.z(), c.bed() - 2, c.top() + 3);
            // Marking the span bed - 2 to top + 3 protected also makes a later overlapping pond
            // fail the check above.
            SiftTerrainFeatureMemory.protectTerrain(c.x(), c.z(), c.bed() - 2, c.top() + 3);
            for (int y = c.bed() - 1; y <= c.top(); y++) {
                class_2338 pos = new class_2338(c.x(), y, c.z());
                class_2680 state = ModBlocks.SOULSHALE.method_9564();
                // Wet columns keep soulshale at bed - 1 and bed, ichor up to waterY and air above
                // it; dry tops use shore: 0 soulshale, 1 growth, 2 dry sculk, 3 dry sculk on the
                // half facing the phase angle.
                if (c.wet() && y > c.bed()) state = y <= waterY ? ModFluids.ICHOR_BLOCK.method_9564() : class_2246.field_10124.method_9564();
                else if (!c.wet() && y == c.top() && shore != 0) {
                    boolean dry = shore == 2 || shore == 3 && Math.sin(Math.atan2(c.z() - center.method_10260(), c.x() - center.method_10263()) + phase) > 0;
                    state = (dry ? ModBlocks.DRY_HEALTHY_SCULK : ModBlocks.SOULSHALE_GROWTH).method_9564();
                }
                level.method_8652(pos, state, 2);
            }
        }
        return true;
    }

    private static int floorNear(class_5281 level, int x, int z, int referenceY) {
        // Returns the highest ground block within 2 of the reference with five air blocks above
        // it, or Integer.MIN_VALUE, which the caller rejects.
        for (int y = referenceY + 2; y >= referenceY - 2; y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (!SiftLandmarkTerrain.isGround(level.method_8320(pos))) continue;
            boolean clear = true;
            for (int dy = 1; dy <= 5; dy++) if (!level.method_22347(pos.method_10086(dy))) { clear = false; break; }
            if (clear) return y;
        }
        return Integer.MIN_VALUE;
    }

    private record Column(int x, int z, int top, int bed, boolean wet) {}
}
