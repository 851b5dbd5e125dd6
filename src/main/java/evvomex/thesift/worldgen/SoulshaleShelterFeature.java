/*
 * Builds a small room from a 9×5×9 template into rock in soulshale caves, with a short passage
 * from an open cave cell to the room's doorway. A seed-based chunk gate comes first, then a random
 * variant of twelve templates. The generate method walks every column of the chunk in a stride
 * order and each height downward, and tries four rotations and four burial depths at each
 * entrance. For every try, fitsWall and decorationsHaveSupport must pass. The shelter is then
 * claimed, its area reserved and protected, and placeRoom builds it. The first try that reaches
 * reservation decides the feature's outcome.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_2746;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3793;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class SoulshaleShelterFeature extends class_3031<class_3111> {
    /**
     * Local z of the doorway for each template variant, indexed by variant; its length sets the
     * variant count, so template names run from soulshale_shelter_1 to soulshale_shelter_12.
     */
    private static final int[] DOOR_Z = {4, 3, 5, 4, 3, 5, 4, 3, 5, 4, 3, 5};
    public static final int CELL_CHUNKS = 8;
    public static final int CANDIDATES = 1;
    public static final long SALT = 7670146607783890456L;
    public static final int MIN_SEPARATION = 96;
    private static final int MAX_BURIAL = 3;

    public SoulshaleShelterFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 anchor = context.method_33655();
        // Gates on the seed, the anchor, 8-chunk cells, SALT and one candidate; any chunk that is
        // not selected returns false before any random draw.
        if (!SiftLandmarkPlacement.isSelectedChunk(level.method_8412(), anchor, CELL_CHUNKS, SALT, CANDIDATES)) return false;
        int variant = random.method_43048(DOOR_Z.length);
        Optional<class_3499> structure = level.method_8410().method_14183()
                .method_15094(class_2960.method_60655("the_sift", "soulshale_shelter_" + (variant + 1)));
        // The whole layout below uses hard-coded local coordinates that assume this exact 9×5×9
        // size, so a template of any other size is rejected instead of placed.
        if (structure.isEmpty() || structure.get().method_15160().method_10263() != 9 || structure.get().method_15160().method_10264() != 5
                || structure.get().method_15160().method_10260() != 9) return false;
        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(anchor);
        int originX = anchor.method_10263() & -16;
        int originZ = anchor.method_10260() & -16;
        // Random start and rotation offsets keep every chunk from favouring the same corner column
        // and facing.
        int start = random.method_43048(256);
        int rotationStart = random.method_43048(4);
        class_2470[] rotations = class_2470.values();
        for (int step = 0; step < 256; step++) {
            // Odd stride visits every column of the chunk exactly once.
            int mapped = (start + step * 73) & 255;
            // With start = 10 and step = 1, mapped = 83, so x = originX + 3 and z = originZ + 5.
            // The low four bits give x and the high four give z.
            int x = originX + (mapped & 15), z = originZ + (mapped >> 4);
            // The search begins at least 6 blocks under the rock surface and at least 8 under the
            // level top, and stops at y 12 or 4 above the level bottom, whichever is higher.
            int startY = Math.min(level.method_31600() - 8, SiftCaveHabitat.surfaceRockBottom(level, x, z) - 6);
            for (int y = startY; y >= Math.max(12, level.method_31607() + 4); y--) {
                class_2338 entrance = new class_2338(x, y, z);
                // An entrance needs two clear cells stacked on rock, inside soulshale caves, and
                // no other shelter within MIN_SEPARATION.
                if (!clear(level, entrance) || !clear(level, entrance.method_10084()) || !rock(level, entrance.method_10074())|| !SiftCaveHabitat.biome(level, entrance).method_40225(TheSiftDimension.SOULSHALE_CAVES)
                        || SiftLandmarkTracker.nearestOther(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER,
                        entrance, MIN_SEPARATION, null).isPresent()) continue;
                for (int r = 0; r < rotations.length; r++) {
                    // Masking with 3 assumes exactly four rotations and wraps the random start, so
                    // start 2 tries rotations 2, 3, 0, 1.
                    class_2470 rotation = rotations[(rotationStart + r) & 3];
                    for (int burial = 0; burial <= MAX_BURIAL; burial++) {
                        // Shift the template so its doorway lines up with the entrance.
                        class_2338 base = entrance.method_10059(transform(-burial, 1, DOOR_Z[variant], rotation));
                        // Variants whose index mod 6 is 3 or 5 (3, 5, 9 and 11) have a passage two
                        // blocks wide; the rest are one block wide.
                        if (!fitsWall(level, bounds, base, rotation, DOOR_Z[variant], burial, variant % 6 == 3 || variant % 6 == 5)
                                || !decorationsHaveSupport(level, structure.get(), base, rotation)) continue;
                        // Footprint corners in local coordinates: from 3 blocks in front of the
                        // buried passage to the far wall, and one block outside the template on
                        // each z side.
                        class_2338 minBounds = at(base, rotation, -burial - 3, -1, -1);
                        class_2338 maxBounds = at(base, rotation, 9, 5, 9);
                        // A failed claim ends the whole feature rather than trying other spots.
                        if (!SiftLandmarkTracker.tryClaimShelter(entrance, MIN_SEPARATION)) return false;
                        // Rotation can flip which corner has the smaller coordinate, so min and
                        // max are taken per axis before the rectangle is reserved. If the
                        // rectangle cannot be reserved, the claim is released and the next burial
                        // depth is tried.
                        if (!SiftFeaturePlacementGuard.tryReserveSolid(Math.min(minBounds.method_10263(), maxBounds.method_10263()),
                                Math.min(minBounds.method_10260(), maxBounds.method_10260()), Math.max(minBounds.method_10263(), maxBounds.method_10263()),
                                Math.max(minBounds.method_10260(), maxBounds.method_10260()))) {
                            SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER, entrance);
                            continue;
                        }
                        // Marks every footprint column as shelter terrain from one block below the
                        // floor to the template's top.
                        for (int lx = -burial - 3; lx <= 9; lx++) for (int lz = -1; lz <= 9; lz++) {
                            class_2338 terrain = at(base, rotation, lx, 0, lz);
                            SiftTerrainFeatureMemory.protectShelter(terrain.method_10263(), terrain.method_10260(), base.method_10264() - 1, base.method_10264() + 5);
                        }
                        // Once reserved, this try is final: placeRoom's result decides the
                        // feature, and a failure releases the landmark claim.
                        if (placeRoom(level, structure.get(), base, rotation, random, variant, burial)) return true;
                        SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER, entrance);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only if all checks hold. The footprint corners must be inside bounds and away
     * from portals. The chamber must be grim and clear of reserved landmarks. Approach cells need
     * headroom and a floor of rock or a one-block drop onto rock. Pillars and a sill must be rock
     * at local x 2. Local x 3 to 9 must be solid, writable rock, and the front strip and passage
     * must be writable rock or clear cells.
     */
    private static boolean fitsWall(class_5281 level, SiftWorldgenBounds bounds, class_2338 base, class_2470 rotation,
            int door, int burial, boolean wideDoor) {
        for (int x : new int[]{-burial - 3, 9}) for (int z : new int[]{-1, 9}) {
            class_2338 terrain = at(base, rotation, x, 0, z);
            if (!bounds.contains(terrain) || SiftFeaturePlacementGuard.intersectsPortal(terrain, 1)) return false;
        }
        class_2338 chamber = at(base, rotation, 5, 2, 4);
        if (!SiftCaveHabitat.grim(level, chamber) || SiftFeaturePlacementGuard.intersectsReservedLandmark(chamber, 7)) return false;
        for (int x = -burial - 2; x <= -burial; x++) {
            class_2338 doorway = at(base, rotation, x, 1, door);
            if (!clear(level, doorway) || !clear(level, doorway.method_10084())
                || (!rock(level, doorway.method_10074()) && (!clear(level, doorway.method_10074()) || !rock(level, doorway.method_10087(2))))) return false;
        }
        if (!rock(level, at(base, rotation, 8, 2, door))) return false;
        for (int z : new int[]{2, 6}) for (int y = 0; y <= 3; y++) if (!rock(level, at(base, rotation, 2, y, z))) return false;
        for (int z = 3; z <= 5; z++) if (!rock(level, at(base, rotation, 2, 0, z))) return false;
        for (int x = 3; x <= 9; x++) for (int z = -1; z <= 9; z++) for (int y = -1; y <= 5; y++) {
            class_2338 solid = at(base, rotation, x, y, z);
            if (!rock(level, solid) || !writable(level, solid)) return false;
        }
        for (int x = 0; x <= 2; x++) for (int z = 0; z <= 8; z++) for (int y = 0; y <= 4; y++) {
            class_2338 feature = at(base, rotation, x, y, z);
            if (!writable(level, feature) || (!rock(level, feature) && !clear(level, feature))) return false;
        }
        for (int x = -burial; x <= 3; x++) for (int z = door; z <= door + (wideDoor ? 1 : 0); z++) {
            if (!rock(level, at(base, rotation, x, 0, z))) return false;
            for (int y = 1; y <= 2; y++) {
                class_2338 feature = at(base, rotation, x, y, z);
                if (!writable(level, feature) || (!rock(level, feature) && !clear(level, feature))) return false;
            }
        }
        return true;
    }

    /**
     * Clears the carved interior and the passage, stamps the template, then rebuilds stone under
     * the decorations and places them top-down. Returns false only if the template stamp fails,
     * after the world has already been changed.
     */
    private static boolean placeRoom(class_5281 level, class_3499 structure, class_2338 base,
            class_2470 rotation, class_5819 random, int variant, int burial) {
        List<class_2248> vegetation = decorationBlocks();
        // The decoration blocks, field_10465, field_10124 and SOULSHALE are handed to the
        // placement processor, while decorations are handled by hand below.
        List<class_2248> ignored = new ArrayList<>(vegetation);
        ignored.add(class_2246.field_10465); ignored.add(class_2246.field_10124); ignored.add(ModBlocks.SOULSHALE);
        var placement = new class_3492()
                .method_15123(rotation).method_15125(class_2415.field_11302).method_15133(true).method_15131(false)
                .method_15112(random).method_16184(new class_3793(ignored));
        List<class_3499.class_3501> infos = decorationInfos(structure, base, placement);
        Set<class_2338> carve = new HashSet<>();
        // Records the world positions of the template's field_10124 cells, later used to clear the
        // cell above a decoration.
        for (var info : structure.method_16445(base, placement, class_2246.field_10124)) carve.add(info.comp_1341());
        // Entries are listed at the origin with default settings so local x can be tested. Only x
        // >= 3, the part cut into solid rock, is cleared through at() with the chosen rotation.
        for (var info : structure.method_16445(class_2338.field_10980, new class_3492(), class_2246.field_10124)) if (info.comp_1341().method_10263() >= 3) {
            class_2338 pos = at(base, rotation, info.comp_1341().method_10263(), info.comp_1341().method_10264(), info.comp_1341().method_10260());
            level.method_8652(pos, class_2246.field_10124.method_9564(), 2);
        }
        int door = DOOR_Z[variant];
        // Opens the passage two blocks tall from the buried front to local x 3, matching the width
        // test in fitsWall.
        for (int x = -burial; x <= 3; x++) for (int z = door; z <= door + (variant % 6 == 3 || variant % 6 == 5 ? 1 : 0); z++)
            for (int y = 1; y <= 2; y++) {
                level.method_8652(at(base, rotation, x, y, z), class_2246.field_10124.method_9564(), 2);
            }
        // Each decoration cell is emptied. The cell above is emptied too when it is a carved cell,
        // except above vines.
        for (var info : infos) {
            level.method_8652(info.comp_1341(), class_2246.field_10124.method_9564(), 2);
            if (!info.comp_1342().method_27852(ModBlocks.ASH_WILLOW_VINES) && carve.contains(info.comp_1341().method_10084())) {
                level.method_8652(info.comp_1341().method_10084(), class_2246.field_10124.method_9564(), 2);
            }
        }
        // Flag 2 is used for every write here; a failed stamp returns false without undoing the
        // carving.
        if (!structure.method_15172(level, base, base, placement, random, 2)) return false;
        Map<class_2338, class_2680> stoneByPos = authoredStone(structure, base, placement);
        for (var info : infos) {
            class_2680 state = info.comp_1342();
            if (state.method_27852(ModBlocks.ASH_WILLOW_VINES)) {
                // Restore the authored stone behind every face the vine clings to.
                for (var face : new class_2350[] { class_2350.field_11043, class_2350.field_11034, class_2350.field_11035,
                        class_2350.field_11039, class_2350.field_11036 }) {
                    class_2746 property = class_2541.method_10828(face);
                    if (state.method_28498(property) && state.method_11654(property)) {
                        class_2338 support = info.comp_1341().method_10093(face);
                        class_2680 stone = stoneByPos.get(support);
                        if (stone != null) {
                            level.method_8652(support, stone, 2);
                        }
                    }
                }
                continue;
            }
            // Replaces up to three cells below a plant with authored stone, stopping at the first
            // cell the template does not mark as stone. The rock test is read before the write, so
            // natural rock is overwritten once and then ends the column.
            for (int depth = 1; depth <= 3; depth++) {
                class_2338 support = info.comp_1341().method_10087(depth);
                class_2680 stone = stoneByPos.get(support);
                if (stone == null) {
                    break;
                }
                boolean rooted = rock(level, support);
                // Rebuild authored stone below the plant until it meets natural rock.
                level.method_8652(support, stone, 2);
                if (rooted) {
                    break;
                }
            }
        }
        // Sorting by descending y places higher entries first, so a lower entry's placement check
        // already sees what sits above it.
        infos.sort(Comparator.<class_3499.class_3501>comparingInt(i -> i.comp_1341().method_10264()).reversed());
        for (var info : infos) {
            // A decoration goes in only where the cell is empty and the state's own placement
            // check passes; others are silently skipped.
            if (level.method_22347(info.comp_1341()) && info.comp_1342().method_26184(level, info.comp_1341())) {
                level.method_8652(info.comp_1341(), info.comp_1342(), 2);
            }
        }
        // Flag 18 is used for this final vine pass, which recomputes bottom faces from the block
        // now below each vine.
        for (var info : infos) {
            class_2680 state = level.method_8320(info.comp_1341());
            if (state.method_27852(ModBlocks.ASH_WILLOW_VINES) || state.method_27852(ModBlocks.ASH_WILLOW_VINES_PLANT)) {
                level.method_8652(info.comp_1341(), OvergrownWillowVinesBlock.refreshBottomFaces(state,
                        level.method_8320(info.comp_1341().method_10074())), 18);
            }
        }
        return true;
    }

    private static List<class_2248> decorationBlocks() {
        return List.of(ModBlocks.GRIM_BUSH, ModBlocks.ASH_WILLOW_VINES, class_2246.field_27141, class_2246.field_27100);
    }
    /**
     * Collects template entries for each decoration block in decorationBlocks order, at world
     * positions under the given placement.
     */
    private static List<class_3499.class_3501> decorationInfos(class_3499 structure, class_2338 base,
            class_3492 placement) {
        List<class_3499.class_3501> result = new ArrayList<>();
        for (class_2248 block : decorationBlocks()) result.addAll(structure.method_16445(base, placement, block));
        return result;
    }
    /**
     * Maps the world position of each SOULSHALE cell in the template to its authored state.
     */
    private static Map<class_2338, class_2680> authoredStone(class_3499 structure, class_2338 base,
            class_3492 placement) {
        Map<class_2338, class_2680> result = new HashMap<>();
        for (var info : structure.method_16445(base, placement, ModBlocks.SOULSHALE)) result.put(info.comp_1341(), info.comp_1342());
        return result;
    }
    /**
     * Each non-vine decoration must reach natural rock within three cells below. The search may
     * only pass through cells the template itself fills with SOULSHALE, so the stone rebuilt in
     * placeRoom ends on real ground.
     */
    private static boolean decorationsHaveSupport(class_5281 level, class_3499 structure, class_2338 base,
            class_2470 rotation) {
        var placement = new class_3492()
                .method_15123(rotation);
        Map<class_2338, class_2680> stone = authoredStone(structure, base, placement);
        for (var info : decorationInfos(structure, base, placement)) {
            if (info.comp_1342().method_27852(ModBlocks.ASH_WILLOW_VINES)) {
                continue;
            }
            boolean rooted = false;
            for (int depth = 1; depth <= 3; depth++) {
                class_2338 support = info.comp_1341().method_10087(depth);
                if (rock(level, support)) {
                    rooted = true;
                    break;
                }
                if (!stone.containsKey(support)) {
                    break;
                }
            }
            if (!rooted) {
                return false;
            }
        }
        return true;
    }
    /**
     * Writable means in a position the level accepts, no block entity, no fluid, and not terrain
     * protected by SiftTerrainFeatureMemory.
     */
    private static boolean writable(class_5281 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos); return level.method_37368(pos) && !state.method_31709()
                && state.method_26227().method_15769()
                && !SiftTerrainFeatureMemory.isProtectedTerrain(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }
    /**
     * Rock is a ground block with no fluid and no block entity.
     */
    private static boolean rock(class_5281 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos); return SiftLandmarkTerrain.isGround(state) && state.method_26227().method_15769() && !state.method_31709();
    }
    /**
     * Clear means no fluid and no block entity, and either an empty state or a non-ground block
     * that is replaceable or one of three cave plants.
     */
    private static boolean clear(class_5281 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos); return state.method_26227().method_15769() && !state.method_31709()
                && (state.method_26215() || !SiftLandmarkTerrain.isGround(state) &&
                (SiftLandmarkTerrain.canReplace(state) || state.method_27852(ModBlocks.GRIM_BUSH) || state.method_27852(ModBlocks.WHISPERBLOOM) || state.method_27852(ModBlocks.ASH_WILLOW_VINES)));
    }
    /**
     * Applies the template's mirror and rotation around the origin, so local offsets turn the same
     * way as the stamped template.
     */
    private static class_2338 transform(int x, int y, int z, class_2470 rotation) {
        return class_3499.method_15168(new class_2338(x, y, z), class_2415.field_11302, rotation, class_2338.field_10980);
    }
    /**
     * Converts a local template offset to a world position by transforming it and adding the
     * template's base.
     */
    private static class_2338 at(class_2338 base, class_2470 rotation, int x, int y, int z) {
        return transform(x, y, z, rotation).method_10081(base);
    }
}
