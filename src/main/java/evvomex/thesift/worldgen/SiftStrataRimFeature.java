/*
 * Builds short rock ribs from ledges in one 16 by 16 column area during world generation. The
 * first pass walks each column's y from at most 220 down to 40. Where a ground cursor block has a
 * clear method_10084 neighbour, it takes the lip position from method_10074, picks a material from
 * that rock and records a Rib toward a random open horizontal side. The second pass walks each Rib
 * outward with a side branch and sometimes a droop. Every block goes through placeAttached, which
 * stops a rib at bounds, mountain surface, canyon walls or positions failing method_22347; the
 * result is true only if a rib block was placed.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftStrataRimFeature extends class_3031<class_3111> {
    public SiftStrataRimFeature() { super(class_3111.field_24893); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        // bounds governs both which sides count as open and where placeAttached may write, so ribs
        // can reach past the column area only as far as aroundWithNeighbourMargin allows.
        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
        // Masking off the low four bits gives the area's minimum corner: x 37 gives 32, and x -5
        // gives -16.
        int cx = origin.method_10263() & ~15;
        int cz = origin.method_10260() & ~15;
        // The whole area is skipped when SiftCampProtection.near reports the centre, cx + 8 and cz
        // + 8, within 16.
        if (SiftCampProtection.near(level, cx + 8, cz + 8, 16)) return false;
        List<Rib> ribs = new ArrayList<>();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int x = cx; x < cx + 16; x++) for (int z = cz; z < cz + 16; z++) {
            if (SiftFeaturePlacementGuard.intersectsPortal(new class_2338(x, 0, z), 8)) continue;
            // Scanning starts one below the method_8624 value for the column and is capped at 220,
            // so taller columns are only searched below that height.
            int top = Math.min(220, level.method_8624(class_2902.class_2903.field_13194, x, z) - 1);
            for (int y = top; y >= 40; y--) {
                cursor.method_10103(x, y, z);
                if (!mountainSurface(level, cursor) && SiftLandmarkTerrain.isGround(level.method_8320(cursor))
                    && clearAbove(level.method_8320(cursor.method_10084()))) {
                    class_2338 lip = cursor.method_10062().method_10074();
                    class_2680 rock = level.method_8320(lip);
                    // When lip is not ground or is a recorded canyon wall, this height is skipped
                    // without the five-level jump, and scanning continues at the next y.
                    if (!SiftLandmarkTerrain.isGround(rock)
                        || SiftTerrainFeatureMemory.isCanyonWall(x, lip.method_10264(), z)) continue;
                    class_2680 material = ribMaterial(rock);
                    boolean overgrownCave = level.method_23753(lip).method_40225(TheSiftDimension.OVERGROWN_CAVES)
                        && (rock.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                            || rock.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH));
                    // ribMaterial first maps the rock to a family block; dry sculk in the
                    // overgrown caves biome is then overridden to SIFTSLATE.
                    if (overgrownCave) material = ModBlocks.SIFTSLATE.method_9564();
                    class_2680 localSurface = level.method_8320(cursor);
                    // A field_37568 surface over SIFTSLATE or field_37568 rock forces field_37568.
                    // Otherwise, a SIFTSLATE_GROWTH surface over SIFTSLATE in an overgrown,
                    // non-cave biome copies the surface state when method_43048(3) is 0. That draw
                    // happens only when the earlier conditions hold, so only then does it use
                    // randomness.
                    if (localSurface.method_27852(class_2246.field_37568)
                        && (rock.method_27852(ModBlocks.SIFTSLATE) || rock.method_27852(class_2246.field_37568))) {
                        material = class_2246.field_37568.method_9564();
                    } else if (rock.method_27852(ModBlocks.SIFTSLATE)
                        && localSurface.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                        && TheSiftDimension.isOvergrownBiome(level.method_23753(cursor))
                        && !level.method_23753(cursor).method_40225(TheSiftDimension.OVERGROWN_CAVES)
                        && random.method_43048(3) == 0) {
                        material = localSurface;
                    }
                    List<class_2350> directions = new ArrayList<>();
                    // A side is open when free is inside bounds and both free and its
                    // method_10087(2) position pass method_22347.
                    for (class_2350 direction : class_2350.class_2353.field_11062) {
                        class_2338 free = lip.method_10093(direction);
                        if (bounds.contains(free) && level.method_22347(free)
                            && level.method_22347(free.method_10087(2))) directions.add(direction);
                    }
                    // A rib is recorded only when method_43048(3) is nonzero. Its length is 3 plus
                    // method_43048(4), and method_43056 picks the branch side.
                    if (!directions.isEmpty() && random.method_43048(3) != 0) {
                        ribs.add(new Rib(lip, material,
                            directions.get(random.method_43048(directions.size())),
                            3 + random.method_43048(4), random.method_43056()));
                    }
                    // Together with the loop's own decrement, scanning resumes six levels lower.
                    // One column can therefore yield several ledges at least six apart, and the
                    // jump happens even when no rib was recorded.
                    y -= 5;
                }
            }
        }
        boolean changed = false;
        for (Rib rib : ribs) {
            class_2338 current = rib.base();
            // split is the step where a side branch is tried. lateral comes from method_10170 of
            // the rib direction and is flipped by method_10153 when left is set.
            int split = 2 + random.method_43048(2);
            class_2350 lateral = rib.direction().method_10170();
            if (rib.left()) lateral = lateral.method_10153();
            // The first failed placement ends the rib, but blocks already placed stay. Example
            // with length 5 and split 3: step 1 also tries the method_10074 position of its block;
            // step 3 tries a branch block and, on a method_43056 roll, a second one beyond it.
            for (int i = 1; i <= rib.length(); i++) {
                class_2338 next = current.method_10093(rib.direction());
                if (!placeAttached(level, bounds, next, rib.rock())) break;
                changed = true;
                if (i == 1) placeAttached(level, bounds, next.method_10074(), rib.rock());
                if (i == split) {
                    class_2338 branch = next.method_10093(lateral);
                    if (placeAttached(level, bounds, branch, rib.rock()) && random.method_43056()) {
                        placeAttached(level, bounds, branch.method_10093(lateral), rib.rock());
                    }
                }
                current = next;
                // The droop is tried after current has advanced, so a successful droop shifts the
                // remaining steps to start from the dropped position.
                if (i == 3 && random.method_43048(3) == 0) {
                    class_2338 droop = current.method_10074();
                    if (placeAttached(level, bounds, droop, rib.rock())) current = droop;
                }
            }
        }
        return changed;
    }

    /**
     * Returns false without writing unless pos is inside bounds, passes method_37368, is not
     * mountain surface, passes method_22347 and is not a canyon wall. The written state comes from
     * growthSurface with flag 2.
     */
    private static boolean placeAttached(class_5281 level, SiftWorldgenBounds bounds, class_2338 pos,
                                         class_2680 rock) {
        if (!bounds.contains(pos) || !level.method_37368(pos) || mountainSurface(level, pos)
            || !level.method_22347(pos)
            || SiftTerrainFeatureMemory.isCanyonWall(
                pos.method_10263(), pos.method_10264(), pos.method_10260())) return false;
        level.method_8652(pos, SiftLandmarkTerrain.growthSurface(level, pos, rock), 2);
        return true;
    }

    /**
     * Mountain surface means the biome at pos is ICHOR_SNOWY_PEAKS, or the column's surface biome
     * is and SiftCaveHabitat.underground is false for pos.
     */
    private static boolean mountainSurface(class_5281 level, class_2338 pos) {
        return SiftCaveHabitat.biome(level, pos).method_40225(TheSiftDimension.ICHOR_SNOWY_PEAKS)
            || (SiftCaveHabitat.surfaceBiome(level, pos.method_10263(), pos.method_10260())
                .method_40225(TheSiftDimension.ICHOR_SNOWY_PEAKS)
                && !SiftCaveHabitat.underground(level, pos));
    }

    /**
     * The state must have a fluid state passing method_15769, must not be ground and must be
     * accepted by canReplace.
     */
    private static boolean clearAbove(class_2680 state) {
        return state.method_26227().method_15769() && !SiftLandmarkTerrain.isGround(state)
            && SiftLandmarkTerrain.canReplace(state);
    }

    /**
     * Soulshale growth and ores collapse to plain SOULSHALE, the other listed family blocks are
     * kept as they are, and anything else falls back to SIFTSLATE.
     */
    private static class_2680 ribMaterial(class_2680 base) {
        if (base.method_27852(ModBlocks.SOULSHALE_GROWTH) || base.method_27852(ModBlocks.SOULSHALE_COAL_ORE)
            || base.method_27852(ModBlocks.SOULSHALE_DIAMOND_ORE)
            || base.method_27852(ModBlocks.SOULSHALE_EMERALD_ORE)
            || base.method_27852(ModBlocks.SOULSHALE_CHAROITE_ORE)
            || base.method_27852(ModBlocks.SOULSHALE_SIFTITE_ORE)) {
            return ModBlocks.SOULSHALE.method_9564();
        }
        if (base.method_27852(ModBlocks.CORAL_GROWTH) || base.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
            || base.method_27852(ModBlocks.CORAL_SOIL) || base.method_27852(ModBlocks.SOULSHALE)
            || base.method_27852(ModBlocks.SIFTSLATE) || base.method_27852(ModBlocks.SIFTSLATE_GROWTH)
            || base.method_27852(ModBlocks.COBBLED_SIFTSLATE) || base.method_27852(ModBlocks.HEALTHY_SCULK)
            || base.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
            || base.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
            || base.method_27852(class_2246.field_37568) || base.method_27852(class_2246.field_10166)) {
            return base;
        }
        return ModBlocks.SIFTSLATE.method_9564();
    }

    /**
     * One planned rib: start position, block state to place, outward direction, step count, and
     * which lateral side branches use.
     */
    private record Rib(class_2338 base, class_2680 rock, class_2350 direction, int length, boolean left) {}
}
