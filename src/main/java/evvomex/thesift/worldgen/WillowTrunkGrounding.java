/*
 * Plans and places log blocks that extend the lowest logs of a willow template straight down to
 * solid ground. plan checks every column first and returns null if any column cannot reach ground,
 * so place gets only a complete list and writes a log at each planned position.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3499;
import net.minecraft.class_5281;

final class WillowTrunkGrounding {
    private WillowTrunkGrounding() {
    }

    static List<class_2338> plan(class_5281 level, SiftWorldgenBounds bounds,
            List<class_3499.class_3501> logs) {
        // Only logs at the lowest y are extended; an empty list gives baseY 0, no loop passes and
        // an empty plan.
        int baseY = logs.stream().mapToInt(logInfo -> logInfo.comp_1341().method_10264()).min().orElse(0);
        List<class_2338> extensions = new ArrayList<>();
        for (class_3499.class_3501 info : logs) {
            if (info.comp_1341().method_10264() != baseY) continue;
            boolean grounded = false;
            // Walks down at most 16 blocks; a log at y 70 over solid ground at y 67 plans logs at
            // y 69 and 68.
            for (int depth = 1; depth <= 16; depth++) {
                class_2338 pos = info.comp_1341().method_10087(depth);
                if (!bounds.contains(pos) || pos.method_10264() < level.method_31607()
                        || pos.method_10264() >= level.method_31600() || !level.method_37368(pos))
                    return null;
                class_2680 state = level.method_8320(pos);
                if (!state.method_26227().method_15769()) return null;
                // Ground is a block with a solid top face that carries neither tag.
                if (state.method_26206(level, pos, class_2350.field_11036)
                        && !state.method_26164(class_3481.field_15475)
                        && !state.method_26164(class_3481.field_15503)) {
                    grounded = true;
                    break;
                }
                // Any other block with a collision shape cannot be filled, so the whole plan
                // fails.
                if (!state.method_26220(level, pos).method_1110()) return null;
                extensions.add(pos);
            }
            if (!grounded) return null;
        }
        return extensions;
    }

    static int place(class_5281 level, List<class_2338> extensions, class_2248 log) {
        for (class_2338 pos : extensions)
            level.method_8652(pos, log.method_9564(), 2);
        return extensions.size();
    }
}
