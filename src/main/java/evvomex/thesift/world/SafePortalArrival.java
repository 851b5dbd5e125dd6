/*
 * Finds a spot near a preferred position where an entity and each entity from its method_24204
 * fit, testing candidates with safe. find loads the 3x3 chunks around the spot, then tries the
 * spot itself and square rings of offsets up to 8 out and 4 up or down. findForEntry falls back to
 * heightmap columns when find gives nothing. safe moves every box by one delta and rejects it on
 * height limits, unloaded chunks or failed level checks, then requires footing under the feet.
 */
package evvomex.thesift.world;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

public final class SafePortalArrival {
    private SafePortalArrival() {
    }

    public static Optional<class_243> find(class_3218 level, class_1297 entity, class_243 preferred) {
        // Flooring before the shift sends negative coordinates to the right chunk: x = -0.5 floors
        // to -1, and -1 >> 4 is chunk -1, while 37.8 gives 37 >> 4 = chunk 2.
        int chunkX = (int) Math.floor(preferred.field_1352) >> 4;
        int chunkZ = (int) Math.floor(preferred.field_1350) >> 4;
        // Load the 3x3 chunks around the preferred spot before testing it.
        for (int x = chunkX - 1; x <= chunkX + 1; x++) {
            for (int z = chunkZ - 1; z <= chunkZ + 1; z++) {
                level.method_8497(x, z);
            }
        }
        if (safe(level, entity, preferred)) return Optional.of(preferred);
        // Rings grow outward, so the nearest horizontal offset wins, and within a ring the lowest
        // y offset is tried first. Ring r holds 8r cells for r > 0, so there are at most 1 + 8*36
        // = 289 offsets per height and 2601 candidates in all.
        for (int r = 0; r <= 8; r++) {
            for (int y = -4; y <= 4; y++) for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
                if (Math.max(Math.abs(x), Math.abs(z)) != r) continue;
                var candidate = preferred.method_1031(x, y, z);
                if (safe(level, entity, candidate)) return Optional.of(candidate);
            }
        }
        return Optional.empty();
    }

    /// Uses a nearby safe spot when one exists, otherwise searches the heightmap columns in rings around the
    /// preferred position.
    public static Optional<class_243> findForEntry(class_3218 level, class_1297 entity, class_243 preferred) {
        var candidate = find(level, entity, preferred);
        if (candidate.isPresent()) return candidate;
        // Same 289-column ring order as find, but here y comes from the heightmap at each column
        // rather than from a fixed offset, and x and z keep the preferred position's fractional
        // part.
        for (int radius = 0; radius <= 8; radius++) {
            for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
                if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                double targetX = preferred.field_1352 + x;
                double targetZ = preferred.field_1350 + z;
                int y = level.method_8624(class_2902.class_2903.field_13203,
                    (int) Math.floor(targetX), (int) Math.floor(targetZ));
                var column = new class_243(targetX, y, targetZ);
                if (safe(level, entity, column)) return Optional.of(column);
            }
        }
        return Optional.empty();
    }

    public static boolean safe(class_3218 level, class_1297 entity, class_243 destination) {
        var entityBox = entity.method_5829();
        // One delta is applied to every box, so the group keeps its relative placement.
        var targetDelta = destination.method_1020(entity.method_19538());
        for (var occupant : entity.method_24204().toList()) {
            var occupantBox = occupant.method_5829().method_997(targetDelta)
                .method_1011(1.0E-6D);
            if (occupantBox.field_1322 < level.method_31607()
                || occupantBox.field_1325 >= level.method_31600()
                || !level.method_8621().method_11966(occupantBox)) return false;
            int minChunkX = (int) Math.floor(occupantBox.field_1323) >> 4;
            int maxChunkX = (int) Math.floor(occupantBox.field_1320) >> 4;
            int minChunkZ = (int) Math.floor(occupantBox.field_1321) >> 4;
            int maxChunkZ = (int) Math.floor(occupantBox.field_1324) >> 4;
            // Every chunk the moved box touches must already be loaded.
            for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
                for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                    if (level.method_14178().method_21730(chunkX, chunkZ) == null) return false;
                }
            }
            if (!level.method_8587(occupant, occupantBox)) return false;
            if (level.method_22345(occupantBox)) return false;
        }
        // Require something to stand on just below the entity's feet.
        var feet = entityBox.method_997(targetDelta);
        // The probe runs from 0.1 below the feet to 0.01 above them, so any collision shape in
        // that thin slab counts as footing.
        var support = new class_238(feet.field_1323, feet.field_1322 - 0.1D, feet.field_1321,
            feet.field_1320, feet.field_1322 + 0.01D, feet.field_1324);
        return level.method_20812(entity, support).iterator().hasNext();
    }
}
