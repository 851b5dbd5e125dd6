/*
 * Tags chunks of the Sift dimension with a terrain generation version, LEGACY or CURRENT, and uses
 * it to keep old and new terrain apart. On load, a legacy chunk that meets the rebuild conditions
 * is swapped for a fresh chunk. read and write move the version and a surface revision between the
 * saved tag and the fields reached through SiftChunkGenerationAccess. protects and hasLegacyAround
 * let generation code ask whether a block change or an area touches legacy terrain, and
 * TerrainBlocks defines which blocks count as ground.
 */
package evvomex.thesift.worldgen;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Optional;
import java.util.Set;

import evvomex.thesift.mixin.SiftBlendingDataInvoker;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2821;
import net.minecraft.class_2839;
import net.minecraft.class_2843;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class SiftTerrainUpgrade {
    public static final String GENERATION_TAG = "the_sift:terrain_generation";

    public static final int LEGACY = 1;
    public static final int CURRENT = 2;

    private SiftTerrainUpgrade() {
    }

    /**
     * Returns the chunk held inside a class_2821 wrapper, or the chunk itself, so the cast in data
     * reaches the object that carries the generation fields.
     */
    public static class_2791 unwrap(class_2791 chunk) {
        return chunk instanceof class_2821 wrapper ? wrapper.method_12240() : chunk;
    }

    public static SiftChunkGenerationAccess data(class_2791 chunk) {
        return (SiftChunkGenerationAccess) unwrap(chunk);
    }

    /**
     * True only for LEGACY; CURRENT and any other value count as not legacy.
     */
    public static boolean legacy(class_2791 chunk) {
        return data(chunk).theSift$generation() == LEGACY;
    }

    public static class_2839 load(class_3218 level, class_2487 tag, class_2839 chunk) {
        // Chunks saved without the tag are treated as LEGACY.
        var saved = tag.method_10545(GENERATION_TAG) ? tag.method_10550(GENERATION_TAG) : LEGACY;
        // Legacy chunks that are past the first stage but not finished and hold no entities are regenerated from scratch.
        var rebuild = level.method_27983().equals(TheSiftDimension.LEVEL_KEY)
                && saved <= LEGACY
                && chunk.method_12009().method_12165(class_2806.field_12804)
                && !chunk.method_12009().method_12165(class_2806.field_12795)
                && chunk.method_12021().isEmpty()
                && chunk.method_12295().isEmpty();

        if (!rebuild) {
            read(level, tag, chunk);
            return chunk;
        }

        // The replacement keeps the old chunk's position and copies two of its maps. It is then
        // set to another status and read with an empty tag, so its version and revision are worked
        // out from scratch.
        var fresh = new class_2839(chunk.method_12004(), class_2843.field_12950, level,
                level.method_30349().method_30530(class_7924.field_41236), null);
        fresh.method_12034(new HashMap<>(chunk.method_12016()));
        fresh.method_12183(new HashMap<>(chunk.method_12179()));
        fresh.method_12308(class_2806.field_16422);
        read(level, new class_2487(), fresh);
        // Flagged the same way read flags a changed chunk.
        fresh.method_12008(true);
        return fresh;
    }

    /**
     * Copies the saved version and surface revision onto the chunk. Only chunks at or past the
     * status threshold take their version from the tag; any other chunk gets CURRENT.
     */
    public static void read(class_3218 level, class_2487 tag, class_2791 chunk) {
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            return;
        }

        chunk = unwrap(chunk);
        var version = chunk.method_12009().method_12165(class_2806.field_12804)
                ? (tag.method_10545(GENERATION_TAG) ? tag.method_10550(GENERATION_TAG) : LEGACY)
                : CURRENT;

        // Zero or negative stored versions are read as LEGACY.
        if (version <= 0) {
            version = LEGACY;
        }

        // A chunk saved without the tag is flagged, so the tag gets written.
        var changed = !tag.method_10545(GENERATION_TAG);
        data(chunk).theSift$generation(version);
        // A missing revision reads as 0.
        data(chunk).theSift$surfaceRevision(tag.method_10550(SiftSurfaceTransition.REVISION_TAG));
        // A legacy chunk that has no blending data gets one created here, and is flagged as
        // changed.
        if (version == LEGACY && chunk.method_39299() == null) {
            data(chunk).theSift$legacyBlending(SiftBlendingDataInvoker.theSift$create(0, 16, Optional.empty()));
            changed = true;
        }
        if (changed) {
            chunk.method_12008(true);
        }
    }

    /**
     * The generation is always written inside the dimension; the revision is written only when
     * positive, so 0 stays absent and reads back as 0.
     */
    public static void write(class_3218 level, class_2487 tag, class_2791 chunk) {
        if (level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            tag.method_10569(GENERATION_TAG, data(chunk).theSift$generation());
            if (data(chunk).theSift$surfaceRevision() > 0) {
                tag.method_10569(SiftSurfaceTransition.REVISION_TAG, data(chunk).theSift$surfaceRevision());
            }
        }
    }

    /**
     * Scans a square of (2 * range + 1) by (2 * range + 1) chunk coordinates, 9 chunks for range
     * 1, counting only the chunks the region reports as present.
     */
    public static boolean hasLegacyAround(class_3233 region, class_1923 center, int range) {
        for (var z = center.field_9180 - range; z <= center.field_9180 + range; z++) {
            for (var x = center.field_9181 - range; x <= center.field_9181 + range; x++) {
                if (region.method_8393(x, z) && legacy(region.method_8392(x, z))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Decides whether a replacement at pos must be blocked. A legacy chunk at or past the later
     * status blocks everything, and a non-legacy chunk with an empty edge profile blocks nothing.
     * Otherwise only changes that turn terrain into air or fill air with terrain count: they are
     * always blocked in legacy chunks, and in current chunks SiftSurfaceTransition.protects
     * decides.
     */
    public static boolean protects(class_3233 region, class_2338 pos, class_2680 replacement) {
        if (!region.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
                || !region.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
            return false;
        }

        var chunk = region.method_8392(pos.method_10263() >> 4, pos.method_10260() >> 4);
        var old = legacy(chunk);

        if (old && chunk.method_12009().method_12165(class_2806.field_12795)) {
            return true;
        }
        if (!old) {
            var edge = data(chunk).theSift$edgeProfile();
            // A null profile falls through to the block checks, unlike an empty one.
            if (edge != null && edge.length == 0) {
                return false;
            }
        }

        var previous = chunk.method_8320(pos);
        var removesGround = isTerrain(previous) && replacement.method_26215();
        var fillsAir = previous.method_26215() && isTerrain(replacement);
        if (!removesGround && !fillsAir) {
            return false;
        }
        if (old) {
            return true;
        }
        return SiftSurfaceTransition.protects(region, chunk, pos, removesGround);
    }

    public static boolean isTerrain(class_2680 state) {
        return TerrainBlocks.VALUES.contains(state.method_26204());
    }

    /**
     * Highest y from 255 down to 0 that holds a terrain block; it also returns 0 when the column
     * has none, so 0 is ambiguous.
     */
    public static int surface(class_2791 chunk, int x, int z) {
        var pos = new class_2338.class_2339();
        for (var y = 255; y >= 0; y--) {
            if (isTerrain(chunk.method_8320(pos.method_10103(x, y, z)))) {
                return y;
            }
        }
        return 0;
    }

    /**
     * Built once when first used, through class initialization, and compared by identity because
     * each block is a single registered instance.
     */
    private static final class TerrainBlocks {
        private static final Set<class_2248> VALUES = create();

        private static Set<class_2248> create() {
            var result = Collections.<class_2248>newSetFromMap(new IdentityHashMap<>());
            var vanilla = Set.of(
                    "stone", "deepslate", "tuff", "granite", "diorite", "andesite", "dirt",
                    "coarse_dirt", "rooted_dirt", "grass_block", "podzol", "mycelium",
                    "gravel", "sand", "red_sand", "terracotta", "soul_sand", "soul_soil",
                    "snow_block", "packed_ice", "ice", "blue_ice", "sculk", "clay", "bedrock"
            );
            var sift = Set.of(
                    "siftslate", "cobbled_siftslate", "siftslate_growth", "soulshale",
                    "soulshale_growth", "coral_soil", "coral_growth", "bright_coral_growth",
                    "healthy_sculk", "dry_healthy_sculk", "soul_block", "snowy_sculk",
                    "snowy_healthy_sculk", "ichor_snow_block", "sift_rubble"
            );

            for (var block : class_7923.field_41175) {
                var id = class_7923.field_41175.method_10221(block);
                // && binds tighter than ||, so a block qualifies when its namespace is minecraft
                // and its path is listed or ends in _ore, or the same holds for the_sift with its
                // own list.
                if (id.method_12836().equals("minecraft")
                        && (vanilla.contains(id.method_12832()) || id.method_12832().endsWith("_ore"))
                        || id.method_12836().equals("the_sift")
                        && (sift.contains(id.method_12832()) || id.method_12832().endsWith("_ore"))) {
                    result.add(block);
                }
            }

            return result;
        }
    }
}
