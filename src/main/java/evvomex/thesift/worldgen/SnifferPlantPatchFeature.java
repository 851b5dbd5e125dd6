/*
 * Plants a small patch of sniffer plants around the centre of the chunk that holds the feature's
 * origin. It draws a target count and one blob type for the whole patch, then makes up to 28
 * random column tries. A try plants only if the column stands on one of three sculk or growth
 * blocks and the placement helper accepts it. The feature reports success if at least one plant
 * went in.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SnifferPlantPatchFeature extends class_3031<class_3111> {
    public SnifferPlantPatchFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        // Masking with -16 rounds the coordinate down to its chunk's 16-block boundary, and +8
        // moves it to the middle: x = 37 gives 32 + 8 = 40, and x = -5 gives -16 + 8 = -8.
        int px = (context.method_33655().method_10263() & -16) + 8;
        int pz = (context.method_33655().method_10260() & -16) + 8;
        int target = 5 + random.method_43048(5);
        int planted = 0;
        // One blob type is drawn before the loop, so every plant in the patch asks for the same
        // type.
        var desiredBlobType = SiftSnifferPlantPlacement.chooseBlobType(random, 0.58F);
        // The loop stops at the target or after 28 tries, whichever comes first, so poor ground
        // simply gives a smaller patch.
        for (int i = 0; i < 28 && planted < target; i++) {
            int x = px + random.method_43048(13) - 6;
            int z = pz + random.method_43048(13) - 6;
            int y = level.method_8624(class_2902.class_2903.field_13194, x, z);
            class_2338 pos = new class_2338(x, y, z);
            class_2680 below = level.method_8320(pos.method_10074());
            // The checks short-circuit, so the placement call, which can change the world, only
            // runs on a column whose ground block, empty cell and position test have all passed.
            if ((below.method_27852(ModBlocks.HEALTHY_SCULK)
                    || below.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                    || below.method_27852(ModBlocks.SIFTSLATE_GROWTH))
                    && level.method_22347(pos)
                    && level.method_37368(pos)
                    && SiftSnifferPlantPlacement.place(level, pos, desiredBlobType, random)) {
                planted++;
            }
        }
        return planted > 0;
    }
}
