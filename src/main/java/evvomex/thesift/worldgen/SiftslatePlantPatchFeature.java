/*
 * Scatters between four and seven copies of one randomly chosen plant over siftslate near the
 * middle of a chunk, trying up to 32 random spots.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftslatePlantPatchFeature extends class_3031<class_3111> {
    public SiftslatePlantPatchFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        // Chunk origin; plants are scattered around the chunk's center
        int chunkMinX = context.method_33655().method_10263() & ~15;
        int chunkMinZ = context.method_33655().method_10260() & ~15;
        // Yields 4 to 7 plants.
        int target = 4 + random.method_43048(4);
        int placed = 0;
        // One plant type is picked per patch, and rolls of 5 fall to the default.
        class_2248 plantBlock = switch (random.method_43048(6)) {
            case 0 -> ModBlocks.OVERGROWN_FRONDS;
            case 1 -> ModBlocks.OVERGROWN_STALKS;
            case 2 -> ModBlocks.OVERGROWN_CHARD;
            case 3 -> ModBlocks.SIFTSLATE_STALKS;
            case 4 -> ModBlocks.HEALTHY_SCULK_SPROUTS;
            default -> ModBlocks.DRY_HEALTHY_SCULK_SPROUTS;
        };

        // Stops early once the target is met, so sparse ground can yield fewer plants.
        for (int attempt = 0; attempt < 32 && placed < target; ++attempt) {
            // Offsets span 4 to 12 from the chunk minimum, e.g. 32 gives x from 36 to 44.
            int x = chunkMinX + 8 + random.method_43048(9) - 4;
            int z = chunkMinZ + 8 + random.method_43048(9) - 4;
            int y = level.method_8624(class_2902.class_2903.field_13194, x, z);
            class_2338 pos = new class_2338(x, y, z);
            if (!level.method_8320(pos.method_10074()).method_27852(ModBlocks.SIFTSLATE)
                    || !level.method_22347(pos)
                    || !level.method_37368(pos)) {
                continue;
            }
            class_2680 state = plantBlock.method_9564();
            // A failed check still uses up the attempt.
            if (state.method_26184(level, pos)) {
                level.method_8652(pos, state, 2);
                placed++;
            }
        }
        // Succeeds if at least one plant was placed.
        return placed > 0;
    }
}
