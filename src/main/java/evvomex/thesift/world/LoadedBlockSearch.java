/*
 * Scans a cube of side 2·radius+1 around an origin for block states that match a predicate,
 * reading only chunks the level's chunk source already returns. It walks the cube by chunk column,
 * then by 16-high section, then block by block, and clips each axis to where the cube overlaps the
 * current chunk or section. Optional.empty() means a read or result limit was hit. A present list,
 * which may be empty, means the whole cube was covered.
 */
package evvomex.thesift.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3218;

/** Synchronous search limited to chunks that are already resident. */
public final class LoadedBlockSearch {
    /**
     * Caps predicate tests per call. Radius 24 gives at most 49³ = 117,649 reads, but radius 25
     * gives 51³ = 132,651 and can abort if enough sections pass the section checks.
     */
    public static final int MAX_BLOCK_READS = 131_072;
    private static final int MAX_RESULTS = 4096;

    private LoadedBlockSearch() {
    }

    public static Optional<List<class_2338>> find(class_3218 level, class_2338 origin, int radius,
                                                Predicate<class_2680> predicate) {
        List<class_2338> result = new ArrayList<>();
        int reads = 0;
        int minY = Math.max(level.method_31607(), origin.method_10264() - radius);
        int maxY = Math.min(level.method_31600() - 1, origin.method_10264() + radius);
        // The >> 4 is an arithmetic shift, so negative coordinates round down: x = -1 falls in
        // chunk -1, and x & 15 later gives local 15.
        for (int cx = (origin.method_10263() - radius) >> 4; cx <= (origin.method_10263() + radius) >> 4; cx++) {
            for (int cz = (origin.method_10260() - radius) >> 4; cz <= (origin.method_10260() + radius) >> 4; cz++) {
                class_2818 chunk = level.method_14178().method_21730(cx, cz);
                if (chunk == null) {
                    continue;
                }
                class_2826[] sections = chunk.method_12006();
                for (int i = 0; i < sections.length; i++) {
                    int baseY = level.method_31607() + i * 16;
                    class_2826 section = sections[i];
                    // Sections outside the clipped Y range, or failing either section-level check,
                    // are skipped whole without spending any of the read budget.
                    if (baseY > maxY || baseY + 15 < minY || section.method_38292()
                            || !section.method_12265().method_19526(predicate)) {
                        continue;
                    }
                    for (int y = Math.max(minY, baseY); y <= Math.min(maxY, baseY + 15); y++) {
                        for (int x = Math.max(origin.method_10263() - radius, cx * 16);
                             x <= Math.min(origin.method_10263() + radius, cx * 16 + 15); x++) {
                            for (int z = Math.max(origin.method_10260() - radius, cz * 16);
                                 z <= Math.min(origin.method_10260() + radius, cz * 16 + 15); z++) {
                                if (++reads > MAX_BLOCK_READS) {
                                    return Optional.empty();
                                }
                                if (predicate.test(section.method_12254(x & 15, y & 15, z & 15))) {
                                    // A 4097th match aborts the whole search instead of returning
                                    // a truncated list.
                                    if (result.size() == MAX_RESULTS) {
                                        return Optional.empty();
                                    }
                                    result.add(new class_2338(x, y, z));
                                }
                            }
                        }
                    }
                }
            }
        }
        return Optional.of(result);
    }
}
