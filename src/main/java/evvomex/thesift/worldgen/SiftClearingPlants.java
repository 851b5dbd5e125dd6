/*
 * Fills lush cave floors with overgrown plants. The floors are first split into 14-block height
 * bands. In each band, fronds, chard and stalks are scattered around random anchor floors, in that
 * order, and then the surface decorator runs on every floor. Because placement needs air, plants
 * scattered earlier keep their spots and later kinds only fill what is left.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

final class SiftClearingPlants {
    private SiftClearingPlants() {}

    static boolean decorate(class_5281 level, class_5819 random, List<class_2338> floors) {
        Map<Integer, List<class_2338>> layers = new TreeMap<>();
        for (class_2338 floor : floors) {
            layers.computeIfAbsent(Math.floorDiv(floor.method_10264(), 14), ignored -> new ArrayList<>()).add(floor);
        }
        boolean placed = false;
        for (List<class_2338> layer : layers.values()) {
            Map<Long, class_2338> lookup = new HashMap<>();
            // Keying by packed position lets `patches` check in constant time whether a random
            // offset lands on a recorded floor of this band.
            for (class_2338 floor : layer) lookup.put(floor.method_10063(), floor);
            // Fronds get 8 anchors with 48 tries each, chard 5 with 34, and stalks 3 with 26, so
            // fronds spread widest.
            placed |= patches(level, random, layer, lookup, ModBlocks.OVERGROWN_FRONDS, 8, 48);
            placed |= patches(level, random, layer, lookup, ModBlocks.OVERGROWN_CHARD, 5, 34);
            placed |= patches(level, random, layer, lookup, ModBlocks.OVERGROWN_STALKS, 3, 26);
            for (class_2338 floor : layer) {
                placed |= SiftSurfaceDecorator.decorate(level, random, floor, 1.0F);
            }
        }
        return placed;
    }

    /**
     * Scatters `block` on top of recorded floors near random anchors. `floors` is never empty
     * here, because a band only exists once a floor has been added to it.
     */
    private static boolean patches(class_5281 level, class_5819 random, List<class_2338> floors,
            Map<Long, class_2338> lookup, class_2248 block,
            int anchors, int attempts) {
        boolean placed = false;
        for (int i = 0; i < anchors; i++) {
            class_2338 anchor = floors.get(random.method_43048(floors.size()));
            for (int attempt = 0; attempt < attempts; attempt++) {
                // Subtracting two draws from 0 to 4 gives offsets from -4 to 4 that cluster near
                // 0. Height shifts only by -1 to 1, so only offsets that land exactly on a
                // recorded floor count.
                int x = anchor.method_10263() + random.method_43048(5) - random.method_43048(5);
                int z = anchor.method_10260() + random.method_43048(5) - random.method_43048(5);
                int y = anchor.method_10264() + random.method_43048(2) - random.method_43048(2);
                class_2338 floor = lookup.get(class_2338.method_10064(x, y, z));
                if (floor == null) continue;
                class_2338 pos = floor.method_10084();
                class_2680 state = block.method_9564();
                if (level.method_22347(pos) && level.method_37368(pos)
                        && state.method_26184(level, pos)) {
                    level.method_8652(pos, state, 2);
                    placed = true;
                }
            }
        }
        return placed;
    }
}
