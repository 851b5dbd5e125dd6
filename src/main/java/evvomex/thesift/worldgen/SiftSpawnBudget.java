/*
 * Decides how many more naturally spawned mobs a position in a level may still take. Every query
 * first passes safeNaturalPosition, which needs the enabled gate, a position method_22340 accepts,
 * no sculk blob resident block, no qualifying player within 24 blocks and at least one within 128.
 * available returns the smaller of a global room and the best per-player local room. The global
 * room is a scaled cap minus a per-level count that POPULATIONS caches per tick. availableSifters
 * and availableAllays instead count fixed caps around each nearby player.
 */
package evvomex.thesift.worldgen;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import evvomex.thesift.entity.NesterEntity;
import evvomex.thesift.entity.PollinatorEntity;
import evvomex.thesift.entity.SeedlingEntity;

import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1928;
import net.minecraft.class_1948;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7298;

public final class SiftSpawnBudget {
    private SiftSpawnBudget() {}

    /**
     * Weak keys let an entry go once nothing else holds the level; invalidate and clear drop
     * entries explicitly.
     */
    private static final Map<class_3218, Population> POPULATIONS = new WeakHashMap<>();
    /**
     * One snapshot per level. global holds per-category counts from a full entity scan, and local
     * holds per-player, per-category counts that fill lazily as available asks for them; both
     * belong to the stored tick.
     */
    private static final class Population {
        long tick;
        final Map<class_1311, Integer> global = new EnumMap<>(class_1311.class);
        final Map<UUID, Map<class_1311, Integer>> local = new HashMap<>();
    }

    public static void invalidate(class_3218 level) { POPULATIONS.remove(level); }
    public static void clear() { POPULATIONS.clear(); }

    /**
     * Reuses the cached snapshot while method_8510 still returns its tick. Otherwise it rebuilds
     * global from every entity in method_27909 and replaces the entry, which also discards all
     * local counts from the older tick. Within one tick, mobs added after the first call are not
     * counted.
     */
    private static Population population(class_3218 level) {
        Population out = POPULATIONS.get(level);
        if (out != null && out.tick == level.method_8510()) return out;
        out = new Population();
        out.tick = level.method_8510();
        for (class_1297 entity : level.method_27909()) {
            class_1311 category = entity.method_5864().method_5891();
            if (countsForCap(entity, category)) out.global.merge(category, 1, Integer::sum);
        }
        POPULATIONS.put(level, out);
        return out;
    }

    public static boolean enabled(class_3218 level) { return level.method_8450().method_8355(class_1928.field_19390); }

    /**
     * Scales the category's base value by spawnable chunks over 289: a base of 70 with 578 chunks
     * gives 70 * 578 / 289 = 140. Integer division truncates, and a negative result clamps to 0.
     */
    public static int scaledCap(class_1311 group, int spawnableChunks) {
        return Math.max(0, group.method_6134() * spawnableChunks / 289);
    }

    public static boolean safeNaturalPosition(class_3218 level, class_2338 pos) {
        if (!enabled(level) || !level.method_22340(pos)) return false;
        if (SiftSculkBlobResidents.blocksNaturalSpawn(level, pos)) return false;
        boolean inEncounterRange = false;
        for (class_3222 player : level.method_18456()) {
            if (!player.method_5805() || player.method_7325()) continue;
            double distanceSq = player.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            // Any qualifying player inside 24 blocks vetoes the position even if others are
            // farther away; comparing squared distances avoids a square root.
            if (distanceSq <= 24.0 * 24.0) return false;
            if (distanceSq <= 128.0 * 128.0) inEncounterRange = true;
        }
        // With no qualifying player within 128 blocks the position is rejected, so a level without
        // such players spawns nothing.
        return inEncounterRange;
    }

    /**
     * Only a class_1308 whose own category equals group counts, and only if both method_5947 and
     * method_17326 are false; everything else is left out of every cap count.
     */
    private static boolean countsForCap(class_1297 entity, class_1311 group) {
        return entity instanceof class_1308 mob && mob.method_5805()
            && mob.method_5864().method_5891() == group
            && !mob.method_5947() && !mob.method_17326();
    }

    public static int available(class_3218 level, class_2338 pos, class_1311 group) {
        if (!safeNaturalPosition(level, pos)) return 0;
        // This one category gets no room at all when method_8407 returns field_5801.
        if (group == class_1311.field_6302 && level.method_8407() == class_1267.field_5801) return 0;
        class_1948.class_5262 info = level.method_14178().method_27908();
        // Without info the chunk count defaults to 289, which makes the cap exactly the category's
        // base value.
        int cap = scaledCap(group, info == null ? 289 : info.method_27823());
        Population population = population(level);
        int global = population.global.getOrDefault(group, 0);
        int room = Math.max(0, cap - global);
        // Exiting early skips the per-player area queries once the global cap is met.
        if (room == 0) return 0;
        int localRoom = 0;
        for (class_3222 player : level.method_18456()) {
            if (!player.method_5805() || player.method_7325()) continue;
            // A square test on x and z rejects far players before the costlier area query. It
            // compares the player's coordinates with the block corner, not the block centre used
            // in safeNaturalPosition.
            if (Math.abs(player.method_23317() - pos.method_10263()) > 128.0
                || Math.abs(player.method_23321() - pos.method_10260()) > 128.0) continue;
            class_238 area = new class_238(player.method_23317() - 128.0, level.method_31607(),
                player.method_23321() - 128.0, player.method_23317() + 128.0,
                level.method_31600(), player.method_23321() + 128.0);
            // The count inside the 256-block square around the player, spanning the level's full
            // height range, is cached per player and category for the rest of the tick, so
            // repeated calls reuse one query.
            int nearby = population.local.computeIfAbsent(player.method_5667(), ignored -> new EnumMap<>(class_1311.class))
                .computeIfAbsent(group, ignored -> level.method_8390(class_1308.class, area,
                    entity -> countsForCap(entity, group)).size());
            localRoom = Math.max(localRoom, group.method_6134() - nearby);
        }
        // Example: cap 140 with 138 counted gives room 2; with a base of 15 and players having 10
        // and 14 nearby, localRoom is 5, so the result is 2.
        return Math.max(0, Math.min(room, localRoom));
    }

    private static boolean isSifter(class_1308 entity) {
        return entity instanceof SeedlingEntity || entity instanceof NesterEntity
            || entity instanceof PollinatorEntity;
    }

    /**
     * Sifters share a cap of 12 per player area, and they get no room when method_8407 returns
     * field_5801.
     */
    public static int availableSifters(class_3218 level, class_2338 pos) {
        if (!safeNaturalPosition(level, pos) || level.method_8407() == class_1267.field_5801) return 0;
        return encounterRoom(level, pos, 12, SiftSpawnBudget::isSifter);
    }

    public static int availableAllays(class_3218 level, class_2338 pos) {
        if (!safeNaturalPosition(level, pos)) return 0;
        return encounterRoom(level, pos, 6, entity -> entity instanceof class_7298);
    }

    /**
     * Unlike available, this ignores any global cap and caches nothing, so each nearby player's
     * area is queried fresh. The result is the largest cap minus count over those players: with a
     * cap of 12 and 9 nearby, the room is 3. A count above the cap clamps to 0.
     */
    private static int encounterRoom(class_3218 level, class_2338 pos, int cap,
                                     Predicate<class_1308> kind) {
        int room = 0;
        for (class_3222 player : level.method_18456()) {
            if (!player.method_5805() || player.method_7325()) continue;
            if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264(),
                pos.method_10260() + 0.5) > 128.0 * 128.0) continue;
            class_238 area = new class_238(player.method_23317() - 128.0, level.method_31607(),
                player.method_23321() - 128.0, player.method_23317() + 128.0,
                level.method_31600(), player.method_23321() + 128.0);
            int nearby = level.method_8390(class_1308.class, area,
                entity -> entity.method_5805() && kind.test(entity)).size();
            room = Math.max(room, cap - nearby);
        }
        return Math.max(0, room);
    }
}
