/*
 * Builds keepout regions from structure starts found in loaded chunks around an area and answers
 * whether positions or boxes fall inside them. around collects the regions; contains, intersects
 * and near query them. A thread-local guard, set by beginDecoration and restored by endDecoration,
 * lets protectsDecoration answer for the chunk being decorated. decorateCampGround reuses the same
 * scan to decorate open camp floors.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

/**
 * Keepout boxes around the pieces of nearby camp, ichor dome and sculkers lair structure starts.
 * Camp and lair pieces are protected as boxes, domes as the circular column inscribed in their box.
 */
public final class SiftCampProtection {
    /**
     * Structure keys looked up in the level's registry; keys missing from the registry are dropped
     * in around.
     */
    private static final List<class_5321<class_3195>> CAMPS = Stream.of(
            "abandoned_camp_coral",
            "abandoned_camp_wastes",
            "abandoned_camp_overgrown",
            "ichor_dome_coral",
            "ichor_dome_overgrown",
            "ichor_dome_organic_desert"
    ).map(path -> class_5321.method_29179(class_7924.field_41246,
            class_2960.method_60655("the_sift", path))).toList();

    /**
     * Plain boxes: camp and lair pieces grown by 5 below and 2 above, plus whole chunk columns
     * whose lair owner could not be reached.
     */
    private final List<class_3341> pieces;
    /**
     * Dome piece boxes, grown vertically like pieces; a position counts only inside the circle
     * tested by inDomeColumn.
     */
    private final List<class_3341> domes;
    /**
     * Unpadded camp piece boxes whose min Y is used as the floor level by decorateCampGround.
     */
    private final List<class_3341> campGround;

    private SiftCampProtection(List<class_3341> pieces) { this(pieces, List.of(), List.of()); }

    private SiftCampProtection(List<class_3341> pieces, List<class_3341> domes, List<class_3341> campGround) {
        this.pieces = pieces;
        this.domes = domes;
        this.campGround = campGround;
    }

    /** Guard active while a chunk is being decorated on this thread. */
    private static final ThreadLocal<SiftCampProtection> DECORATION = new ThreadLocal<>();

    /**
     * Scans chunks from two beyond the area's edges so pieces whose start lies in a nearby chunk
     * are still found; starts go into a set, so a start seen from several chunks adds its pieces
     * once.
     */
    public static SiftCampProtection around(class_5281 level, int minX, int minZ, int maxX, int maxZ) {
        class_2378<class_3195> structures = level.method_30349().method_30530(class_7924.field_41246);
        List<class_3195> camps = CAMPS.stream().map(structures::method_29107).filter(Objects::nonNull).toList();
        class_5321<class_3195> lairKey = class_5321.method_29179(class_7924.field_41246,
                class_2960.method_60655("the_sift", "sculkers_lair"));
        class_3195 lair = structures.method_10223(lairKey.method_29177());
        // With none of these structures registered, the result is empty and every query on it
        // returns false.
        if (camps.isEmpty() && lair == null) return new SiftCampProtection(List.of());

        Set<class_3449> starts = new HashSet<>();
        List<class_3341> pieces = new ArrayList<>();
        List<class_3341> domes = new ArrayList<>();
        List<class_3341> campGround = new ArrayList<>();
        for (int chunkX = (minX >> 4) - 2; chunkX <= (maxX >> 4) + 2; chunkX++) {
            for (int chunkZ = (minZ >> 4) - 2; chunkZ <= (maxZ >> 4) + 2; chunkZ++) {
                class_2791 chunk = availableChunk(level, chunkX, chunkZ);
                if (chunk == null) continue;
                if (lair != null) {
                    class_3449 owned = chunk.method_12181(lair);
                    if (owned != null) starts.add(owned);

                    // Follow the lair references to their owning chunks; if an owner is not
                    // available, the whole chunk column is protected instead.
                    boolean missingAnchor = false;
                    // A chunk can hold lair references without holding the start, so each packed
                    // reference is unpacked to its owning chunk to reach the start.
                    for (long anchor : chunk.method_12180(lair)) {
                        class_2791 anchorChunk = availableChunk(level, class_1923.method_8325(anchor),
                                class_1923.method_8332(anchor));
                        if (anchorChunk == null) { missingAnchor = true; continue; }
                        class_3449 start = anchorChunk.method_12181(lair);
                        if (start != null) starts.add(start);
                    }
                    // Covers the full build height, from the level's minimum Y to one below its
                    // maximum.
                    if (missingAnchor) pieces.add(new class_3341(chunkX << 4, level.method_31607(),
                            chunkZ << 4, (chunkX << 4) + 15, level.method_31600() - 1, (chunkZ << 4) + 15));
                }
                for (class_3195 camp : camps) {
                    class_3449 start = chunk.method_12181(camp);
                    if (start != null) starts.add(start);
                }
            }
        }
        for (class_3449 start : starts) {
            // Starts failing method_16657 add no boxes.
            if (!start.method_16657()) continue;
            for (class_3443 piece : start.method_14963()) {
                class_3341 box = piece.method_14935();
                class_2960 id = structures.method_10221(start.method_16656());
                // Dome starts are recognised by the prefix of their registry path, so a dome id
                // added to CAMPS needs to keep that prefix.
                if (id.method_12832().startsWith("ichor_dome_")) {
                    domes.add(new class_3341(box.method_35415(), box.method_35416() - 5, box.method_35417(),
                            box.method_35418(), box.method_35419() + 2, box.method_35420()));
                    continue;
                }
                // Lair pieces get keepout but no ground decoration.
                if (start.method_16656() != lair) campGround.add(box);
                // The lair's keepout reaches one block beyond its pieces.
                int margin = start.method_16656() == lair ? 1 : 0;
                pieces.add(new class_3341(box.method_35415() - margin, box.method_35416() - 5,
                        box.method_35417() - margin, box.method_35418() + margin,
                        box.method_35419() + 2, box.method_35420() + margin));
            }
        }
        return new SiftCampProtection(pieces, domes, campGround);
    }

    /**
     * Returns null unless method_8393 passes for the chunk; the fetch passes false, so it is only
     * asked for a chunk already at status field_16423.
     */
    private static class_2791 availableChunk(class_5281 level, int chunkX, int chunkZ) {
        if (!level.method_8393(chunkX, chunkZ)) return null;
        return level.method_8402(chunkX, chunkZ, class_2806.field_16423, false);
    }

    /** Enters decoration protection for the center chunk. Nested decorations keep the outer guard. */
    public static SiftCampProtection beginDecoration(class_5281 level, class_2338 pos) {
        // Only the outermost call in the dimension sets a guard, and it covers the 3x3 chunks
        // around pos; for pos X = 37, minX = 32 and the scan covers X 16..63 before around adds
        // its two-chunk margin.
        SiftCampProtection previous = DECORATION.get();
        if (previous == null && level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            int minX = pos.method_10263() & ~15;
            int minZ = pos.method_10260() & ~15;
            DECORATION.set(around(level, minX - 16, minZ - 16, minX + 31, minZ + 31));
        }
        // The caller passes this value back to endDecoration, which restores the outer guard, or
        // clears it when there was none.
        return previous;
    }

    public static void endDecoration(SiftCampProtection previous) {
        if (previous == null) DECORATION.remove();
        else DECORATION.set(previous);
    }

    /**
     * False whenever no decoration guard is active on this thread.
     */
    public static boolean protectsDecoration(class_2338 pos) {
        SiftCampProtection guard = DECORATION.get();
        return guard != null && guard.contains(pos);
    }

    /** Decorates the open ground floor of camp pieces inside the chunk starting at minX, minZ. */
    public static void decorateCampGround(class_5281 level, int minX, int minZ) {
        if (!level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)) return;
        // The scan is limited to this chunk, but around still finds camps whose starts lie up to
        // two chunks away.
        SiftCampProtection protection = around(level, minX, minZ, minX + 15, minZ + 15);
        for (class_3341 box : protection.campGround) {
            // Clamping to the chunk keeps writes inside the chunk being generated even when a camp
            // box extends past it.
            for (int x = Math.max(minX, box.method_35415()); x <= Math.min(minX + 15, box.method_35418()); x++) {
                for (int z = Math.max(minZ, box.method_35417()); z <= Math.min(minZ + 15, box.method_35420()); z++) {
                    class_2338 floor = new class_2338(x, box.method_35416(), z);
                    class_2680 state = level.method_8320(floor);
                    if ((state.method_27852(ModBlocks.CORAL_SOIL) || state.method_27852(ModBlocks.HEALTHY_SCULK)
                            || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK))
                            && protection.isOpenCampColumn(level, floor, box.method_35419())) {
                        // Seeded from the world seed and the packed floor position, so the same
                        // floor gets the same decoration on every run.
                        class_5819 random = class_5819.method_43049(level.method_8412() ^ floor.method_10063()
                                ^ 0x6a14cd37L);
                        SiftSurfaceDecorator.decorateCampGround(level, random, floor);
                    }
                }
            }
        }
    }

    // The column above the floor must be air up to the top of every camp box covering it.
    private boolean isOpenCampColumn(class_5281 level, class_2338 floor, int top) {
        int x = floor.method_10263();
        int z = floor.method_10260();
        // Camp boxes covering this column that start no higher than one above the floor raise the
        // required height, so a taller piece on the same ground still needs open air up to its
        // top.
        for (class_3341 box : this.campGround) {
            if (x >= box.method_35415() && x <= box.method_35418() && z >= box.method_35417() && z <= box.method_35420()
                    && box.method_35416() <= floor.method_10264() + 1) {
                top = Math.max(top, box.method_35419());
            }
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        // At least the two blocks above the floor are checked; for a floor at Y 64 with top 62,
        // only Y 65 and 66 must be air.
        for (int y = floor.method_10264() + 1; y <= Math.max(floor.method_10264() + 2, top); y++) {
            if (!level.method_22347(pos.method_10103(x, y, z))) return false;
        }
        return true;
    }

    public boolean contains(class_2338 pos) {
        for (class_3341 box : this.pieces) if (box.method_14662(pos)) return true;
        // A dome counts only where the position is inside both its box and the circle, so the box
        // corners outside the circle stay open.
        for (class_3341 box : this.domes) if (box.method_14662(pos) && inDomeColumn(box, pos.method_10263(),
                pos.method_10260())) return true;
        return false;
    }

    /**
     * Pieces use a plain box overlap test, while a dome also needs the candidate to reach its
     * circle.
     */
    public boolean intersects(class_3341 candidate) {
        for (class_3341 box : this.pieces) if (box.method_14657(candidate)) return true;
        for (class_3341 box : this.domes) {
            // Test the candidate's point nearest the dome's center.
            if (!box.method_14657(candidate)) continue;
            // Clamping the dome centre into the candidate gives the candidate point closest to the
            // centre; if that point is outside the circle, every point of the candidate is.
            int clampedX = Math.max(candidate.method_35415(),
                    Math.min(candidate.method_35418(), (box.method_35415() + box.method_35418()) / 2));
            int clampedZ = Math.max(candidate.method_35417(),
                    Math.min(candidate.method_35420(), (box.method_35417() + box.method_35420()) / 2));
            if (inDomeColumn(box, clampedX, clampedZ)) return true;
        }
        return false;
    }

    // Circle inscribed in the box's X span, in doubled coordinates.
    private static boolean inDomeColumn(class_3341 box, int x, int z) {
        // Doubling keeps the centre exact for even spans: a box from X 0 to 9 has doubled centre
        // 9, and X 0 gives dx = -9.
        int dx = 2 * x - box.method_35415() - box.method_35418();
        int dz = 2 * z - box.method_35417() - box.method_35420();
        int diameter = box.method_35414();
        return dx * dx + dz * dz <= diameter * diameter;
    }

    /**
     * Builds a fresh protection around the candidate's own X and Z extent, so each call repeats
     * the chunk scan.
     */
    public static boolean intersects(class_5281 level, class_3341 candidate) {
        return around(level, candidate.method_35415(), candidate.method_35417(),
                candidate.method_35418(), candidate.method_35420()).intersects(candidate);
    }

    public static boolean near(class_5281 level, int x, int z, int blockRadius) {
        int minX = x - blockRadius;
        int minZ = z - blockRadius;
        int maxX = x + blockRadius;
        int maxZ = z + blockRadius;
        // The test box is a full-height square of side 2 * blockRadius + 1 centred on x, z.
        return intersects(level, new class_3341(minX, level.method_31607(), minZ,
                maxX, level.method_31600() - 1, maxZ));
    }
}
