/*
 * Plant placement on floor blocks. decorate rolls the chance, picks a plant from the floor block
 * through plantFor, and sets it one block above if the spot is free and the plant can stand there.
 * decorateLakeShore runs decorate along shore blocks at three times the base chance with a spacing
 * rule, and decorateCampGround runs it at the base chance. All three draw from the caller's
 * random, so how many draws they make shifts whatever that random gives later.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

/**
 * Puts single small plants on floors, the plant chosen by the floor block: coral bushes on coral
 * ground, sprouts on sculk, grim bushes on soulshale, stalks on siftslate.
 */
final class SiftSurfaceDecorator {
    /** Chance of a plant on a floor at a chance factor of 1. */
    private static final float BASE_CHANCE = 0.2F;

    private SiftSurfaceDecorator() {}

    /**
     * Plants on floor with probability 0.2 times chance. The draw comes first, so it is made for
     * every floor. The plant goes only into air outside shelters, where it can stand.
     */
    static boolean decorate(class_5281 level, class_5819 random, class_2338 floor, float chance) {
        // With chance 3, as on lake shores, the threshold is 0.6. A chance of 5 or more makes it
        // 1.0 or higher, so every draw passes.
        if (random.method_43057() >= BASE_CHANCE * chance) return false;
        class_2248 plant = plantFor(level.method_8320(floor), random);
        class_2338 pos = floor.method_10084();
        // plantFor may already have drawn from random before these checks refuse, so a refused
        // floor can still use two draws.
        if (plant == null || SiftTerrainFeatureMemory.isShelter(pos) || !level.method_22347(pos) || !level.method_37368(pos)) return false;
        class_2680 state = plant.method_9564();
        // The plant's own placement rule is tested at the new spot, so a floor that plantFor
        // accepts can still be refused here.
        if (!state.method_26184(level, pos)) return false;
        level.method_8652(pos, state, 2);
        return true;
    }

    /** Decorates pool shores more densely, keeping plants at least spacing blocks apart. */
    static void decorateLakeShore(class_5281 level, class_5819 random, List<class_2338> shores, int spacing) {
        List<class_2338> planted = new ArrayList<>();
        for (class_2338 shore : shores) {
            boolean crowded = false;
            for (class_2338 other : planted) {
                // A spot is crowded only when both x and z are under spacing apart, a square test
                // that ignores y. Example: with spacing 3 and a plant at (10, 10), a shore at (12,
                // 14) is not crowded because z differs by 4.
                if (Math.abs(other.method_10263() - shore.method_10263()) < spacing && Math.abs(other.method_10260() - shore.method_10260()) < spacing) {
                    crowded = true;
                    break;
                }
            }
            // Only shores that actually got a plant join planted, so a failed roll leaves room for
            // the next shore.
            if (!crowded && decorate(level, random, shore, 3.0F)) planted.add(shore);
        }
    }

    /** Camp ground gets the plain decoration of its floor. */
    static void decorateCampGround(class_5281 level, class_5819 random, class_2338 floor) {
        decorate(level, random, floor, 1.0F);
    }

    /**
     * Floors are tested from the most specific to the plainest and the first match wins; a random
     * draw is made only on soulshale growth.
     */
    private static class_2248 plantFor(class_2680 floor, class_5819 random) {
        if (floor.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)) return ModBlocks.BRIGHT_CORAL_BUSH;
        if (floor.method_27852(ModBlocks.CORAL_GROWTH) || floor.method_27852(ModBlocks.CORAL_SOIL)) return ModBlocks.CORAL_BUSH;
        if (floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)) return ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT;
        if (floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK) || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) return ModBlocks.DRY_HEALTHY_SCULK_SPROUTS;
        if (floor.method_27852(ModBlocks.HEALTHY_SCULK) || floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES) || floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)) return ModBlocks.HEALTHY_SCULK_SPROUTS;
        // Soulshale growth gets a grim bush one time in three and sprouts otherwise; bare rock only bushes.
        if (floor.method_27852(ModBlocks.SOULSHALE_GROWTH)) return random.method_43048(3) == 0 ? ModBlocks.GRIM_BUSH : ModBlocks.HEALTHY_SCULK_SPROUTS;
        if (floor.method_27852(ModBlocks.SOULSHALE) || floor.method_27852(ModBlocks.COBBLED_SIFTSLATE) || floor.method_27852(ModBlocks.SIFT_RUBBLE)) return ModBlocks.GRIM_BUSH;
        if (floor.method_27852(ModBlocks.SIFTSLATE)) return ModBlocks.SIFTSLATE_STALKS;
        return null;
    }
}
