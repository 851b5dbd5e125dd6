/*
 * Scatters small plant patches over the given floor positions, working on one 14-block vertical
 * layer at a time. Each layer picks up to three spaced anchors and one plant type per anchor. It
 * then tries to set several of that plant on floors near the anchor, within one block of its
 * height. The result reports whether anything was placed.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

final class SiftslateCavePlants {
    private SiftslateCavePlants() {
    }

    static boolean decorate(class_5281 level, class_5819 random, List<class_2338> floors) {
        // Floors are grouped into vertical layers of 14 blocks.
        var layers = new TreeMap<Integer, List<class_2338>>();

        for (var floor : floors) {
            // floorDiv keeps negative heights in their own layer: y = -1 goes to layer -1, not 0.
            layers.computeIfAbsent(Math.floorDiv(floor.method_10264(), 14), ignored -> new ArrayList<>()).add(floor);
        }

        var changed = false;

        for (var layer : layers.values()) {
            // Layers with fewer than four floors are skipped.
            if (layer.size() < 4) {
                continue;
            }

            // Lookup by packed position, limited to this layer's floors.
            var ground = new HashMap<Long, class_2338>();
            for (var floor : layer) {
                ground.put(floor.method_10063(), floor);
            }

            var anchors = new ArrayList<class_2338>();
            // One patch plus one per 96 floors, capped at three: 100 floors give 2 patches and 200
            // floors give 3.
            var patches = Math.min(3, 1 + layer.size() / 96);
            for (var patch = 0; patch < patches; patch++) {
                class_2338 anchor = null;
                // Up to 24 random picks for a floor at least 6 blocks horizontally from earlier
                // anchors (squared distance 36); if none fits, the patch is skipped.
                for (var attempt = 0; attempt < 24 && anchor == null; attempt++) {
                    var candidate = layer.get(random.method_43048(layer.size()));
                    var spaced = true;
                    for (var other : anchors) {
                        var dx = other.method_10263() - candidate.method_10263();
                        var dz = other.method_10260() - candidate.method_10260();
                        if (dx * dx + dz * dz < 36) {
                            spaced = false;
                        }
                    }
                    if (spaced) {
                        anchor = candidate;
                    }
                }

                if (anchor == null) {
                    continue;
                }

                anchors.add(anchor);
                // Weights out of 100: 62 stalks, 18 dry sprouts, 14 sprouts, and 2 for each of the
                // three overgrown plants.
                var roll = random.method_43048(100);
                var plant = roll < 62 ? ModBlocks.SIFTSLATE_STALKS
                        : roll < 80 ? ModBlocks.DRY_HEALTHY_SCULK_SPROUTS
                        : roll < 94 ? ModBlocks.HEALTHY_SCULK_SPROUTS
                        : roll < 96 ? ModBlocks.OVERGROWN_FRONDS
                        : roll < 98 ? ModBlocks.OVERGROWN_CHARD
                        : ModBlocks.OVERGROWN_STALKS;
                var placed = 0;
                // Aims for 4 to 7 plants within 48 tries.
                var target = 4 + random.method_43048(4);

                for (var attempt = 0; attempt < 48 && placed < target; attempt++) {
                    // The difference of two draws from 0 to 3 gives offsets from -3 to 3, weighted
                    // toward the anchor.
                    var x = anchor.method_10263() + random.method_43048(4) - random.method_43048(4);
                    var z = anchor.method_10260() + random.method_43048(4) - random.method_43048(4);

                    // Tries the anchor's height, then one above, then one below, and stops at the
                    // first placement.
                    for (var dy : new int[]{0, 1, -1}) {
                        var floor = ground.get(class_2338.method_10064(x, anchor.method_10264() + dy, z));
                        if (floor == null) {
                            continue;
                        }

                        var pos = floor.method_10084();
                        var state = plant.method_9564();
                        // Placement needs air above the floor, a further level check on that
                        // position, and a state that can stay there; flag 2 is passed to the set
                        // call.
                        if (level.method_22347(pos) && level.method_37368(pos) && state.method_26184(level, pos)) {
                            level.method_8652(pos, state, 2);
                            placed++;
                            changed = true;
                            break;
                        }
                    }
                }
            }
        }

        return changed;
    }
}
