/*
 * Places at most one monolith per call in The Sift. It picks a spot inside the chunk being
 * decorated and checks that all four footprint columns end in level Sift ground, away from portals
 * and camps. It then asks SiftFeaturePlacementGuard.tryReserveSolid for the area one block around
 * the footprint, and only then builds the columns and the cap. Every check runs before the first
 * block is set, so a refused spot returns false with the world untouched. isSiftTerrain is also
 * used by the sculk region feature to decide which surface blocks may turn to sculk.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * A standing stone of the biome's own rock on open Sift ground: a two by two shaft, 6 to 11
 * blocks tall with two buried, narrowing to one column for its top two blocks under a chiselled
 * soulshale cap.
 */
public final class SiftMonolithFeature extends class_3031<class_3111> {
    public SiftMonolithFeature() {
        super(class_3111.field_24893);
    }

    /**
     * The Sift's natural surface: its two stones with their growth, cobble and rubble, coral
     * ground and healthy sculk.
     */
    public static boolean isSiftTerrain(class_2680 state) {
        return state.method_27852(ModBlocks.SIFTSLATE)
                || state.method_27852(ModBlocks.SOULSHALE)
                || state.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                || state.method_27852(ModBlocks.COBBLED_SIFTSLATE)
                || state.method_27852(ModBlocks.SIFT_RUBBLE)
                || state.method_27852(ModBlocks.CORAL_SOIL)
                || state.method_27852(ModBlocks.CORAL_GROWTH)
                || state.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
                || state.method_27852(ModBlocks.HEALTHY_SCULK)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || state.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        // Only the Sift's own level gets monoliths; in any other level this returns false at once.
        if (!level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)) return false;
        // The footprint keeps 4 blocks from the chunk edges, so it never leaves the chunk.
        int x = (origin.method_10263() & ~15) + 4 + random.method_43048(7);
        // With a draw of 0 to 6 the corner lands 4 to 10 blocks into the chunk, and the second
        // column at 5 to 11 still leaves 4 blocks to the far edge.
        int z = (origin.method_10260() & ~15) + 4 + random.method_43048(7);
        // y is one below the height reported for the corner column, so it is the ground block;
        // every other height in the placement is measured from this column.
        int y = level.method_8624(class_2902.class_2903.field_13194, x, z) - 1;
        // All four columns must end in Sift ground within one block of the first, so the stone
        // does not hang over a step.
        for (int dx = 0; dx <= 1; dx++) for (int dz = 0; dz <= 1; dz++) {
            int top = level.method_8624(class_2902.class_2903.field_13194, x + dx, z + dz) - 1;
            // Example: with the corner's ground at 70, a column ending at 72 differs by 2 and
            // rejects the spot, while one ending at 71 passes if that block is Sift terrain.
            if (Math.abs(top - y) > 1 || !isSiftTerrain(level.method_8320(new class_2338(x + dx, top, z + dz)))) return false;
        }
        class_2338 base = new class_2338(x, y + 1, z);
        // The portal and camp tests use a radius of 4 around the base, and the reservation comes
        // last, so a spot refused for a portal or camp never claims the area.
        if (SiftFeaturePlacementGuard.intersectsPortal(base, 4) || SiftCampProtection.near(level, x, z, 4)
                || !SiftFeaturePlacementGuard.tryReserveSolid(x - 1, z - 1, x + 2, z + 2)) return false;
        class_2680 stone = SiftLandmarkTerrain.stoneForBiome(SiftCaveHabitat.biome(level, base)).method_9564();
        // Example: height 8 gives three columns from dy -2 to 5 and the corner on to dy 7, so the
        // corner stands alone for two blocks under the cap at dy 8.
        int height = 6 + random.method_43048(6);
        for (int dx = 0; dx <= 1; dx++) for (int dz = 0; dz <= 1; dz++) {
            // The corner column carries the top; the other three stop two blocks lower.
            int columnTop = dx == 0 && dz == 0 ? height - 1 : height - 3;
            // dy -2 and -1 replace the ground block under the base and the one below it, burying
            // the foot of every column.
            for (int dy = -2; dy <= columnTop; dy++) {
                level.method_8652(base.method_10069(dx, dy, dz), stone, 2);
            }
            // Each column is recorded from two below the base up to the cap height, the full span
            // this method can fill in it.
            SiftTerrainFeatureMemory.protectTerrain(x + dx, z + dz, base.method_10264() - 2, base.method_10264() + height);
        }
        // The cap sits on the corner column, directly above its last stone at height - 1.
        level.method_8652(base.method_10086(height), ModBlocks.CHISELED_SOULSHALE.method_9564(), 2);
        return true;
    }
}
