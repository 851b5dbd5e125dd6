/*
 * Keeps block positions per dimension, each with the game time it may be removed. The map is
 * persisted under KEY in the server's storage, and each tick restores due positions that no loaded
 * rift still claims. initialize loads the map lazily on first use from track, isManaged or tick.
 * save rewrites the whole map whenever an entry is added, changed or removed.
 */
package evvomex.thesift.world;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import evvomex.thesift.entity.RiftEntity;
import evvomex.thesift.platform.NbtCompat;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** Persistent cleanup of temporary rift beacon blocks. */
public final class RiftLightCleanup {
    private record Entry(class_5321<class_1937> dimension, class_2338 pos) {}

    private static final class_2960 KEY = class_2960.method_60655("the_sift", "rift_lights");
    private static final Map<Entry, Long> lights = new HashMap<>();
    /**
     * Guards the one-time load; every public entry point calls initialize before touching lights,
     * so a save never overwrites stored entries that were not yet read.
     */
    private static boolean initialized;

    private static void initialize(MinecraftServer server) {
        if (initialized) {
            return;
        }
        initialized = true;
        for (class_2520 raw : server.method_22827().method_22546(KEY).method_10554("lights", 10)) {
            if (!(raw instanceof class_2487 data)) {
                continue;
            }
            // Missing fields fall back to minecraft:overworld, 0, 0, 0 and expiry 0, which makes
            // the entry due on the first tick. An identifier that throws IllegalArgumentException
            // drops only that entry.
            try {
                class_5321<class_1937> dimension = class_5321.method_29179(class_7924.field_41223,
                        class_2960.method_60654(NbtCompat.getStringOr(data, "dimension", "minecraft:overworld")));
                class_2338 pos = new class_2338(NbtCompat.getIntOr(data, "x", 0),
                        NbtCompat.getIntOr(data, "y", 0),
                        NbtCompat.getIntOr(data, "z", 0));
                lights.put(new Entry(dimension, pos), NbtCompat.getLongOr(data, "expires", 0L));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * Writes every entry, not just the changes, into a fresh compound that replaces whatever was
     * stored under KEY.
     */
    private static void save(MinecraftServer server) {
        class_2487 root = new class_2487();
        class_2499 entries = new class_2499();
        for (Map.Entry<Entry, Long> light : lights.entrySet()) {
            class_2487 data = new class_2487();
            Entry entry = light.getKey();
            data.method_10582("dimension", entry.dimension.method_29177().toString());
            data.method_10569("x", entry.pos.method_10263());
            data.method_10569("y", entry.pos.method_10264());
            data.method_10569("z", entry.pos.method_10260());
            data.method_10544("expires", light.getValue());
            entries.add(data);
        }
        root.method_10566("lights", entries);
        server.method_22827().method_22547(KEY, root);
    }

    public static void track(class_3218 level, Collection<class_2338> positions, long expires) {
        if (positions.isEmpty()) {
            return;
        }
        MinecraftServer server = level.method_8503();
        initialize(server);
        boolean changed = false;
        for (class_2338 pos : positions) {
            Long old = lights.put(new Entry(level.method_27983(), pos.method_10062()), expires);
            // Saves only when a position is new or its expiry differs; repeating a position with
            // the same expiry leaves changed false.
            changed |= old == null || old.longValue() != expires;
        }
        if (changed) {
            save(server);
        }
    }

    public static boolean isManaged(class_3218 level, class_2338 pos) {
        initialize(level.method_8503());
        return lights.containsKey(new Entry(level.method_27983(), pos));
    }

    /** Tracks positions without an expiry of their own; they are removed once no loaded rift keeps them active. */
    public static void enqueue(class_3218 level, Collection<class_2338> positions) {
        // Expiry 0 makes these due at once, so a tick keeps them only while activeExpiry finds a
        // rift claiming them.
        track(level, positions, 0L);
    }

    /**
     * Returns the largest getExpiresAt among loaded rifts in this level that pass the method_31481
     * check and claim pos, or 0 if none does.
     */
    private static long activeExpiry(class_3218 level, class_2338 pos) {
        long expires = 0L;
        for (RiftEntity rift : RiftDirectory.loaded()) {
            if (rift.method_31481() || rift.method_37908() != level) {
                continue;
            }
            class_2338 relative = pos.method_10059(rift.getAnchorPos());
            int along = rift.isLongAlongX() ? relative.method_10263() : relative.method_10260();
            int across = rift.isLongAlongX() ? relative.method_10260() : relative.method_10263();
            // Each rift claims three spots two above its anchor, along its long axis. For example,
            // an anchor at (10, 64, 20) that is long along X claims (7, 66, 20), (10, 66, 20) and
            // (13, 66, 20). (11, 66, 20) gives along 1 and is not claimed.
            if (relative.method_10264() == 2 && across == 0 && (along == 0 || Math.abs(along) == 3)) {
                expires = Math.max(expires, rift.getExpiresAt());
            }
        }
        return expires;
    }

    public static void tick(MinecraftServer server) {
        initialize(server);
        boolean changed = false;
        Iterator<Map.Entry<Entry, Long>> iterator = lights.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Entry, Long> light = iterator.next();
            Entry entry = light.getKey();
            class_3218 level = server.method_3847(entry.dimension);
            // Entries for a dimension the server returns no level for are dropped without touching
            // any block.
            if (level == null) {
                iterator.remove();
                changed = true;
                continue;
            }
            if (light.getValue() > level.method_8510()) {
                continue;
            }
            long activeUntil = activeExpiry(level, entry.pos);
            if (activeUntil > level.method_8510()) {
                light.setValue(activeUntil);
                changed = true;
                continue;
            }
            class_2818 chunk = level.method_14178().method_21730(entry.pos.method_10263() >> 4, entry.pos.method_10260() >> 4);
            if (chunk == null) {
                // Unloaded chunk: the entry is kept and retried on a later tick, and the chunk is
                // not loaded for it.
                continue;
            }
            class_2680 state = chunk.method_8320(entry.pos);
            if (state.method_27852(class_2246.field_31037)) {
                // The field_12508 property picks the replacement: true gives field_10382's default
                // state, false gives field_10124's.
                class_2680 replacement = state.method_11654(class_2741.field_12508)
                        ? class_2246.field_10382.method_9564()
                        : class_2246.field_10124.method_9564();
                level.method_8652(entry.pos, replacement, 3);
            }
            level.method_14178().method_17293().method_15513(entry.pos);
            // The entry is dropped even when the block was no longer field_31037. The iterator's
            // own remove lets the loop keep walking the map.
            iterator.remove();
            changed = true;
        }
        if (changed) {
            save(server);
        }
    }

    public static void clear() {
        lights.clear();
        // Resetting the flag makes the next use reload from storage instead of working from the
        // emptied map.
        initialized = false;
    }

    private RiftLightCleanup() {
    }
}
