/*
 * Scatters decoration on cave floors. Each chunk column is kept with a 58% draw, then scanned
 * downward from just below the surface rock to y 16. Any ground block with two air blocks above
 * it, outside the overgrown and siftslate cave biomes, is handed to SiftSurfaceDecorator.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftStrataUndergrowthFeature extends class_3031<class_3111> {
    public SiftStrataUndergrowthFeature() { super(class_3111.field_24893); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        int minX = origin.method_10263() & ~15, minZ = origin.method_10260() & ~15;
        boolean changed = false;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int x = minX; x < minX + 16; x++)
        for (int z = minZ; z < minZ + 16; z++) {
            // Columns whose random draw exceeds .58 are skipped.
            if (random.method_43057() > .58F) continue;
            if (SiftFeaturePlacementGuard.intersectsPortal(new class_2338(x, 0, z), 1)) continue;
            int top = level.method_8624(class_2902.class_2903.field_13194, x, z) - 1;
            // The scan starts below the surface rock so the open surface itself is never decorated
            // here.
            int caveTop = Math.min(top, SiftCaveHabitat.surfaceRockBottom(level, x, z) - 1);
            // Scan downward for cave floors with two blocks of headroom, skipping a few blocks after each hit.
            for (int y = caveTop; y >= 16; y--) {
                cursor.method_10103(x, y, z);
                if (!SiftLandmarkTerrain.isGround(level.method_8320(cursor))) continue;
                if (!level.method_22347(cursor.method_10084()) || !level.method_22347(cursor.method_10086(2))) continue;
                if (level.method_23753(cursor).method_40225(TheSiftDimension.OVERGROWN_CAVES) || level.method_23753(cursor).method_40225(TheSiftDimension.SIFTSLATE_CAVES)) continue;
                changed |= SiftSurfaceDecorator.decorate(level, random, cursor.method_10062(), 1.35F);
                // The jump happens even when decorate changed nothing; with the loop's own
                // decrement, a hit at 40 next checks 35.
                y -= 4;
            }
        }
        return changed;
    }
}
