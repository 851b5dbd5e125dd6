/*
 * Caps how many stalkers, scavengers and dark sniffers can gather around a point, both when a new
 * one tries to spawn and when a crowd far from players is thinned out. Each check counts living
 * entities of a type inside a box grown around the position. The combined count adds all three
 * types together. In the corrupted sift biome the stalker and scavenger limits drop to the dark
 * sniffer limit of two.
 */
package evvomex.thesift.entity;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_5425;

public final class SculkerPopulation {
	public static final int STALKER_LIMIT = 4;
	public static final int SCAVENGER_LIMIT = 3;
	/**
	 * Cap on the total of living stalkers, scavengers and dark sniffers in one box. The spawn
	 * checks refuse at this value, while despawnCrowded only acts once a count is above it.
	 */
	public static final int COMBINED_LIMIT = 6;
	public static final int ENDURE_STALKER_LIMIT = 2;
	public static final int DARK_SNIFFER_LIMIT = 2;

	/**
	 * Half-extents of the search box: 48 blocks each way horizontally and 32 vertically. Grown
	 * from a single block, the box spans 97 by 65 by 97 blocks.
	 */
	private static final double HORIZONTAL_RANGE = 48.0;
	private static final double VERTICAL_RANGE = 32.0;

	private SculkerPopulation() {
	}

	/**
	 * stalker picks which species is checked. True checks stalkers against the biome-dependent
	 * limit; false checks dark sniffers against their fixed limit of two. Both paths first refuse
	 * when the combined count has already reached six.
	 */
	public static boolean canSpawn(class_5425 access, class_2338 pos, boolean stalker) {
		var level = access.method_8410();
		var area = new class_238(pos).method_1009(HORIZONTAL_RANGE, VERTICAL_RANGE, HORIZONTAL_RANGE);
		if (combined(level, area) >= COMBINED_LIMIT)
			return false;
		return stalker ?
				level.method_8390(StalkerEntity.class, area, class_1309::method_5805)
						.size() < speciesLimit(level, pos, STALKER_LIMIT) :
				level.method_8390(DarkSnifferEntity.class, area, class_1309::method_5805)
						.size() < DARK_SNIFFER_LIMIT;
	}

	/**
	 * Uses a larger 64 by 48 box than the normal checks and a fixed stalker cap of two, with no
	 * biome adjustment.
	 */
	public static boolean canSpawnEndureStalker(class_5425 access, class_2338 pos) {
		var area = new class_238(pos).method_1009(64.0, 48.0, 64.0);
		return combined(access.method_8410(), area) < COMBINED_LIMIT &&
				access.method_8410().method_8390(StalkerEntity.class, area, class_1309::method_5805)
						.size() < ENDURE_STALKER_LIMIT;
	}

	/**
	 * endure switches both the box size (64/48 instead of 48/32) and the cap. With endure set,
	 * scavengers get the fixed endure cap of two; otherwise the biome-dependent scavenger limit
	 * applies.
	 */
	public static boolean canSpawnScavenger(class_5425 access, class_2338 pos, boolean endure) {
		var area = new class_238(pos).method_1009(endure ? 64.0 : HORIZONTAL_RANGE, endure ? 48.0 : VERTICAL_RANGE,
				endure ? 64.0 : HORIZONTAL_RANGE);
		return combined(access.method_8410(), area) < COMBINED_LIMIT && access.method_8410()
				.method_8390(ScavengerEntity.class, area, class_1309::method_5805)
				.size() < (endure ? ENDURE_STALKER_LIMIT : speciesLimit(access.method_8410(), pos, SCAVENGER_LIMIT));
	}

	/**
	 * Returns the dark sniffer limit (2) where the biome is the corrupted sift, otherwise the
	 * given limit. For example, stalkers normally allowed 4 are allowed 2 there.
	 */
	private static int speciesLimit(class_3218 level, class_2338 pos, int normalLimit) {
		return level.method_23753(pos).method_40225(TheSiftDimension.CORRUPTED_SIFT) ? DARK_SNIFFER_LIMIT :
				normalLimit;
	}

	/**
	 * Runs three separate entity queries over the same box, counting only living entities.
	 */
	private static int combined(class_3218 level, class_238 area) {
		return level.method_8390(StalkerEntity.class, area, class_1309::method_5805)
				.size() + level.method_8390(ScavengerEntity.class, area, class_1309::method_5805)
				.size() + level.method_8390(DarkSnifferEntity.class, area, class_1309::method_5805).size();
	}

	/**
	 * Removes a mob when its own species or the combined population near it is over the cap and
	 * the nearest player is more than 32 blocks away. Returns true only when the mob was removed.
	 */
	public static boolean despawnCrowded(class_1308 mob) {
		// Runs only in the sift dimension and only on one tick in every hundred per mob. Adding
		// the entity id to the age staggers mobs so they don't all check on the same tick. Mobs
		// caught by the remaining flags, such as persistent or custom-named ones, are never
		// removed here.
		if (!(mob.method_37908() instanceof class_3218 level) ||
				!level.method_27983().equals(TheSiftDimension.LEVEL_KEY) ||
				Math.floorMod(mob.field_6012 + mob.method_5628(), 100) != 0 ||
				mob.method_5947() || mob.method_17326() || mob.method_16914() ||
				mob.method_5987() || mob.method_5782())
			return false;
		// -1 puts no distance bound on the player search, and with no player at all the mob is
		// kept. The 32-block test compares squared distances (1024).
		var player = level.method_18460(mob, -1.0);
		if (player == null || mob.method_5858(player) <= 32.0 * 32.0)
			return false;
		var area = mob.method_5829().method_1009(HORIZONTAL_RANGE, VERTICAL_RANGE, HORIZONTAL_RANGE);
		// The count includes the mob itself. A mob that is neither a scavenger nor a stalker is
		// counted as a dark sniffer.
		int count = mob instanceof ScavengerEntity ? level.method_8390(ScavengerEntity.class, area,
				class_1309::method_5805).size() : mob instanceof StalkerEntity ? level.method_8390(StalkerEntity.class,
				area, class_1309::method_5805).size() : level.method_8390(DarkSnifferEntity.class, area,
				class_1309::method_5805).size();
		int limit = mob instanceof ScavengerEntity ? SCAVENGER_LIMIT : mob instanceof StalkerEntity ? STALKER_LIMIT :
				DARK_SNIFFER_LIMIT;
		limit = speciesLimit(level, mob.method_24515(), limit);
		// Unlike the spawn checks, which refuse at the limit, this keeps the mob while counts
		// equal the limit. With four stalkers and a limit of four nothing despawns; a fifth
		// stalker tips it over.
		if (count <= limit && combined(level, area) <= COMBINED_LIMIT)
			return false;
		mob.method_31472();
		return true;
	}
}
