/*
 * Decorates the cave floors of one 16×16 chunk column with plants chosen by biome and floor block,
 * then tries to hang willow vines from walls. A single top-down scan sorts each floor block into
 * one of five position lists. Those lists then feed, in order, the clump patches, the clearing
 * plants, the siftslate plants and the single sprout placements. The vine pass runs last and on
 * its own. Block reads during the scan go through a block sampler and a biome sampler built for
 * the chunk's corner, while every write goes straight to the level.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SiftCaveVegetationFeature extends class_3031<class_3111> {
    public SiftCaveVegetationFeature() { super(class_3111.field_24893); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        // Clearing the low four bits snaps the origin to its chunk's corner, for example x = 37
        // gives 32 and x = -5 gives -16, so every later loop covers exactly this chunk.
        int minX = origin.method_10263() & ~15;
        int minZ = origin.method_10260() & ~15;
        SiftBlockSampler samples = new SiftBlockSampler(level, minX, minZ);
        SiftBiomeSampler biomes = new SiftBiomeSampler(level, minX, minZ, 12, 220);
        List<class_2338> lush = new ArrayList<>();
        List<class_2338> grim = new ArrayList<>();
        List<class_2338> dry = new ArrayList<>();
        List<class_2338> sculkBushes = new ArrayList<>();
        List<class_2338> siftslate = new ArrayList<>();
        boolean placed = false;
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                int surface = SiftCaveHabitat.rockTop(level, x, z);
                // The scan starts no higher than 220, the rock top, or one below the surface
                // rock's bottom, whichever is lowest. A column whose cap falls under 12 has
                // nothing to scan.
                int maxY = Math.min(220, Math.min(surface, SiftCaveHabitat.surfaceRockBottom(level, x, z, surface) - 1));
                if (maxY < 12) continue;
                // Seeding `above` with the block over the start lets the top scanned block count
                // as a floor only when air sits over it.
                class_2680 above = samples.get(x, maxY + 1, z);
                for (int y = maxY; y >= 12; y--) {
                    class_2680 state = samples.get(x, y, z);
                    // A floor is a non-air block with air directly above it. `above` is then
                    // shifted down so the next, lower block is compared with this one.
                    boolean floor = above.method_26215() && !state.method_26215();
                    above = state;
                    if (!floor) continue;
                    class_2338 pos = new class_2338(x, y, z);
                    // Shelter and portal-protection positions are never decorated, so they are
                    // dropped before any biome lookup.
                    if (SiftTerrainFeatureMemory.isShelter(pos)
                            || SiftFeaturePlacementGuard.protectsPortalTerrain(pos)) continue;
                    var biome = biomes.get(pos);
                    // Siftslate-cave floors only ever go to the siftslate list. The `continue`
                    // stops them from also being tested as lush or grim floors.
                    if (biome.method_40225(TheSiftDimension.SIFTSLATE_CAVES)) {
                        // Besides the accepted block types, a floor needs air two blocks up as
                        // well as one block up (from the floor test), and it must pass the
                        // plant-floor check.
                        if ((state.method_27852(ModBlocks.SIFTSLATE) || state.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                                || state.method_27852(ModBlocks.HEALTHY_SCULK)
                                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                                && samples.get(x, y + 2, z).method_26215()
                                && SiftCaveHabitat.plantFloor(level, pos)) {
                            siftslate.add(pos);
                            // After a hit, two levels are skipped and `above` is reloaded, so the
                            // loop's decrement resumes one below that. For a floor at 40, the scan
                            // next tests 37 against 38, and floors less than three blocks apart
                            // are never both taken.
                            y -= 2;
                            above = samples.get(x, y, z);
                        }
                        continue;
                    }
                    // Dry healthy sculk growth qualifies both here and as a grim floor. Since
                    // `lushFloor` is tested first below, it goes to the lush list only when the
                    // biome is overgrown caves.
                    boolean lushFloor = (state.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                            || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                            && biome.method_40225(TheSiftDimension.OVERGROWN_CAVES);
                    boolean grimFloor = (state.method_27852(ModBlocks.SOULSHALE_GROWTH) || state.method_27852(ModBlocks.SOULSHALE)
                            || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                            || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                            && biome.method_40225(TheSiftDimension.SOULSHALE_CAVES);
                    // A candidate is kept only if it is lush or grim, has two-block headroom, and
                    // passes the broad-floor check (lush) or the plant-floor check (grim).
                    if (!(lushFloor || grimFloor)
                            || !samples.get(x, y + 2, z).method_26215()
                            || !(lushFloor
                            ? SiftCaveHabitat.broadFloor(level, pos)
                            : SiftCaveHabitat.plantFloor(level, pos))) continue;
                    // Grim floors split further: dry sculk goes to `dry`, and everything else
                    // becomes a sculk bush floor. Soulshale growth is additionally recorded in
                    // `grim` for sprouts and for grim clumps.
                    if (lushFloor) lush.add(pos);
                    else if (state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                            || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) {
                        dry.add(pos);
                    } else {
                        sculkBushes.add(pos);
                        if (state.method_27852(ModBlocks.SOULSHALE_GROWTH)) grim.add(pos);
                    }
                    y -= 2;
                    above = samples.get(x, y, z);
                }
            }
        }
        // The last argument picks the habitat inside `clumps`: 0 lush, 1 grim, 2 dry, 3 sculk
        // bushes.
        placed |= clumps(level, random, lush, minX, minZ, 0);
        placed |= clumps(level, random, grim, minX, minZ, 1);
        placed |= clumps(level, random, dry, minX, minZ, 2);
        placed |= clumps(level, random, sculkBushes, minX, minZ, 3);
        placed |= SiftClearingPlants.decorate(level, random, lush);
        placed |= SiftslateCavePlants.decorate(level, random, siftslate);
        // Sprouts go on the block above each grim or dry floor with probability 0.68 or 0.64. They
        // run after the clumps, and `plant` only fills air, so they never overwrite a patch.
        for (class_2338 floor : grim) {
            if (random.method_43057() < 0.68F) {
                placed |= plant(level, floor.method_10084(), ModBlocks.HEALTHY_SCULK_SPROUTS.method_9564());
            }
        }
        for (class_2338 floor : dry) {
            if (random.method_43057() < 0.64F) {
                placed |= plant(level, floor.method_10084(), ModBlocks.DRY_HEALTHY_SCULK_SPROUTS.method_9564());
            }
        }
        // `wallVines` is written first so that the `||` cannot skip it when `placed` is already
        // true.
        return wallVines(level, random, minX, minZ) || placed;
    }

    /**
     * Returns a constant 1, so the grim and dry habitats each get one clump per height band.
     */
    private static int grimClumpKinds() {
        return 1;
    }

    /**
     * Returns false for every argument, so `placeCavePatch` in `clumps` is always told no
     * wildflowers.
     */
    private static boolean wildflowerClump(boolean grim, int clump, class_5819 random) {
        return false;
    }

    /**
     * Groups the floors into 14-block height bands and places a few spaced flower patches in each
     * qualifying band. It returns true if any patch placed at least one block.
     */
    private static boolean clumps(class_5281 level, class_5819 random,
            List<class_2338> floors, int minX, int minZ, int habitat) {
        Map<Integer, List<class_2338>> layers = new TreeMap<>();
        for (class_2338 floor : floors) {
            // Only floors 3 to 12 blocks into the chunk are used as anchors, which keeps a margin
            // for patches that spread sideways.
            if (floor.method_10263() < minX + 3 || floor.method_10263() > minX + 12
                    || floor.method_10260() < minZ + 3 || floor.method_10260() > minZ + 12) continue;
            // `floorDiv` keeps negative heights in their own bands: y = 27 goes to band 1, and y =
            // -1 goes to band -1 rather than 0. The `TreeMap` visits the bands from lowest to
            // highest.
            layers.computeIfAbsent(Math.floorDiv(floor.method_10264(), 14), ignored -> new ArrayList<>()).add(floor);
        }
        boolean placed = false;
        for (List<class_2338> layer : layers.values()) {
            // Bands with fewer than three floors are skipped. A lush band is also skipped when the
            // random float exceeds 0.75, about one time in four.
            if (layer.size() < 3 || habitat == 0 && random.method_43057() > 0.75F) continue;
            List<class_2338> anchors = new ArrayList<>();
            // Lush allows one clump per band, sculk bushes two or three, and the other habitats
            // `grimClumpKinds()`.
            int maxClumps = habitat == 0 ? 1 : habitat == 3 ? 2 + random.method_43048(2) : grimClumpKinds();
            int first = random.method_43048(maxClumps);
            for (int i = 0; i < maxClumps; i++) {
                // Starting at a random index and wrapping with `%` hands the clump numbers out in
                // a rotated order, for example 1, 2, 0 when `first` is 1 and `maxClumps` is 3.
                int clump = (first + i) % maxClumps;
                class_2338 anchor = null;
                // Up to 16 random floors are tried. A clump whose tries all land too close to an
                // earlier anchor is simply not placed.
                for (int attempt = 0; attempt < 16 && anchor == null; attempt++) {
                    class_2338 candidate = layer.get(random.method_43048(layer.size()));
                    boolean ok = true;
                    for (class_2338 used : anchors) {
                        int dx = used.method_10263() - candidate.method_10263();
                        int dz = used.method_10260() - candidate.method_10260();
                        // Squared horizontal distance must reach 16 (four blocks) for sculk bushes
                        // and 25 (five blocks) otherwise. A repeat pick of a used anchor has
                        // distance 0 and is always rejected.
                        if (dx * dx + dz * dz < (habitat == 3 ? 16 : 25)) ok = false;
                    }
                    if (ok) anchor = candidate;
                }
                if (anchor == null) continue;
                anchors.add(anchor);
                boolean wildflowers = habitat != 3
                        && wildflowerClump(habitat != 0, clump, random);
                // Sculk bushes always use grim bush, lush picks from three flowers evenly, and
                // grim and dry always use whisperbloom.
                class_2248 flower = habitat == 3 ? ModBlocks.GRIM_BUSH : habitat == 0
                        ? switch (random.method_43048(3)) {
                            case 0 -> SiftFlowerPatchFeature.saucerBloom(random);
                            case 1 -> ModBlocks.SUNBURST_PLANT;
                            default -> ModBlocks.WHISPERBLOOM;
                        }
                        : ModBlocks.WHISPERBLOOM;
                placed |= SiftFlowerPatchFeature.placeCavePatch(level, random,
                        anchor, flower, wildflowers) > 0;
            }
            if (habitat == 0 && random.method_43056()) {
                // Sometimes add one extra saucer bloom patch away from the other anchors.
                for (int attempt = 0; attempt < 16; attempt++) {
                    // The first candidate at least five blocks from every anchor gets the patch,
                    // and the loop stops there. If all 16 tries fail, no extra patch is placed.
                    class_2338 candidate = layer.get(random.method_43048(layer.size()));
                    boolean ok = true;
                    for (class_2338 used : anchors) {
                        int dx = used.method_10263() - candidate.method_10263();
                        int dz = used.method_10260() - candidate.method_10260();
                        if (dx * dx + dz * dz < 25) ok = false;
                    }
                    if (ok) {
                        placed |= SiftFlowerPatchFeature.placeCavePatch(level, random,
                                candidate, SiftFlowerPatchFeature.saucerBloom(random), false) > 0;
                        break;
                    }
                }
            }
        }
        return placed;
    }

    /**
     * Sets the state with flag 2 only at a non-shelter air position that also passes the level's
     * position check and the state's placement check. It reports whether it placed.
     */
    private static boolean plant(class_5281 level, class_2338 pos, class_2680 state) {
        if (!SiftTerrainFeatureMemory.isShelter(pos)
                && level.method_22347(pos) && level.method_37368(pos)
                && state.method_26184(level, pos)) {
            level.method_8652(pos, state, 2);
            return true;
        }
        return false;
    }

    /**
     * Tries to grow two to four groups of hanging willow vines from cave walls in the overgrown
     * biome. It returns true if any vine block was set.
     */
    private static boolean wallVines(class_5281 level, class_5819 random, int minX, int minZ) {
        // One call in five places no vines at all.
        if (random.method_43048(5) == 0) return false;
        boolean placed = false;
        int groups = 0;
        int targetGroups = 2 + random.method_43048(3);
        List<class_2338> anchors = new ArrayList<>();
        for (int attempt = 0; attempt < 28 && groups < targetGroups; attempt++) {
            // Columns are picked 2 to 13 blocks into the chunk, and at most 28 columns are tried.
            int x = minX + 2 + random.method_43048(12);
            int z = minZ + 2 + random.method_43048(12);
            // Each column is scanned from no higher than 200 down to 18, and the scan stops at its
            // first successful group.
            int y = Math.min(200, Math.min(SiftCaveHabitat.rockTop(level, x, z) + 1,
                    SiftCaveHabitat.surfaceRockBottom(level, x, z) - 1));
            boolean grew = false;
            for (; y >= 18 && !grew; y--) {
                class_2338 pos = new class_2338(x, y, z);
                // A start cell must be air in overgrown caves and at least 8 blocks (squared
                // distance 64) from any earlier group's start.
                if (!level.method_22347(pos)
                        || !level.method_23753(pos).method_40225(TheSiftDimension.OVERGROWN_CAVES)) continue;
                boolean tooClose = false;
                for (class_2338 used : anchors) {
                    if (used.method_10262(pos) < 64.0D) tooClose = true;
                }
                if (tooClose) continue;
                // The first horizontal neighbour that is ground with a full face turned toward the
                // start cell becomes the support. The vines are attached facing it.
                for (class_2350 direction : class_2350.class_2353.field_11062) {
                    class_2338 support = pos.method_10093(direction);
                    if (!SiftLandmarkTerrain.isGround(level.method_8320(support))
                            || !level.method_8320(support).method_26206(level, support, direction.method_10153())) {
                        continue;
                    }
                    // Strands are laid side by side along the support direction turned clockwise,
                    // at offsets -1 to strands-2; five strands sit at -1 through 3.
                    class_2350 side = direction.method_10170();
                    int baseLength = 8 + random.method_43048(9);
                    int strands = 3 + random.method_43048(3);
                    for (int strand = 0; strand < strands; strand++) {
                        class_2338 strandStart = pos.method_10079(side, strand - 1);
                        // Each strand hangs down for 8 to 16 blocks, less 0 to 2 of its own, and
                        // it stops early at a shelter, non-air, non-lush or unsupported cell.
                        int length = baseLength - random.method_43048(3);
                        for (int segment = 0; segment < length; segment++) {
                            class_2338 current = strandStart.method_10087(segment);
                            if (SiftTerrainFeatureMemory.isShelter(current) || !level.method_22347(current)
                                    || !level.method_37368(current)
                                    || !SiftCaveHabitat.lush(level, current)) break;
                            class_2680 vine = ModBlocks.OVERGROWN_WILLOW_VINES.method_9564()
                                    .method_11657(class_2541.method_10828(direction), true);
                            if (!vine.method_26184(level, current)) break;
                            level.method_8652(current, vine, 2);
                            // From the second segment down, the block above is refreshed against
                            // the new vine, so the vine above can update its bottom faces.
                            if (segment > 0) {
                                class_2338 above = current.method_10084();
                                level.method_8652(above, OvergrownWillowVinesBlock.refreshBottomFaces(
                                        level.method_8320(above), vine), 2);
                            }
                            placed = true;
                            grew = true;
                        }
                    }
                    // A single vine block is enough for the cell to count as a group, and the
                    // other support directions are then not tried.
                    if (grew) {
                        anchors.add(pos);
                        break;
                    }
                }
            }
            if (grew) groups++;
        }
        return placed;
    }
}
