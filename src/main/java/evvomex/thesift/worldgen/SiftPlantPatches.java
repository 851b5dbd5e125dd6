/*
 * Places plants in groups, either by running a cached patch object at an origin or by
 * bonemeal-style random attempts around a soil block. place builds one patch per distinct plant,
 * tries, spread and floor list, and reuses it on later calls. bonemeal picks a palette from the
 * soil state and makes 64 attempts through plantBonemeal. Each attempt picks an offset near the
 * soil, checks up to three heights and places one plant, which is sometimes swapped for the local
 * flower from SiftFlowerHabitat.
 */
package evvomex.thesift.worldgen;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2975;
import net.minecraft.class_3031;
import net.minecraft.class_3175;
import net.minecraft.class_3218;
import net.minecraft.class_4651;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6019;
import net.minecraft.class_6646;
import net.minecraft.class_6658;
import net.minecraft.class_6728;
import net.minecraft.class_6732;
import net.minecraft.class_6793;
import net.minecraft.class_6796;
import net.minecraft.class_6880;
import net.minecraft.class_8237;

public final class SiftPlantPatches {
    /**
     * Entries are only ever added, never removed, so each distinct key keeps its patch while the
     * class is loaded. The concurrent map lets simultaneous callers share one entry.
     */
    private static final Map<String, class_6796> PATCHES = new ConcurrentHashMap<>();

    private SiftPlantPatches() {
    }

    public static boolean place(
            class_5281 level,
            class_2794 generator,
            class_5819 random,
            class_2338 origin,
            class_2248 plant,
            int tries,
            int spread,
            class_2248... floors
    ) {
        // The key is built from the string forms of the plant and the floors. The same floors
        // given in another order make a different key and a second cached patch.
        String key = plant + ":" + tries + ":" + spread + ":" + Arrays.toString(floors);
        // Built once per key: tries goes to method_39623, and the horizontal offsets use
        // method_39156 with 0.0, spread/2.0, -spread and spread (spread 6 gives 0.0, 3.0, -6 and
        // 6). The vertical range is -2 to 2, and a filter checks the offset (0, -1, 0) against the
        // floors.
        class_6796 patch = PATCHES.computeIfAbsent(key, ignored -> new class_6796(
                class_6880.method_40223(new class_2975(
                        class_3031.field_13518,
                        new class_3175(class_4651.method_38432(plant))
                )),
                List.of(
                        class_6793.method_39623(tries),
                        class_6732.method_39657(
                                class_6728.method_39156(0.0F, spread / 2.0F, -spread, spread),
                                class_6019.method_35017(-2, 2)
                        ),
                        class_6658.method_39618(class_6646.method_38878(
                                class_6646.field_35696,
                                class_6646.method_38881(
                                        new class_2338(0, -1, 0),
                                        Arrays.asList(floors)
                                )
                        ))
                )
        ));
        // The result is whatever method_39644 reports for this origin.
        return patch.method_39644(level, generator, random, origin);
    }

    /**
     * The tests run in order and the first match wins. Soil that matches none gets the six-block
     * fallback, and every call returns a new, non-empty array.
     */
    public static class_2248[] bonemealPalette(class_2680 soil) {
        if (soil.method_27852(ModBlocks.SIFTSLATE_GROWTH)) {
            return new class_2248[]{
                    ModBlocks.OVERGROWN_FRONDS,
                    ModBlocks.OVERGROWN_CHARD,
                    ModBlocks.OVERGROWN_STALKS
            };
        }
        if (soil.method_27852(ModBlocks.CORAL_GROWTH)) {
            return new class_2248[]{ModBlocks.CORAL_BUSH, ModBlocks.BLUBBY_BERRIES_BUSH};
        }
        if (soil.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)) {
            return new class_2248[]{ModBlocks.BRIGHT_CORAL_BUSH, ModBlocks.BLUBBY_BERRIES_BUSH};
        }
        if (soil.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)) {
            return new class_2248[]{ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT};
        }
        if (soil.method_27852(ModBlocks.DRY_HEALTHY_SCULK)) {
            return new class_2248[]{ModBlocks.DRY_HEALTHY_SCULK_SPROUTS};
        }
        if (soil.method_27852(ModBlocks.HEALTHY_SCULK)
                || soil.method_27852(ModBlocks.HEALTHY_SCULK_PORES)) {
            return new class_2248[]{ModBlocks.HEALTHY_SCULK_SPROUTS};
        }
        if (soil.method_27852(ModBlocks.SOULSHALE_GROWTH)) {
            return new class_2248[]{ModBlocks.HEALTHY_SCULK_SPROUTS, ModBlocks.GRIM_BUSH};
        }
        return new class_2248[]{
                ModBlocks.OVERGROWN_FRONDS,
                ModBlocks.OVERGROWN_CHARD,
                ModBlocks.OVERGROWN_STALKS,
                ModBlocks.SIFTSLATE_STALKS,
                ModBlocks.HEALTHY_SCULK_SPROUTS,
                ModBlocks.DRY_HEALTHY_SCULK_SPROUTS
        };
    }

    /**
     * Failed attempts are ignored, so fewer than 64 plants may appear. Each attempt stops after
     * its first placement.
     */
    public static void bonemeal(class_3218 level, class_5819 random, class_2338 soil, class_2680 state) {
        class_2248[] palette = bonemealPalette(state);
        for (int attempt = 0; attempt < 64; attempt++) {
            plantBonemeal(level, random, soil, state, palette);
        }
    }

    private static boolean plantBonemeal(
            class_3218 level,
            class_5819 random,
            class_2338 soil,
            class_2680 source,
            class_2248[] palette
    ) {
        // The difference of two draws from 0 to 5 ranges from -5 to 5 and favours 0: 0 comes from
        // 6 of the 36 combinations, 5 from only 1.
        int dx = random.method_43048(6) - random.method_43048(6);
        int dz = random.method_43048(6) - random.method_43048(6);
        // Tries the same column at soil level, then one higher, then one lower, and stops at the
        // first height that works.
        for (int dy : new int[]{0, 1, -1}) {
            class_2338 ground = soil.method_10069(dx, dy, dz);
            class_2338 pos = ground.method_10084();
            // The ground must be the very block of the source soil, not just any growable block,
            // and the cell above it must pass method_22347.
            if (!level.method_22340(ground)
                    || !level.method_8320(ground).method_27852(source.method_26204())
                    || !level.method_22347(pos)) {
                continue;
            }

            class_2248 plant = palette[random.method_43048(palette.length)];
            // On both coral soils, three draws in four force palette[0]. With two entries,
            // palette[0] is chosen 3/4 + 1/4 × 1/2 = 7/8 of the time.
            if ((source.method_27852(ModBlocks.CORAL_GROWTH)
                    || source.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH))
                    && random.method_43048(4) != 0) {
                plant = palette[0];
            }
            // Occasionally grow the local flower instead; siftslate growth excludes three of them.
            if (random.method_43048(8) == 0) {
                // A null flower leaves the earlier pick in place.
                class_2248 flower = SiftFlowerHabitat.flowerAt(level, ground);
                if (flower != null && !(source.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                        && (flower == class_2246.field_42734
                        || flower == class_2246.field_43228
                        || flower == class_2246.field_43229))) {
                    plant = flower;
                }
            }
            class_2680 placed = plant.method_9564();
            // The property is set before the method_26184 check, so the check sees the adjusted
            // state.
            if (plant == class_2246.field_43228) {
                placed = placed.method_11657(class_8237.field_43239, 4);
            }
            // A rejected state moves on to the next height instead of ending the attempt.
            if (!placed.method_26184(level, pos)) {
                continue;
            }

            // class_2320 plants also need the cell above pos to pass method_22347 and are placed
            // through method_10021 with flag 2. All other plants use method_8652 with flag 3.
            if (plant instanceof class_2320) {
                if (!level.method_22347(pos.method_10084())) {
                    continue;
                }
                class_2320.method_10021(level, placed, pos, 2);
            } else {
                level.method_8652(pos, placed, 3);
            }
            return true;
        }
        // Reached only when all three heights were rejected. bonemeal ignores this result.
        return false;
    }
}
