/*
 * Spawns a fixed group of residents at each pending sculk blob center. record marks a center
 * pending unless it already counts as spawned. tick runs every 100 ticks outside peaceful while
 * the spawn budget allows, and walks pending centers near players from a rotating start. Each
 * member slot has a deterministic UUID and its own marker, so a member that was already spawned or
 * is still loaded is not spawned again. When all slots are accounted for, the center moves from
 * pending to spawned.
 */
package evvomex.thesift.worldgen;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import evvomex.thesift.entity.DarkSnifferEntity;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.ScavengerEntity;
import evvomex.thesift.entity.StalkerEntity;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1267;
import net.minecraft.class_1308;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

public final class SiftSculkBlobResidents {
	private SiftSculkBlobResidents() { }

	/**
	 * True only in the Sift level, outside the corrupted biome, when the block below is the same
	 * vanilla block that resident placement requires.
	 */
	public static boolean blocksNaturalSpawn(class_5425 world, class_2338 pos) {
		return world.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY)
			&& !world.method_23753(pos).method_40225(TheSiftDimension.CORRUPTED_SIFT)
			&& world.method_8320(pos.method_10074()).method_27852(class_2246.field_37568);
	}

	public static void record(class_2338 center) {
		if (!SiftLandmarkTracker.hasRecorded(
			SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_SPAWNED, center)) {
			SiftLandmarkTracker.record(
				SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center);
		}
	}

	/**
	 * Gives 1 or 2, fixed for a given seed and center.
	 */
	static int darkSnifferCount(long seed, class_2338 center) {
		return 1 + class_5819.method_43049(seed ^ center.method_10063()).method_43048(2);
	}

	public static void tick(class_3218 level) {
		if (level.method_8510() % 100L != 0L || level.method_8407() == class_1267.field_5801
			|| !SiftSpawnBudget.enabled(level)) return;
		int inspected = 0, spawned = 0;
		List<class_2338> pending = SiftLandmarkTracker.nearPlayers(
			SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, level, 128);
		if (pending.isEmpty()) return;
		// Rotates the starting center each run: at time 1200 with 5 pending, the start index is 12
		// mod 5 = 2.
		int start = (int) Math.floorMod(level.method_8510() / 100L, (long) pending.size());
		for (int offset = 0; offset < pending.size(); ++offset) {
			class_2338 original = pending.get((start + offset) % pending.size());
			// When the center is canonicalized to a different position, the pending entry is moved
			// to it before work continues.
			class_2338 center = SiftSurfaceSculkRegionFeature.residentCenter(level.method_8412(), original);
			if (!center.equals(original)) {
				SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, original);
				record(center);
			}
			if (SiftLandmarkTracker.hasRecorded(
				SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_SPAWNED, center)) {
				SiftLandmarkTracker.forget(
					SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center);
				continue;
			}
			// Centers with no living non-spectator player within 128 blocks are skipped and do not
			// count as inspected.
			if (level.method_8604(center.method_10263(), center.method_10264(), center.method_10260(), 128.0,
				player -> player.method_5805() && !player.method_7325()) == null) continue;
			// At most 8 centers are handled per call, and the call stops once 2 residents have
			// spawned.
			if (++inspected > 8 || spawned >= 2) return;
			int sniffers = darkSnifferCount(level.method_8412(), center);
			// Sniffers take the first slots, then 2 stalkers, then 1 scavenger, giving 4 or 5
			// slots.
			int total = sniffers + 3;
			Predicate<class_2338> shape = SiftSurfaceSculkRegionFeature.blobShape(level.method_8412(), center);
			boolean complete = true;
			for (int slot = 0; slot < total; ++slot) {
				// Each member slot is tracked at its own marker stacked above the center.
				class_2338 marker = center.method_10069(0, slot, 0);
				var kind = SiftLandmarkTracker.Kind.SCULK_BLOB_MEMBER_SPAWNED;
				if (SiftLandmarkTracker.hasRecorded(kind, marker)) continue;
				// A name-based UUID from seed, center and slot; if an entity with it is already
				// loaded, the slot is marked done.
				UUID id = UUID.nameUUIDFromBytes(("the_sift:sculk_blob:" + level.method_8412()
					+ ":" + center.method_10063() + ":" + slot).getBytes(StandardCharsets.UTF_8));
				if (level.method_14190(id) != null) { SiftLandmarkTracker.record(kind, marker); continue; }
				// Once the per-call cap is hit, later slots wait and the center stays pending.
				if (spawned >= 2) { complete = false; continue; }
				class_1308 resident = slot < sniffers
					? new DarkSnifferEntity(ModEntities.DARK_SNIFFER, level)
					: slot < sniffers + 2 ? new StalkerEntity(ModEntities.STALKER, level)
					: new ScavengerEntity(ModEntities.SCAVENGER, level);
				// Mixing in the time lets a later call try different spots for a slot that failed.
				class_5819 random = class_5819.method_43049(center.method_10063() ^ ((long) slot << 32) ^ level.method_8510());
				boolean added = false;
				for (int attempt = 0; attempt < 96 && !added; ++attempt) {
					// nextInt(121) gives 0..120, so x and z land within ±60 of the center.
					int x = center.method_10263() + random.method_43048(121) - 60;
					int z = center.method_10260() + random.method_43048(121) - 60;
					if (level.method_14178().method_21730(x >> 4, z >> 4) == null
						|| !level.method_37116(class_1923.method_8331(x >> 4, z >> 4))) continue;
					// Scans downward within ±32 of the center's y, clamped inside the world's
					// height range.
					for (int y = Math.min(level.method_31600() - 2, center.method_10264() + 32);
						y >= Math.max(level.method_31607() + 1, center.method_10264() - 32); --y) {
						class_2338 pos = new class_2338(x, y, z);
						// The block below must be inside the blob shape and be the required
						// vanilla block, outside the corrupted biome. The spot must hold no fluid,
						// and it and the block above must have empty collision shapes.
						if (!shape.test(pos.method_10074()) || level.method_23753(pos).method_40225(TheSiftDimension.CORRUPTED_SIFT)
							|| !level.method_8320(pos.method_10074()).method_27852(class_2246.field_37568)
							|| !level.method_8316(pos).method_15769()
							|| !level.method_8320(pos).method_26220(level, pos).method_1110()
							|| !level.method_8320(pos.method_10084()).method_26220(level, pos.method_10084()).method_1110()) continue;
						resident.method_5814(x + 0.5, y, z + 0.5);
						if (!level.method_17892(resident)) continue;
						resident.method_5826(id);
						resident.method_36456(random.method_43057() * 360.0F);
						resident.method_5943(level, level.method_8404(pos), class_3730.field_16474,
							null);
						resident.method_5971();
						if (!level.method_8649(resident)) continue;
						SiftLandmarkTracker.record(kind, marker);
						++spawned; added = true;
						break;
					}
				}
				// An entity that found no spot is discarded and the center stays incomplete.
				if (!added) { resident.method_31472(); complete = false; }
			}
			if (complete) {
				SiftLandmarkTracker.record(
					SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_SPAWNED, center);
				SiftLandmarkTracker.forget(
					SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center);
			}
		}
	}
}
