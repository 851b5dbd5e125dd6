/*
 * After a class_3449 start places its pieces in method_14974, looks up the id of its structure and
 * acts only for the_sift:sculkers_lair. For each piece it visits the one-block shell around the
 * piece's box, clipped to the chunk box being generated, so each chunk seals only its own share of
 * the lair. A shell position is skipped when any piece's box reports it through method_14662.
 * Otherwise the block is replaced with CorruptedSiftStone.at only in the air or fluid case, and
 * solid blocks are kept.
 */
package evvomex.thesift.mixin;

import java.util.List;

import evvomex.thesift.worldgen.CorruptedSiftStone;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3449.class)
public abstract class SculkersLairSealMixin {
    /**
     * Fills air and fluid just outside the Sculker's Lair pieces with corrupted stone so the
     * lair is sealed from its surroundings.
     */
    @Inject(method = "method_14974", at = @At("RETURN"), require = 1)
    private void theSift$sealLair(class_5281 level, class_5138 structureFeatureManager,
            class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos,
            CallbackInfo ci) {
        class_3449 start = (class_3449)(Object)this;
        // The id comes from the level's registry access for the structure returned by
        // method_16656. It may be null, which the next line handles.
        class_2960 structure = level.method_30349()
                .method_30530(class_7924.field_41246).method_10221(start.method_16656());
        // Comparing the id's string form limits the sealing to the lair; every other structure
        // returns unchanged.
        if (structure == null || !structure.toString().equals("the_sift:sculkers_lair")) return;

        // The same piece list drives the outer loop and the overlap test below.
        List<class_3443> pieces = start.method_14963();
        // One mutable position is reused for every probe and is reset before each use.
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (class_3443 piece : pieces) {
            class_3341 box = piece.method_14935();

            // Seal a one-block shell around each piece, clipped to the chunk being generated.
            int minX = Math.max(chunkBox.method_35415(), box.method_35415() - 1);
            // The bounds are the piece box grown by one on each side, intersected with chunkBox.
            // E.g. a piece spanning x 10..20 in chunk box 16..31 gives x 16..21. A piece spanning
            // x 40..50 gives 39..31, so the loops never run.
            int maxX = Math.min(chunkBox.method_35418(), box.method_35418() + 1);
            int minZ = Math.max(chunkBox.method_35417(), box.method_35417() - 1);
            int maxZ = Math.min(chunkBox.method_35420(), box.method_35420() + 1);
            int minY = Math.max(chunkBox.method_35416(), box.method_35416() - 1);
            int maxY = Math.min(chunkBox.method_35419(), box.method_35419() + 1);

            for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    // Positions inside this piece's own box are skipped, so only the shell is
                    // visited.
                    if (x >= box.method_35415() && x <= box.method_35418()
                            && y >= box.method_35416() && y <= box.method_35419()
                            && z >= box.method_35417() && z <= box.method_35420()) continue;
                    mutable.method_10103(x, y, z);
                    boolean insidePiece = false;
                    // A shell position can lie inside a neighbouring piece. Checking every piece
                    // keeps one piece's shell from overwriting another piece's interior.
                    for (class_3443 candidate : pieces) {
                        if (candidate.method_14935().method_14662(mutable)) { insidePiece = true; break; }
                    }
                    if (insidePiece) continue;
                    class_2680 existing = level.method_8320(mutable);
                    // These two tests are the air and fluid cases from the method comment, so any
                    // other existing block is left in place.
                    if (existing.method_26215() || !existing.method_26227().method_15769())
                        level.method_8652(mutable, CorruptedSiftStone.at(mutable, level.method_8412()), 2);
                }
            }
        }
    }
}
