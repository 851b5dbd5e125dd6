/*
 * Holds a map from kind to an insertion-ordered set of packed positions, together with the file it
 * belongs to, a dirty flag and a tick counter. initialize binds the map to a world's file and
 * merges in what was saved. record and forget mark the map dirty only when a set really changes,
 * and tick or flush write the whole map back through a temporary file. Queries read copies, except
 * nearestInVolume, which probes the set directly. Read and write failures surface as
 * UncheckedIOException.
 */
package evvomex.thesift.worldgen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Positions of landmarks and one-off events, kept per kind for the whole server and saved to one
 * NBT file in the world's data folder. Every entry point is synchronized on the class, because
 * worldgen threads record while the server thread reads.
 */
public final class SiftLandmarkTracker {
    /**
     * The names are the keys of the saved file, so a renamed constant loses its saved positions.
     */
    public enum Kind {
        ABANDONED_MAIN_PORTAL,
        ABANDONED_PORTAL_SIFT_WASTES,
        ABANDONED_PORTAL_OVERGROWN_CLEARING,
        ABANDONED_PORTAL_OVERGROWN_FOREST,
        ABANDONED_PORTAL_ICHOR_SNOWY_PEAKS,
        ABANDONED_PORTAL_SIFTSLATE_CAVES,
        ABANDONED_PORTAL_OVERGROWN_CAVES,
        ABANDONED_PORTAL_SOULSHALE_CAVES,
        ABANDONED_PORTAL_ORGANIC_DESERT,
        ABANDONED_PORTAL_CORAL_MEADOW,
        ABANDONED_PORTAL_CORAL_FOREST,
        ABANDONED_PORTAL_CORRUPTED_SIFT,
        PORTAL_VEGETATION_REPAIRED,
        SOULSHALE_SHELTER,
        SCULK_BLOB_RESIDENT_PENDING,
        SCULK_BLOB_RESIDENT_SPAWNED,
        SCULK_BLOB_MEMBER_SPAWNED,
        FLOWER_BLUE_SAUCER,
        FLOWER_GREEN_SAUCER,
        FLOWER_SUNBURST,
        FLOWER_WHISPERBLOOM,
        FLOWER_TORCHFLOWER,
        FLOWER_PITCHERFLOWER,
        FLOWER_SURVEYED_CHUNK
    }

    /**
     * Packed positions per kind, in the order they were first recorded.
     */
    private static final Map<Kind, Set<Long>> POSITIONS = new EnumMap<>(Kind.class);
    /**
     * Null before initialize and after clear; while it is null, records still collect but flush
     * writes nothing.
     */
    private static Path storage;
    /**
     * Set only when a record or forget changes a set, and cleared only after a successful write.
     */
    private static boolean dirty;
    private static int ticks;

    private SiftLandmarkTracker() {
    }

    /**
     * Cheap to call again for the same world. Positions recorded before the first initialize are
     * kept and merged with the saved ones; switching to another world drops the cache unsaved.
     */
    public static synchronized void initialize(MinecraftServer server) {
        // The path is made absolute and normalized, so two spellings of the same folder compare
        // equal in the check below.
        var file = server.method_27050(class_5218.field_24188).resolve("data/the_sift/landmarks.nbt")
                .toAbsolutePath().normalize();
        if (file.equals(storage)) return;
        // Only a switch away from an already bound world clears the cache; on the first call,
        // earlier records and their dirty flag survive.
        if (storage != null) {
            POSITIONS.clear();
            dirty = false;
        }
        storage = file;
        // With no saved file yet, the cache stays as it is and the first flush creates the file.
        if (!Files.isRegularFile(file)) return;
        try (var input = Files.newInputStream(file)) {
            var nbt = class_2507.method_10629(input, class_2505.method_53899(64L * 1024L * 1024L));
            // Loops over the known kinds, so file keys without a matching constant are ignored;
            // loading never sets dirty.
            for (var kind : Kind.values()) {
                // Adding into the set collapses positions that were both recorded early and saved.
                for (var packed : nbt.method_10565(kind.name())) positions(kind).add(packed);
            }
        } catch (IOException error) {
            throw new UncheckedIOException("Cannot read landmarks " + file, error);
        }
    }

    /**
     * Saves changed positions at most once every 100 calls, so a burst of records costs one write.
     */
    public static synchronized void tick() {
        // The hundredth call resets the counter and flushes, and flush returns at once when
        // nothing changed.
        if (++ticks < 100) return;
        ticks = 0;
        flush();
    }

    public static synchronized void flush() {
        if (!dirty || storage == null) return;
        var nbt = new class_2487();
        // Writes every kind present in the map, including empty sets that read-only lookups
        // created through positions.
        POSITIONS.forEach((kind, values) ->
                nbt.method_10564(kind.name(), values.stream().mapToLong(Long::longValue).toArray()));
        try {
            Files.createDirectories(storage.getParent());
            // Written beside the file and moved over it, so an interrupted save keeps the old file.
            var temporary = storage.resolveSibling("landmarks.tmp");
            try (var output = Files.newOutputStream(temporary)) {
                class_2507.method_10634(nbt, output);
            }
            try {
                Files.move(temporary, storage, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                // Falls back to a plain replace where the file system cannot move atomically.
                Files.move(temporary, storage, StandardCopyOption.REPLACE_EXISTING);
            }
            // Stays true when anything above throws, so a failed save is retried at the next
            // flush.
            dirty = false;
        } catch (IOException error) {
            throw new UncheckedIOException("Cannot save landmarks " + storage, error);
        }
    }

    /**
     * Drops everything unsaved; call flush first to keep it.
     */
    public static synchronized void clear() {
        POSITIONS.clear();
        storage = null;
        dirty = false;
        ticks = 0;
    }

    private static Set<Long> positions(Kind kind) {
        // Creates an empty set on the first lookup of a kind, even for queries that only read.
        return POSITIONS.computeIfAbsent(kind, ignored -> new LinkedHashSet<>());
    }

    public static synchronized void record(Kind kind, class_2338 pos) {
        // add and remove return false when nothing changes, so a duplicate record or an absent
        // forget leaves dirty as it was.
        dirty |= positions(kind).add(pos.method_10063());
    }

    public static synchronized void forget(Kind kind, class_2338 pos) {
        dirty |= positions(kind).remove(pos.method_10063());
    }

    public static synchronized boolean hasRecorded(Kind kind, class_2338 pos) {
        return positions(kind).contains(pos.method_10063());
    }

    /**
     * A copy, so the caller may record or forget while walking it.
     */
    public static synchronized List<class_2338> snapshot(Kind kind) {
        List<class_2338> result = new ArrayList<>();
        for (var packed : positions(kind)) result.add(class_2338.method_10092(packed));
        return result;
    }

    /**
     * Positions whose horizontal distance to center is at most radius, in recording order.
     */
    public static synchronized List<class_2338> near(Kind kind, class_2338 center, int radius) {
        List<class_2338> result = new ArrayList<>();
        // Squared distances are compared as long, so squaring the radius cannot overflow int;
        // height is ignored.
        for (var pos : snapshot(kind)) if (horizontalSq(pos, center) <= (long) radius * radius) result.add(pos);
        return result;
    }

    /**
     * Positions near any living player of the level who is not a spectator, each once and in
     * recording order.
     */
    public static synchronized List<class_2338> nearPlayers(Kind kind, class_3218 level, int radius) {
        List<class_2338> result = new ArrayList<>();
        for (var pos : snapshot(kind)) {
            // Stops at the first qualifying player, so each position is added only once.
            for (class_3222 player : level.method_18456()) {
                if (player.method_5805() && !player.method_7325()
                        && horizontalSq(pos, player.method_24515()) <= (long) radius * radius) {
                    result.add(pos);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The horizontally nearest position within radius, leaving out except (null leaves out
     * nothing). The earlier recorded position wins a tie.
     */
    public static synchronized Optional<class_2338> nearestOther(Kind kind, class_2338 pos, int radius, class_2338 except) {
        class_2338 best = null;
        long bestDistance = (long) radius * radius;
        for (var candidate : snapshot(kind)) {
            long distance = horizontalSq(candidate, pos);
            // Starting bestDistance at radius squared limits the range, and <= lets a position
            // exactly at radius count. After the first pick, the strict < keeps the earlier
            // candidate on a tie.
            if (distance <= bestDistance && !candidate.equals(except) && (best == null || distance < bestDistance)) {
                best = candidate;
                bestDistance = distance;
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Records the entrance as a shelter unless another shelter lies within separation; check and
     * record happen under one lock, so two worldgen threads cannot both claim one area.
     */
    public static synchronized boolean tryClaimShelter(class_2338 entrance, int separation) {
        // Passing entrance as except makes a repeated claim at the same spot ignore its own
        // earlier record; record then adds nothing new.
        if (nearestOther(Kind.SOULSHALE_SHELTER, entrance, separation, entrance).isPresent()) return false;
        record(Kind.SOULSHALE_SHELTER, entrance);
        return true;
    }

    /**
     * The nearest position in the box reaching horizontal blocks sideways and vertical blocks up and
     * down from center, or null. Probes the box instead of walking every position of the kind.
     */
    public static synchronized class_2338 nearestInVolume(Kind kind, class_2338 center, int horizontal, int vertical) {
        var values = positions(kind);
        class_2338 best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        // Visits (2h + 1)² × (2v + 1) positions: horizontal 8 and vertical 4 give 17 × 9 × 17 =
        // 2601 lookups, however many positions are stored.
        for (int dx = -horizontal; dx <= horizontal; dx++) for (int dy = -vertical; dy <= vertical; dy++) {
            for (int dz = -horizontal; dz <= horizontal; dz++) {
                var candidate = center.method_10069(dx, dy, dz);
                // This uses full three-dimensional squared distance, unlike the horizontal queries
                // above; on a tie, the first position in loop order (dx, then dy, then dz) stays.
                double distance = dx * dx + dy * dy + dz * dz;
                if (distance < bestDistance && values.contains(candidate.method_10063())) {
                    best = candidate;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    private static long horizontalSq(class_2338 first, class_2338 second) {
        long dx = first.method_10263() - second.method_10263();
        long dz = first.method_10260() - second.method_10260();
        return dx * dx + dz * dz;
    }
}
