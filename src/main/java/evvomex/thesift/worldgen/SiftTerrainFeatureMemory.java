/*
 * Keeps per-chunk worldgen marks (support volumes, canyon and shelter spans, protected terrain,
 * ravine bank heights, organic plant positions and rectangular reservations) that generation code
 * records and later queries, often across chunk borders. Every entry point is synchronized on the
 * class and reaches a chunk's Marks through readable or writable. These load the marks from the
 * chunk's NBT file on first use and keep them in an access-ordered cache of at most 4096 chunks.
 * Writers set the dirty flag, and tick, flush and cache eviction write dirty entries back through
 * a temporary file. initialize must set the storage directory first, since without it nothing is
 * loaded or saved, and clear drops everything unsaved.
 */
package evvomex.thesift.worldgen;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.LongStream;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class SiftTerrainFeatureMemory {
    /**
     * Directory for the per-chunk files; it is null until initialize runs and again after clear,
     * and while it is null load returns empty marks and save writes nothing.
     */
    private static Path storage;

    /**
     * Shift between block and chunk coordinates, 16 blocks per chunk.
     */
    private static final int BITS = 4;

    /**
     * Horizontal reach in blocks around a support's x and z; support stores the volume in every
     * chunk this reach touches, so a lookup in a neighbouring chunk still finds it.
     */
    private static final int HORIZONTAL_MEMORY = 8;

    /**
     * Maximum number of cached chunks; readable evicts the least recently used one once the cache
     * grows past this.
     */
    private static final int DEFAULT_CACHE_SIZE = 4096;

    /**
     * Access-ordered cache keyed by key(): entries move to the end on each read, so the first
     * entry is the eviction candidate and tick saves the longest-unused dirty chunks first.
     */
    private static final Long2ObjectLinkedOpenHashMap<Marks> CHUNKS = new Long2ObjectLinkedOpenHashMap<>(128);

    private SiftTerrainFeatureMemory() {
    }

    // Packs the chunk coordinates of a block position into one long: chunk X high, chunk Z low.
    private static long key(int x, int z) {
        // For x = 37 and z = -5, the chunk coordinates are 37 >> 4 = 2 and -5 >> 4 = -1, giving
        // 0x2_FFFF_FFFF; the mask keeps a negative chunk Z from filling the high half with ones.
        return (long) (x >> BITS) << Integer.SIZE | (z >> BITS) & 0xFFFF_FFFFL;
    }

    /**
     * Index of a block column inside its chunk, from 0 to 255; & 15 also wraps negative
     * coordinates, so x = 37, z = -5 gives 5 * 16 + 11 = 91.
     */
    private static int column(int x, int z) {
        return (x & 15) * 16 + (z & 15);
    }

    /**
     * Stores one support volume in every chunk within HORIZONTAL_MEMORY blocks of it, so isSupport
     * only needs the queried block's own chunk.
     */
    static synchronized void support(long salt, SiftStrataSupportShape.Support support) {
        var volume = new Volume(salt, support);

        // The shift binds looser than the subtraction, so for support x = 20 this runs over chunks
        // (20 - 8) >> 4 = 0 through (20 + 8) >> 4 = 1; key then receives each chunk's first block
        // coordinate.
        for (var x = support.x() - HORIZONTAL_MEMORY >> BITS; x <= support.x() + HORIZONTAL_MEMORY >> BITS; x++) {
            for (var z = support.z() - HORIZONTAL_MEMORY >> BITS; z <= support.z() + HORIZONTAL_MEMORY >> BITS; z++) {
                writable(key(x << BITS, z << BITS)).supports.add(volume);
            }
        }
    }

    /**
     * True when any support volume stored for the block's chunk contains the block, as decided by
     * SiftStrataSupportShape.contains with that volume's salt.
     */
    static synchronized boolean isSupport(int x, int y, int z) {
        var chunk = readable(key(x, z));

        if (chunk == null) {
            return false;
        }

        for (var volume : chunk.supports) {
            var support = volume.support();

            // Cheap vertical pre-filter before the shape test: blocks more than 4 below the floor
            // or more than 14 above the ceiling are skipped.
            if (y < support.floor() - 4 || y > support.ceiling() + 14) {
                continue;
            }

            if (SiftStrataSupportShape.contains(volume.salt(), support.x(), support.z(), support.floor(), support.ceiling(), x, y, z)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Marks a canyon column both as excluded from ribs and as protected terrain over the same
     * span, from two below the floor to one above the bank; floor 40 and bank 60 give 38..61.
     */
    static synchronized void canyon(int x, int z, int floor, int bank) {
        excludeRibs(x, z, floor - 2, bank + 1);
        protectTerrain(x, z, floor - 2, bank + 1);
    }

    /**
     * Unlike canyon, this excludes ribs and records the bank height for ravineBank, but does not
     * protect terrain.
     */
    static synchronized void ravine(int x, int z, int floor, int bank) {
        excludeRibs(x, z, floor - 2, bank + 1);
        readable(key(x, z)).ravineBanks.put(column(x, z), bank);
    }

    /**
     * Bank height recorded by ravine for this exact column, or Integer.MIN_VALUE when none was
     * recorded.
     */
    static synchronized int ravineBank(int x, int z) {
        var chunk = readable(key(x, z));
        return chunk == null ? Integer.MIN_VALUE : chunk.ravineBanks.getOrDefault(column(x, z), Integer.MIN_VALUE);
    }

    /**
     * A shelter span is protected terrain, is excluded from ribs and is also listed for isShelter,
     * all with the same inclusive range; repeated calls add more spans rather than replacing
     * earlier ones.
     */
    static synchronized void protectShelter(int x, int z, int bottom, int top) {
        protectTerrain(x, z, bottom, top);
        excludeRibs(x, z, bottom, top);
        var chunk = writable(key(x, z));
        chunk.shelters.computeIfAbsent(column(x, z), ignored -> new ArrayList<>()).add(new Span(bottom, top));
    }

    /**
     * Checks the position's y against each shelter span of its column, with both bounds inclusive.
     */
    static synchronized boolean isShelter(class_2338 pos) {
        var chunk = readable(key(pos.method_10263(), pos.method_10260()));
        if (chunk == null) {
            return false;
        }

        var spans = chunk.shelters.get(column(pos.method_10263(), pos.method_10260()));
        if (spans != null) {
            for (var span : spans) {
                if (pos.method_10264() >= span.bottom() && pos.method_10264() <= span.top()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends an inclusive span to the column's protected list; overlapping spans are kept side by
     * side.
     */
    static synchronized void protectTerrain(int x, int z, int bottom, int top) {
        writable(key(x, z)).protectedTerrain
                .computeIfAbsent(column(x, z), ignored -> new ArrayList<>())
                .add(new Span(bottom, top));
    }

    /**
     * The first span containing y decides the result: the block is protected unless
     * SiftPortalVegetation.allowsFloor accepts that position, and later spans are not consulted.
     */
    static synchronized boolean isProtectedTerrain(int x, int y, int z) {
        var chunk = readable(key(x, z));
        if (chunk == null) {
            return false;
        }

        var spans = chunk.protectedTerrain.get(column(x, z));
        if (spans != null) {
            for (var span : spans) {
                if (y >= span.bottom() && y <= span.top()) {
                    return !SiftPortalVegetation.allowsFloor(new class_2338(x, y, z));
                }
            }
        }

        return false;
    }

    /**
     * Stores a span in the canyons map, which isCanyonWall reads.
     */
    static synchronized void excludeRibs(int x, int z, int bottom, int top) {
        var chunk = writable(key(x, z));
        chunk.canyons.computeIfAbsent(column(x, z), ignored -> new ArrayList<>())
                .add(new Span(bottom, top));
    }

    /**
     * True when any column in the 5 by 5 square centred on x, z has a canyon span containing y,
     * which widens every recorded span by two blocks on each horizontal side.
     */
    static synchronized boolean isCanyonWall(int x, int y, int z) {
        // Starts from the square's first column and fetches a chunk again only when the key
        // changes between consecutive columns.
        var current = key(x - 2, z - 2);
        var chunk = readable(current);

        for (var dx = -2; dx <= 2; dx++) {
            for (var dz = -2; dz <= 2; dz++) {
                var next = key(x + dx, z + dz);
                if (next != current) {
                    current = next;
                    chunk = readable(current);
                }

                var spans = chunk.canyons.get(column(x + dx, z + dz));
                if (spans == null) {
                    continue;
                }

                for (var span : spans) {
                    if (y >= span.bottom() && y <= span.top()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Remembers a plant by its packed position, in the chunk that holds it.
     */
    static synchronized void organicPlant(class_2338 pos) {
        writable(key(pos.method_10263(), pos.method_10260())).organicPlants.add(pos.method_10063());
    }

    static synchronized boolean isOrganicPlant(class_2338 pos) {
        var chunk = readable(key(pos.method_10263(), pos.method_10260()));
        return chunk != null && chunk.organicPlants.contains(pos.method_10063());
    }

    /**
     * Drops all cached marks without saving them and unsets storage, so nothing is written until
     * initialize runs again.
     */
    static synchronized void clear() {
        CHUNKS.clear();
        storage = null;
    }

    /**
     * A support shape together with the salt that SiftStrataSupportShape.contains receives for it.
     */
    private record Volume(long salt, SiftStrataSupportShape.Support support) {
    }

    /**
     * All marks of one chunk. Column-keyed maps use the column() index; dirty is set by writable
     * and cleared only after save succeeds.
     */
    private static final class Marks {
        boolean dirty;
        /**
         * Each array holds minX, minZ, maxX, maxZ in block coordinates, all inclusive.
         */
        final List<int[]> reservations = new ArrayList<>();
        final Set<Long> organicPlants = new HashSet<>();
        final List<Volume> supports = new ArrayList<>();
        final Map<Integer, List<Span>> canyons = new HashMap<>();
        final Map<Integer, Integer> ravineBanks = new HashMap<>();
        final Map<Integer, List<Span>> protectedTerrain = new HashMap<>();
        final Map<Integer, List<Span>> shelters = new HashMap<>();
    }

    /**
     * Inclusive vertical range.
     */
    private record Span(int bottom, int top) {
    }

    /**
     * Points storage at the world's data/the_sift/worldgen_geometry directory; a directory
     * different from the previous one discards the cached marks unsaved, while the same directory
     * keeps them.
     */
    public static synchronized void initialize(MinecraftServer server) {
        var root = server.method_27050(class_5218.field_24188).resolve("data/the_sift/worldgen_geometry")
                .toAbsolutePath().normalize();

        if (storage != null && !storage.equals(root)) {
            CHUNKS.clear();
        }

        storage = root;
    }

    /**
     * Offers every cached chunk to save, which skips the clean ones.
     */
    public static synchronized void flush(MinecraftServer server) {
        for (var entry : CHUNKS.long2ObjectEntrySet()) {
            save(entry.getLongKey(), entry.getValue());
        }
    }

    /**
     * Incremental save that runs only when the time read from the server is a multiple of 100, and
     * then writes at most 8 dirty chunks, least recently used first.
     */
    public static synchronized void tick(MinecraftServer server) {
        if (server.method_30002().method_8510() % 100L != 0L) {
            return;
        }

        var remaining = 8;

        for (var entry : CHUNKS.long2ObjectEntrySet()) {
            if (!entry.getValue().dirty) {
                continue;
            }

            save(entry.getLongKey(), entry.getValue());
            if (--remaining == 0) {
                return;
            }
        }
    }

    /**
     * Same as readable, but flags the chunk so that tick, flush or eviction writes it out.
     */
    private static Marks writable(long key) {
        var chunk = readable(key);
        chunk.dirty = true;
        return chunk;
    }

    // Loads the chunk's marks on demand and evicts the least recently used entry when the cache is full.
    private static Marks readable(long key) {
        // A hit moves the entry to the end, which keeps the map in least-recently-used order.
        var cached = CHUNKS.getAndMoveToLast(key);

        if (cached != null) {
            return cached;
        }

        // A miss loads the chunk's file, or gets empty marks when there is none, and caches the
        // result.
        var loaded = load(key);
        CHUNKS.put(key, loaded);

        // Over the limit, the first and least recently used entry is written out if dirty and then
        // removed; the new entry sits last, so it is not the one evicted.
        if (CHUNKS.size() > DEFAULT_CACHE_SIZE) {
            var oldest = CHUNKS.firstLongKey();
            save(oldest, CHUNKS.get(oldest));
            CHUNKS.removeFirst();
        }

        return loaded;
    }

    /**
     * The file name is the key in unsigned hex, for example 2ffffffff.nbt for chunk 2, -1.
     */
    private static Path file(long key) {
        return storage.resolve(Long.toUnsignedString(key, 16) + ".nbt");
    }

    private static Marks load(long key) {
        var chunk = new Marks();

        // Missing storage or a missing file gives empty marks.
        if (storage == null || !Files.isRegularFile(file(key))) {
            return chunk;
        }

        try (var input = Files.newInputStream(file(key))) {
            // Reads the file with an 8 MiB read limit.
            var nbt = class_2507.method_10629(input, class_2505.method_53899(8L * 1024L * 1024L));
            var values = nbt.method_10565("supports");
            // supports is a flat array of five longs per volume (salt, x, z, floor, ceiling); a
            // trailing incomplete group is ignored.
            for (var i = 0; i + 4 < values.length; i += 5) {
                chunk.supports.add(new Volume(values[i], new SiftStrataSupportShape.Support((int) values[i + 1], (int) values[i + 2], (int) values[i + 3], (int) values[i + 4])));
            }
            readSpans(chunk.canyons, nbt.method_10565("canyons"));
            readSpans(chunk.protectedTerrain, nbt.method_10565("protected"));
            readSpans(chunk.shelters, nbt.method_10565("shelters"));
            // banks holds column and bank pairs.
            values = nbt.method_10565("banks");
            for (var i = 0; i + 1 < values.length; i += 2) {
                chunk.ravineBanks.put((int) values[i], (int) values[i + 1]);
            }
            for (var value : nbt.method_10565("plants")) {
                chunk.organicPlants.add(value);
            }

            // reservations holds four values per area, in the same order as the int[] layout.
            values = nbt.method_10565("reservations");
            for (var i = 0; i + 3 < values.length; i += 4) {
                chunk.reservations.add(new int[]{(int) values[i], (int) values[i + 1], (int) values[i + 2], (int) values[i + 3]});
            }
        } catch (IOException error) {
            // A read failure is rethrown unchecked to the synchronized caller.
            throw new UncheckedIOException("Cannot read worldgen geometry " + file(key), error);
        }

        return chunk;
    }

    /**
     * Reads column, bottom, top triples into column-keyed span lists; for example 91, 38, 61 adds
     * span 38..61 to column 91.
     */
    private static void readSpans(Map<Integer, List<Span>> target, long[] values) {
        for (var i = 0; i + 2 < values.length; i += 3) {
            target.computeIfAbsent((int) values[i], ignored -> new ArrayList<>())
                    .add(new Span((int) values[i + 1], (int) values[i + 2]));
        }
    }

    /**
     * Inverse of readSpans: flattens each span into its column, bottom and top.
     */
    private static long[] spans(Map<Integer, List<Span>> source) {
        var values = new ArrayList<Long>();

        source.forEach((column, spans) -> spans.forEach(span -> {
            values.add(column.longValue());
            values.add((long) span.bottom());
            values.add((long) span.top());
        }));

        return values.stream().mapToLong(Long::longValue).toArray();
    }

    /**
     * Clean chunks and missing storage are skipped; otherwise every field is flattened into long
     * arrays under the same keys that load reads.
     */
    private static void save(long key, Marks chunk) {
        if (!chunk.dirty || storage == null) {
            return;
        }

        var nbt = new class_2487();
        nbt.method_10564("supports", chunk.supports.stream().flatMapToLong(value -> LongStream.of(value.salt(), value.support().x(), value.support().z(), value.support().floor(), value.support().ceiling())).toArray());
        nbt.method_10564("canyons", spans(chunk.canyons));
        nbt.method_10564("protected", spans(chunk.protectedTerrain));
        nbt.method_10564("shelters", spans(chunk.shelters));
        nbt.method_10564("banks", chunk.ravineBanks.entrySet().stream().flatMapToLong(entry -> LongStream.of(entry.getKey(), entry.getValue())).toArray());
        nbt.method_10564("plants", chunk.organicPlants.stream().mapToLong(Long::longValue).toArray());
        nbt.method_10564("reservations", chunk.reservations.stream().flatMapToLong(area -> Arrays.stream(area).asLongStream()).toArray());

        try {
            Files.createDirectories(storage);
            // Writing to a .tmp file and then moving it over the target leaves the previous
            // complete file in place if writing fails; a plain replace is the fallback where
            // atomic moves are unsupported.
            var temporary = storage.resolve(Long.toUnsignedString(key, 16) + ".tmp");

            try (var output = Files.newOutputStream(temporary)) {
                class_2507.method_10634(nbt, output);
            }

            try {
                Files.move(temporary, file(key), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temporary, file(key), StandardCopyOption.REPLACE_EXISTING);
            }

            // Cleared only after the move succeeds, so a failed save leaves the chunk dirty for a
            // later attempt.
            chunk.dirty = false;
        } catch (IOException error) {
            throw new UncheckedIOException("Cannot save worldgen geometry " + file(key), error);
        }
    }

    /**
     * Two areas overlap when they overlap on both axes with inclusive bounds. Reading only the
     * chunks under the query rectangle is enough, because reserve copies each area into every
     * chunk it covers.
     */
    static synchronized boolean intersectsReservation(int minX, int minZ, int maxX, int maxZ) {
        for (int x = minX >> BITS; x <= maxX >> BITS; x++) {
            for (int z = minZ >> BITS; z <= maxZ >> BITS; z++) {
                for (var area : readable(key(x << BITS, z << BITS)).reservations) {
                    if (maxX >= area[0] && minX <= area[2] && maxZ >= area[1] && minZ <= area[3]) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Adds the area only when it overlaps no existing reservation; for example 0, 0 to 20, 5 spans
     * chunks 0 and 1 on x and chunk 0 on z, so the same array goes into two chunks. The check and
     * the insert run under the same class lock.
     */
    static synchronized boolean reserve(int minX, int minZ, int maxX, int maxZ) {
        if (intersectsReservation(minX, minZ, maxX, maxZ)) {
            return false;
        }

        for (int x = minX >> BITS; x <= maxX >> BITS; x++) {
            for (int z = minZ >> BITS; z <= maxZ >> BITS; z++) {
                writable(key(x << BITS, z << BITS)).reservations.add(new int[]{minX, minZ, maxX, maxZ});
            }
        }

        return true;
    }
}
