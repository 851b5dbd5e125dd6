/*
 * Keeps SiftLandmarkTracker's flower records in step with flower blocks in the Sift dimension, and
 * answers which recorded flower lies nearest a soil position. Flower placement passes each new
 * flower to record. survey scans a chunk's sections and records any flowers already there, then
 * marks the chunk with FLOWER_SURVEYED_CHUNK so later surveys skip the flower work. flowerAt takes
 * the nearest recorded site of every kind in KINDS and returns the block of the closest one.
 * survey and flowerAt initialize the tracker with the server before using it, and all state lives
 * in the tracker.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3218;
import net.minecraft.class_5281;

/** Records where flowers grow in the Sift and looks up the flower nearest to a soil block. */
public final class SiftFlowerHabitat {
    private SiftFlowerHabitat() {}
    /**
     * Order matters only for ties in flowerAt: its strict less-than keeps the earlier kind when
     * two sites are equally far away.
     */
    private static final SiftLandmarkTracker.Kind[] KINDS = {
            SiftLandmarkTracker.Kind.FLOWER_BLUE_SAUCER,
            SiftLandmarkTracker.Kind.FLOWER_GREEN_SAUCER,
            SiftLandmarkTracker.Kind.FLOWER_SUNBURST,
            SiftLandmarkTracker.Kind.FLOWER_WHISPERBLOOM,
            SiftLandmarkTracker.Kind.FLOWER_TORCHFLOWER,
            SiftLandmarkTracker.Kind.FLOWER_PITCHERFLOWER
    };

    /**
     * Any kind other than the six flower kinds falls to the default block, so only the listed
     * flowers ever match in isFlower and record.
     */
    private static net.minecraft.class_2248 block(SiftLandmarkTracker.Kind kind) {
        return switch (kind) {
            case FLOWER_BLUE_SAUCER -> ModBlocks.BLUE_SAUCER_BLOOM;
            case FLOWER_GREEN_SAUCER -> ModBlocks.GREEN_SAUCER_BLOOM;
            case FLOWER_SUNBURST -> ModBlocks.SUNBURST_PLANT;
            case FLOWER_WHISPERBLOOM -> ModBlocks.WHISPERBLOOM;
            case FLOWER_TORCHFLOWER -> net.minecraft.class_2246.field_42734;
            case FLOWER_PITCHERFLOWER -> net.minecraft.class_2246.field_43228;
            default -> net.minecraft.class_2246.field_10124;
        };
    }

    public static boolean isFlower(class_2680 state) {
        // Returns true on the first kind whose block the state matches. survey runs this for every
        // block it inspects.
        for (var kind : KINDS) if (state.method_27852(block(kind))) return true;
        return false;
    }

    public static void record(class_5281 level, class_2338 pos, class_2680 state) {
        // Calls from any level other than the Sift are ignored.
        if (level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)) record(pos, state);
    }

    private static void record(class_2338 pos, class_2680 state) {
        // Tall flowers are recorded only once, from their lower half.
        if (state.method_28498(class_2320.field_10929)
                && state.method_11654(class_2320.field_10929) == class_2756.field_12609) return;
        // The kind is stored at pos.method_10074(), the position that flowerAt later matches
        // against soil. The loop stops at the first matching kind, and a state of no listed kind
        // is not recorded.
        for (var kind : KINDS) if (state.method_27852(block(kind))) {
            SiftLandmarkTracker.record(kind, pos.method_10074());
            return;
        }
    }

    /**
     * Returns null outside the Sift, or when no kind has a site in the volume given to
     * nearestInVolume (arguments 2 and 1). Distances come from method_10262, so a site two blocks
     * away beats one three blocks away.
     */
    public static class_2248 flowerAt(class_3218 level, class_2338 soil) {
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) return null;
        SiftLandmarkTracker.initialize(level.method_8503());
        class_2248 result = null;
        double best = Double.POSITIVE_INFINITY;
        for (var kind : KINDS) {
            class_2338 site = SiftLandmarkTracker.nearestInVolume(kind, soil, 2, 1);
            if (site == null) continue;
            double distance = site.method_10262(soil);
            if (distance < best) {
                best = distance;
                result = block(kind);
            }
        }
        return result;
    }

    public static void survey(class_2818 chunk) {
        if (!(chunk.method_12200() instanceof class_3218 level)) return;
        boolean sift = level.method_27983().equals(TheSiftDimension.LEVEL_KEY);
        if (sift) SiftLandmarkTracker.initialize(level.method_8503());
        // mark is keyed at y 0 and keys the surveyed-chunk record. Its x and z are also the base
        // that the local 0 to 15 offsets are added to.
        class_2338 mark = new class_2338(chunk.method_12004().method_8326(), 0, chunk.method_12004().method_8328());
        // Flowers are scanned only in the Sift and only once per chunk. Ichor cauldrons are
        // handled on every survey, in any level.
        boolean flowers = sift && !SiftLandmarkTracker.hasRecorded(
                SiftLandmarkTracker.Kind.FLOWER_SURVEYED_CHUNK, mark);
        class_2826[] sections = chunk.method_12006();
        for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
            class_2826 section = sections[sectionIndex];
            // A whole section is skipped unless it holds an ichor cauldron or, while flower work
            // is on, a flower.
            if (!section.method_19523(state -> state.method_27852(ModBlocks.ICHOR_CAULDRON)
                    || flowers && isFlower(state))) continue;
            // The section's bottom height is method_31604 of its index times 16, so local y 0 to
            // 15 maps to absolute heights.
            int minY = chunk.method_31604(sectionIndex) * 16;
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < 16; y++) {
                class_2680 state = section.method_12254(x, y, z);
                if (!state.method_27852(ModBlocks.ICHOR_CAULDRON)
                        && !(flowers && isFlower(state))) continue;
                class_2338 pos = new class_2338(mark.method_10263() + x, minY + y, mark.method_10260() + z);
                // A cauldron goes to method_12201 instead of record, so it is never recorded as a
                // flower, even when flowers is true.
                if (state.method_27852(ModBlocks.ICHOR_CAULDRON))
                    chunk.method_12201(pos, class_2818.class_2819.field_12860);
                else record(pos, state);
            }
        }
        // The chunk is marked only after every section has been scanned.
        if (flowers) SiftLandmarkTracker.record(
                SiftLandmarkTracker.Kind.FLOWER_SURVEYED_CHUNK, mark);
    }
}
