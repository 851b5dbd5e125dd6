/*
 * Restricts and replays the dimension's vegetation features on registered soil floors, and repairs
 * vegetation around abandoned main portals. Floors are kept in per-chunk buckets. Thread-local
 * state tells feature code three things: whether plant placement is active, which floors a replay
 * may use, and which writes it may make. restore groups floors into decks, which are a chunk
 * column plus an 8-block vertical band. For each deck it sets those thread-locals and runs the
 * biome's matching plant features with a seeded random, then puts back the caller's thread-locals
 * in finally. tick starts at most one Repair at a time and advances it one step per call.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1922;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6796;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class SiftPortalVegetation {
	/**
	 * Insertion-ordered map from chunk key to floor positions, shared across threads under the
	 * class lock. Above 4096 buckets the earliest-created bucket is evicted. Adding to an existing
	 * bucket does not move it in that order.
	 */
	private static final Map<Long, Set<class_2338>> FLOORS = new LinkedHashMap<>();
	/**
	 * The single repair in progress, or null when none is running.
	 */
	private static Repair repair;
	// Packs chunk x into the high 32 bits and chunk z into the low 32 bits.
	private static long chunkKey(int x, int z) { return ((long) x << 32) ^ (z & 4294967295L); }

	/**
	 * True while a matching plant feature or a restore runs on this thread; null when unset.
	 */
	private static final ThreadLocal<Boolean> PLANTS = new ThreadLocal<>();
	/**
	 * Floors of the deck being replayed; non-null only inside restore, where it also switches
	 * permitsWrite into its strict mode.
	 */
	private static final ThreadLocal<Set<class_2338>> REPLAY = new ThreadLocal<>();
	/**
	 * Maps a column key packed as (x, 0, z) to one above the highest deck floor in that column,
	 * during replay only.
	 */
	private static final ThreadLocal<Map<Long, Integer>> HEIGHTS = new ThreadLocal<>();
	private SiftPortalVegetation() { }

	public static boolean soil(class_2680 state) {
		return state.method_27852(ModBlocks.SIFTSLATE) || state.method_27852(ModBlocks.SOULSHALE)
			|| state.method_27852(ModBlocks.CORAL_SOIL)
			|| state.method_27852(ModBlocks.SIFTSLATE_GROWTH) || state.method_27852(ModBlocks.SOULSHALE_GROWTH)
			|| state.method_27852(ModBlocks.CORAL_GROWTH) || state.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
			|| state.method_27852(ModBlocks.HEALTHY_SCULK) || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
			|| state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
			|| state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
			|| state.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
			|| state.method_27852(ModBlocks.ICHOR_SNOW_BLOCK);
	}

	/**
	 * The shift floors negative coordinates, so x = -1 lands in chunk -1 rather than 0. An
	 * immutable copy is stored.
	 */
	public static synchronized void register(class_2338 floor) {
		FLOORS.computeIfAbsent(chunkKey(floor.method_10263() >> 4, floor.method_10260() >> 4), k -> new HashSet<>())
			.add(floor.method_10062());
		while (FLOORS.size() > 4096) FLOORS.remove(FLOORS.keySet().iterator().next());
	}

	/**
	 * Also drops any pending repair.
	 */
	public static synchronized void clear() { FLOORS.clear(); repair = null; }
	private static synchronized boolean containsFloor(class_2338 pos) {
		var bucket = FLOORS.get(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4));
		return bucket != null && bucket.contains(pos);
	}

	/**
	 * Collects floors with x in [origin.x - margin, origin.x + width + margin), z likewise, and y
	 * in [origin.y - 3, origin.y + 23). The chunk loops include the chunk holding the exclusive
	 * upper edge; the position filter then drops that edge. Example: origin x 10, width 4, margin
	 * 2 scans chunks 0..1 and keeps x 8..15.
	 */
	public static synchronized List<class_2338> around(class_2338 origin, int width, int length, int margin) {
		List<class_2338> result = new ArrayList<>();
		for (int x = (origin.method_10263() - margin) >> 4; x <= (origin.method_10263() + width + margin) >> 4; ++x) {
			for (int z = (origin.method_10260() - margin) >> 4; z <= (origin.method_10260() + length + margin) >> 4; ++z) {
				var bucket = FLOORS.get(chunkKey(x, z));
				if (bucket == null) continue;
				for (class_2338 p : bucket) if (p.method_10263() >= origin.method_10263() - margin
					&& p.method_10263() < origin.method_10263() + width + margin
					&& p.method_10260() >= origin.method_10260() - margin
					&& p.method_10260() < origin.method_10260() + length + margin
					&& p.method_10264() >= origin.method_10264() - 3
					&& p.method_10264() < origin.method_10264() + 23) result.add(p);
			}
		}
		return result;
	}

	/**
	 * Path names, within the the_sift namespace, of features treated as plants; startsWith lets
	 * numbered or suffixed variants match.
	 */
	private static boolean plants(String path) {
		return path.startsWith("overgrown_fronds") || path.startsWith("overgrown_chard")
			|| path.startsWith("overgrown_stalks") || path.startsWith("siftslate_stalks")
			|| path.startsWith("healthy_sculk_sprouts") || path.startsWith("dry_healthy_sculk_sprouts")
			|| path.equals("coral_vegetation")
			|| path.equals("cave_vegetation") || path.equals("organic_desert_finish")
			|| path.equals("siftslate_plant_patch") || path.equals("sniffer_plant_patch")
			|| path.startsWith("sift_flower_patch") || path.equals("saucer_bloom_patch");
	}

	/**
	 * Returns the prior PLANTS value so the caller can hand it to endNatural. A non-matching
	 * feature leaves PLANTS unchanged, so an enclosing plant context stays active.
	 */
	public static Boolean beginNatural(class_6796 feature, class_5281 world) {
		Boolean previous = PLANTS.get();
		class_2960 id = world.method_30349()
			.method_30530(class_7924.field_41245).method_10221(feature);
		if (id != null && id.method_12836().equals("the_sift") && plants(id.method_12832())) PLANTS.set(true);
		return previous;
	}

	public static void endNatural(Boolean previous) { if (previous == null) PLANTS.remove(); else PLANTS.set(previous); }
	/**
	 * During replay only the current deck's floors count; otherwise any registered floor does.
	 */
	public static boolean allowsFloor(class_2338 pos) {
		return Boolean.TRUE.equals(PLANTS.get())
			&& (REPLAY.get() != null ? REPLAY.get().contains(pos) : containsFloor(pos));
	}

	/**
	 * A plant spot is one or two blocks above an allowed floor.
	 */
	public static boolean allowsPlant(class_2338 pos) {
		return allowsFloor(pos.method_10074()) || allowsFloor(pos.method_10087(2));
	}

	/**
	 * Null outside replay. Inside replay, a column with no floor in the deck reads 0.
	 */
	public static Integer replayHeight(int x, int z) {
		return HEIGHTS.get() == null ? null : HEIGHTS.get().getOrDefault(class_2338.method_10064(x, 0, z), 0);
	}

	/**
	 * Outside replay every write passes. In replay a deck floor may only change from one soil
	 * block to another. Any other write must be at an allowed plant spot that is currently air.
	 * The new state must be non-air, with no fluid, no block entity and an empty collision shape.
	 */
	public static boolean permitsWrite(class_1922 level, class_2338 pos, class_2680 state) {
		Set<class_2338> replay = REPLAY.get();
		if (replay == null) return true;
		class_2680 current = level.method_8320(pos);
		if (replay.contains(pos)) return soil(current) && soil(state);
		return allowsPlant(pos) && current.method_26215() && !state.method_26215()
			&& state.method_26227().method_15769() && !state.method_31709()
			&& state.method_26220(level, pos).method_1110();
	}

	public static void restore(class_5281 world, Collection<class_2338> positions) {
		restore(world, positions, false);
	}

	static void restoreBare(class_5281 world, Collection<class_2338> positions) {
		restore(world, positions, true);
	}

	/**
	 * With skipVegetatedDecks, a deck is skipped when any of its floors already has a non-air
	 * block above it.
	 */
	private static void restore(class_5281 world, Collection<class_2338> positions, boolean skipVegetatedDecks) {
		Set<class_2338> floors = new HashSet<>();
		for (class_2338 p : positions) {
			// A floor qualifies only if loaded, soil, and the block above has an empty collision
			// shape and no fluid.
			if (!world.method_22340(p) || !soil(world.method_8320(p))) continue;
			if (!world.method_8320(p.method_10084()).method_26220(world, p.method_10084()).method_1110()
				|| !world.method_8320(p.method_10084()).method_26227().method_15769()) continue;
			floors.add(p.method_10062());
			// Registering also lets later non-replay placement treat these floors as allowed.
			register(p);
		}
		if (floors.isEmpty()) return;
		// The prior thread-local values are saved so a nested restore leaves the outer context
		// intact.
		Set<class_2338> old = REPLAY.get();
		Boolean previous = PLANTS.get();
		Map<Long, Integer> oldHeights = HEIGHTS.get();
		PLANTS.set(true);
		try {
			// floors is a HashSet, so the TreeMap fixes the deck order by chunk x, then z, then
			// band.
			Map<Deck, List<class_2338>> chunks = new TreeMap<>(
				Comparator.comparingInt(Deck::x).thenComparingInt(Deck::z).thenComparingInt(Deck::y));
			// floorDiv keeps bands aligned below zero: y -1 falls in band -1, y 7 in band 0, y 8
			// in band 1.
			for (class_2338 p : floors) chunks.computeIfAbsent(new Deck(p.method_10263() >> 4, p.method_10260() >> 4,
				Math.floorDiv(p.method_10264(), 8)), ignored -> new ArrayList<>()).add(p);
			for (List<class_2338> chunk : chunks.values()) {
				if (skipVegetatedDecks && chunk.stream().anyMatch(p -> !world.method_8320(p.method_10084()).method_26215()))
					continue;
				REPLAY.set(new HashSet<>(chunk));
				Map<Long, Integer> heights = new HashMap<>();
				// Floors at y 64 and 66 in the same column give a height of 67.
				for (class_2338 p : chunk) heights.merge(class_2338.method_10064(p.method_10263(), 0, p.method_10260()),
					p.method_10264() + 1, Math::max);
				HEIGHTS.set(heights);
				// Sorting by packed position makes the first floor, which picks the biome and
				// origin, independent of insertion order.
				chunk.sort(Comparator.comparingLong(class_2338::method_10063));
				class_2338 first = chunk.get(0);
				class_6880<class_1959> biome = SiftCaveHabitat.biome(world, first);
				// & -16 snaps to the chunk corner: x -5 becomes -16, x 21 becomes 16.
				class_2338 origin = new class_2338(first.method_10263() & -16, first.method_10264(), first.method_10260() & -16);
				// Seeded from the world seed and origin, so replaying the same deck repeats the
				// same random choices.
				class_5819 random = class_5819.method_43049(world.method_8412() ^ origin.method_10063() ^ 0x504f5254464c4f52L);
				class_2794 generator = world.method_8410().method_14178()
					.method_12129();
				if (TheSiftDimension.isOrganicDesert(biome)) {
					OrganicDesertVegetation.place(world, generator, random, chunk);
					continue;
				}
				class_2378<class_6796> placedFeatures = world.method_30349()
					.method_30530(class_7924.field_41245);
				// Walks every generation step of the biome, but runs only the_sift plant features,
				// at the chunk-corner origin.
				for (class_6885<class_6796> step
					: biome.comp_349().method_30970().method_30983()) for (class_6880<class_6796> feature : step) {
					class_6796 placed = feature.comp_349();
					class_2960 id = placedFeatures.method_10221(placed);
					if (id != null && id.method_12836().equals("the_sift") && plants(id.method_12832())) {
						placed.method_39650(world, generator, random, origin);
					}
				}
			}
		} finally {
			if (old == null) REPLAY.remove(); else REPLAY.set(old);
			if (oldHeights == null) HEIGHTS.remove(); else HEIGHTS.set(oldHeights);
			endNatural(previous);
		}
	}

	/**
	 * An active repair is dropped if its chunks unload. Otherwise it advances one step per call
	 * and is recorded once finished. With no repair, every 100 ticks living non-spectator players
	 * are checked for unrepaired abandoned main portals within 64 blocks. The first ready one
	 * found starts a repair.
	 */
	public static void tick(MinecraftServer server) {
		class_3218 level = server.method_3847(TheSiftDimension.LEVEL_KEY);
		if (level == null) return;
		if (repair != null) {
			if (!ready(level, repair.center)) { repair = null; return; }
			if (repair.inspect(level)) {
				SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED,
					repair.center);
				repair = null;
			}
			return;
		}
		if (level.method_8510() % 100L != 0L) return;
		for (class_3222 player : level.method_18456()) {
			if (!player.method_5805() || player.method_7325()) continue;
			for (class_2338 center : SiftLandmarkTracker.near(
				SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL, player.method_24515(), 64)) {
				if (!SiftLandmarkTracker.hasRecorded(
					SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, center)
					&& ready(level, center)) { repair = new Repair(center); return; }
			}
		}
	}

	/**
	 * Covers x and z offsets -23..22 around the center, the same span Repair scans; any chunk that
	 * returns null fails the check.
	 */
	private static boolean ready(class_3218 level, class_2338 center) {
		for (int x = (center.method_10263() - 23) >> 4; x <= (center.method_10263() + 22) >> 4; ++x) {
			for (int z = (center.method_10260() - 23) >> 4; z <= (center.method_10260() + 22) >> 4; ++z) {
				if (level.method_14178().method_21730(x, z) == null) return false;
			}
		}
		return true;
	}

	/**
	 * Chunk x, chunk z and 8-block band index.
	 */
	private record Deck(int x, int z, int y) { }
	private static final class Repair {
		final class_2338 center;
		/**
		 * Decks in scan order; each is restored and removed in turn.
		 */
		final Map<Deck, List<class_2338>> floors = new LinkedHashMap<>();
		/**
		 * Next scan index in 0..42319 (46 × 46 × 20).
		 */
		int cursor;
		Repair(class_2338 center) { this.center = center.method_10062(); }
		// Scans a 46x20x46 box around the portal in budgeted steps, then restores one deck per call.
		boolean inspect(class_3218 level) {
			// 1024 positions per call means the scan takes 42 calls; the last call also restores
			// the first deck.
			int budget = 1024;
			while (cursor < 46 * 46 * 20 && budget-- > 0) {
				int i = cursor++;
				// 920 is 46 × 20, so i / 920 gives the x offset, i % 20 the y offset (0..19,
				// upward only) and (i / 20) % 46 the z offset. Example: i = 941 gives offsets
				// (-22, 1, -22).
				class_2338 pos = center.method_10069(i / 920 - 23, i % 20, i / 20 % 46 - 23);
				if (SiftPortalVegetation.soil(level.method_8320(pos)))
					floors.computeIfAbsent(new Deck(pos.method_10263() >> 4, pos.method_10260() >> 4,
						Math.floorDiv(pos.method_10264(), 8)), k -> new ArrayList<>()).add(pos);
			}
			if (cursor < 46 * 46 * 20) return false;
			Iterator<List<class_2338>> iterator = floors.values().iterator();
			// Restores at most one deck per call. A scan that finds no soil finishes on the same
			// call.
			if (iterator.hasNext()) { SiftPortalVegetation.restoreBare(level, iterator.next()); iterator.remove(); }
			return floors.isEmpty();
		}
	}
}
