/*
 * Grows ash willow trees from structure templates, both during world generation and from groups of
 * saplings. Generation and sapling growth both pick a variant and call the private template
 * placer. That placer rotates and mirrors the template and shifts it so the lowest trunk block
 * lands on the root. It then rejects the tree unless every block fits the writable bounds, the
 * ground and neighbourhood suit it, and the trunk space is free. Only then does it write trunk
 * extensions, logs, wood, foliage and vines in that order. Finally it reshapes the vines against
 * what was actually placed.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_4076;
import net.minecraft.class_4538;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class AshWillowTreeFeature extends class_3031<class_3111> {
	/**
	 * Indices 0 to 5 are the large variants drawn by nextInt(6); index 6 is the small one. The two
	 * numbers are the template's trunk pivot in template X and Z.
	 */
	private static final TemplateChoice[] VARIANTS = {
			template("ash_willow_1", 5, 3),
			template("ash_willow_2", 5, 3),
			template("ash_willow_3", 2, 3),
			template("ash_willow_4", 2, 3),
			template("ash_willow_5", 3, 3),
			template("ash_willow_6", 3, 3),
			template("ash_willow_7", 2, 2)
	};
	/**
	 * Must stay the last entry, because every large-variant draw uses only indices 0 to 5.
	 */
	private static final TemplateChoice SMALL = VARIANTS[6];
	/**
	 * The four horizontal directions, whose vine face properties are inspected and extended by the
	 * vine passes.
	 */
	private static final class_2350[] ROOT_DIRECTIONS = {
			class_2350.field_11043,
			class_2350.field_11034,
			class_2350.field_11035,
			class_2350.field_11039
	};

	public AshWillowTreeFeature() {
		super(class_3111.field_24893);
	}

	@Override
	public boolean method_13151(class_5821<class_3111> context) {
		class_5281 level = context.method_33652();
		class_5819 random = context.method_33654();
		class_2338 placementOrigin = context.method_33655();
		// Every later check and write is limited to these bounds, so a tree that would spill past
		// them is rejected rather than cut off.
		SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(placementOrigin);
		// Clearing the low four bits rounds down to the chunk's minimum corner, even for
		// negatives: X 37 gives 32 and X -5 gives -16.
		int minX = placementOrigin.method_10263() & ~0xF;
		int minZ = placementOrigin.method_10260() & ~0xF;
		int rootX = minX + random.method_43048(16);
		int rootZ = minZ + random.method_43048(16);
		// The root sits one block above the rock surface of a random column in the chunk.
		int rootY = SiftCaveHabitat.rockTop(level, rootX, rootZ) + 1;
		class_2338 root = new class_2338(rootX, rootY, rootZ);

		// Biome and floor are judged at the block under the root, and nothing is placed within 12
		// blocks of a portal.
		if (!TheSiftDimension.isCoralBiome(level.method_23753(root.method_10074())) || !SiftCaveHabitat.surfaceTreeFloor(level, root.method_10074())
				|| SiftFeaturePlacementGuard.intersectsPortal(root, 12))
			return false;

		if (!isTreeGround(level.method_8320(root.method_10074())))
			return false;

		// Mostly one of the six large variants, otherwise the small one
		TemplateChoice choice = random.method_43057() < 0.72F ? VARIANTS[random.method_43048(6)] : SMALL;

		// With the 0.72 threshold, roughly 72 of every 100 attempts draw a large variant and the
		// rest the small one.
		return placeAt(level, random, root, bounds, choice);
	}

	public static boolean hasSaplingGroup(class_4538 level, class_2338 pos) {
		return saplingSquare(level, pos) != null;
	}

	/**
	 * Returns the first complete square of survivable saplings that contains pos, trying 3x3
	 * before 2x2. Corners are offset so pos lies somewhere inside the square; for size 3 the
	 * corner ranges over dx and dz from -2 to 0, which is nine candidates. Returns null when no
	 * square is complete.
	 */
	private static SaplingSquare saplingSquare(class_4538 level, class_2338 pos) {
		for (int size : new int[]{3, 2}) {
			for (int dx = 1 - size; dx <= 0; dx++) {
				for (int dz = 1 - size; dz <= 0; dz++) {
					class_2338 corner = pos.method_10069(dx, 0, dz);
					boolean complete = true;

					// The break below only leaves the z loop; the complete flag in this loop's
					// condition then stops the x loop.
					for (int x = 0; x < size && complete; x++) {
						for (int z = 0; z < size; z++) {
							class_2338 candidate = corner.method_10069(x, 0, z);
							class_2680 state = level.method_8320(candidate);
							if (!state.method_27852(ModBlocks.ASH_WILLOW_SAPLING) || !state.method_26184(level, candidate)) {
								complete = false;
								break;
							}
						}
					}

					if (complete) {
						return new SaplingSquare(corner, size);
					}
				}
			}
		}

		return null;
	}

	/**
	 * A 2x2 square grows the small template and a 3x3 square grows a random large one. The
	 * square's minimum corner is used as the root. On failure the saplings are put back, so false
	 * leaves the world as it was.
	 */
	public static boolean growFromSapling(class_3218 level, class_5819 random, class_2338 pos) {
		SaplingSquare square = saplingSquare(level, pos);
		if (square == null) {
			return false;
		}

		List<class_2680> original = new ArrayList<>();
		for (int x = 0; x < square.size(); x++) {
			for (int z = 0; z < square.size(); z++) {
				class_2338 sapling = square.corner().method_10069(x, 0, z);
				original.add(level.method_8320(sapling));
				// The saplings are cleared before placing because a sapling is not a replaceable
				// block, so the trunk check would otherwise fail on them.
				level.method_8650(sapling, false);
			}
		}

		SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(square.corner());
		TemplateChoice choice = square.size() == 2 ? SMALL : VARIANTS[random.method_43048(6)];
		boolean grown = placeAt(level, random, square.corner(), bounds, choice);

		if (!grown) {
			int index = 0;
			for (int x = 0; x < square.size(); x++) {
				for (int z = 0; z < square.size(); z++) {
					// Restores the saved states in the same x-then-z order they were recorded,
					// with flag 3 so neighbours and clients see the change.
					level.method_8652(square.corner().method_10069(x, 0, z), original.get(index++), 3);
				}
			}
		}

		return grown;
	}

	private record SaplingSquare(class_2338 corner, int size) {
	}

	/**
	 * Entry for callers that only choose large or small. It repeats the portal and ground checks
	 * that generation does before delegating.
	 */
	static boolean placeAt(class_5281 level, class_5819 random, class_2338 root, SiftWorldgenBounds bounds, boolean large) {
		if (SiftFeaturePlacementGuard.intersectsPortal(root, 12) || !isTreeGround(level.method_8320(root.method_10074())))
			return false;

		return placeAt(level, random, root, bounds, large ? VARIANTS[random.method_43048(6)] : SMALL);
	}

	/**
	 * Returns false without writing anything if any check fails before the trunk extensions are
	 * placed. It returns true only if at least one block was set.
	 */
	private static boolean placeAt(class_5281 level, class_5819 random, class_2338 root, SiftWorldgenBounds bounds, TemplateChoice choice) {
		Optional<class_3499> optional = level.method_8410()
				.method_14183()
				.method_15094(choice.id());

		if (optional.isEmpty())
			return false;

		class_3499 template = optional.get();
		class_2470 rotation = class_2470.method_16548(random);
		class_2415 mirror = random.method_43056() ? class_2415.field_11302 : class_2415.field_11300;
		class_2338 pivot = choice.root();
		// Shifts the origin so the template's pivot column sits over the root, using the pivot
		// both here and as the rotation centre.
		class_2338 templateOrigin = root.method_10069(-pivot.method_10263(), 0, -pivot.method_10260());
		class_3492 settings = new class_3492()
				.method_15125(mirror)
				.method_15123(rotation)
				.method_15119(pivot)
				.method_15133(true)
				.method_15131(false)
				.method_15112(random);

		List<class_3499.class_3501> logs = template.method_16445(templateOrigin, settings, ModBlocks.ASH_WILLOW_LOG);
		if (logs.isEmpty())
			return false;

		// Finds the lowest log layer, then its smallest X and smallest Z, each taken separately.
		// Example: lowest logs at Y 64 spanning X 10 to 11 and Z 5 to 6, with root (12, 70, 8),
		// give a shift of (2, 6, 3).
		int baseY = logs.stream().mapToInt(info -> info.comp_1341().method_10264()).min().orElse(root.method_10264());
		int baseX = logs.stream()
				.filter(info -> info.comp_1341().method_10264() == baseY)
				.mapToInt(info -> info.comp_1341().method_10263())
				.min()
				.orElse(root.method_10263());
		int baseZ = logs.stream()
				.filter(info -> info.comp_1341().method_10264() == baseY)
				.mapToInt(info -> info.comp_1341().method_10260())
				.min()
				.orElse(root.method_10260());

		templateOrigin = templateOrigin.method_10069(
				root.method_10263() - baseX,
				root.method_10264() - baseY,
				root.method_10260() - baseZ);

		net.minecraft.class_3341 placementBox = template.method_16187(settings, templateOrigin);
		if (SiftCampProtection.intersects(level, placementBox))
			return false;

		// The block lists are fetched again because the ones fetched earlier were computed for the
		// origin before the shift.
		logs = template.method_16445(templateOrigin, settings, ModBlocks.ASH_WILLOW_LOG);
		List<class_3499.class_3501> wood = template.method_16445(templateOrigin, settings, ModBlocks.ASH_WILLOW_WOOD);
		List<class_3499.class_3501> foliage = template.method_16445(templateOrigin, settings, ModBlocks.ASH_WILLOW_FOLIAGE);
		// Vines alone get their face properties rebuilt for mirroring; the other block kinds use
		// the template states as they come.
		List<class_3499.class_3501> vines = mirrorVineFaces(template.method_16445(templateOrigin, settings, ModBlocks.ASH_WILLOW_VINES),
				mirror, rotation);

		// All-or-nothing: a single block outside the bounds rejects the whole tree.
		if (!allInside(bounds, logs) || !allInside(bounds, wood) || !allInside(bounds, foliage)
				|| !allInside(bounds, vines)) {
			return false;
		}

		// The lowest log nearest the root must stand on tree ground. No willow log or wood may lie
		// within 3 blocks horizontally of it, from one block below to ten above.
		class_2338 actualBase = findActualBase(logs, root);
		if (actualBase == null || !isTreeGround(level.method_8320(actualBase.method_10074()))
				|| hasNearbyTrunk(level, bounds, actualBase, 3)) {
			return false;
		}

		if (!trunkFits(level, bounds, logs) || !trunkFits(level, bounds, wood)) {
			return false;
		}

		// Foliage space must also be free, but only in lush habitat. Elsewhere blocked foliage
		// cells are just skipped when placing.
		if (SiftCaveHabitat.lush(level, root.method_10074()) && !trunkFits(level, bounds, foliage)) {
			return false;
		}

		// A null plan aborts the tree before anything has been written.
		List<class_2338> trunkExtensions = WillowTrunkGrounding.plan(level, bounds, logs);
		if (trunkExtensions == null) {
			return false;
		}

		int placed = WillowTrunkGrounding.place(level, trunkExtensions, ModBlocks.ASH_WILLOW_LOG);
		placed += placeTemplateBlocks(level, bounds, logs);
		placed += placeTemplateBlocks(level, bounds, wood);
		placed += placeTemplateBlocks(level, bounds, foliage);
		// Vines go after foliage and wood so their upward support test sees the finished canopy.
		placed += placeVineTemplateBlocksTopDown(level, bounds, vines);
		alignTemplateVinesToTree(level, bounds, vines);
		varyHangingVines(level, bounds, random, vines);
		return placed > 0;
	}

	/**
	 * Picks the lowest log, breaking ties by the smallest squared horizontal distance to the
	 * requested root. An exact tie keeps the earlier list entry, and an empty list gives null.
	 */
	private static class_2338 findActualBase(List<class_3499.class_3501> logs, class_2338 requestedRoot) {
		class_2338 best = null;
		int lowestY = Integer.MAX_VALUE;
		int bestDistance = Integer.MAX_VALUE;

		for (class_3499.class_3501 info : logs) {
			class_2338 pos = info.comp_1341();
			int y = pos.method_10264();
			int distance = horizontalDistanceSquared(pos, requestedRoot);
			if (y < lowestY || y == lowestY && distance < bestDistance) {
				lowestY = y;
				bestDistance = distance;
				best = pos;
			}
		}

		return best;
	}

	private static int horizontalDistanceSquared(class_2338 first, class_2338 second) {
		int dx = first.method_10263() - second.method_10263();
		int dz = first.method_10260() - second.method_10260();
		return dx * dx + dz * dz;
	}

	/**
	 * Unlike placeTemplateBlocks, one blocked position fails the whole list.
	 */
	private static boolean trunkFits(class_5281 level, SiftWorldgenBounds bounds, List<class_3499.class_3501> blocks) {
		for (class_3499.class_3501 info : blocks) {
			if (!bounds.contains(info.comp_1341()) || !level.method_37368(info.comp_1341())
					|| !canReplaceTreeBlock(level.method_8320(info.comp_1341()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Skips blocked positions instead of failing, and counts only the blocks actually set. Flag 2
	 * updates clients.
	 */
	private static int placeTemplateBlocks(class_5281 level, SiftWorldgenBounds bounds, List<class_3499.class_3501> blocks) {
		int placed = 0;
		for (class_3499.class_3501 info : blocks) {
			if (!bounds.contains(info.comp_1341()) || !level.method_37368(info.comp_1341())
					|| !canReplaceTreeBlock(level.method_8320(info.comp_1341()))) {
				continue;
			}

			level.method_8652(info.comp_1341(), info.comp_1342(), 2);
			placed++;
		}
		return placed;
	}

	private static List<class_3499.class_3501> mirrorVineFaces(List<class_3499.class_3501> vines, class_2415 mirror,
			class_2470 rotation) {
		if (mirror == class_2415.field_11302) {
			return vines;
		}

		// The two rotation values swapped here are each other's inverse; every other value is kept
		// as its own inverse. Each state is turned back to template orientation, mirrored, then
		// turned forward again.
		class_2470 inverse = switch (rotation) {
			case field_11463 -> class_2470.field_11465;
			case field_11465 -> class_2470.field_11463;
			default -> rotation;
		};
		List<class_3499.class_3501> result = new ArrayList<>(vines.size());
		for (class_3499.class_3501 info : vines) {
			result.add(new class_3499.class_3501(info.comp_1341(),
					info.comp_1342().method_26186(inverse).method_26185(mirror).method_26186(rotation),
					info.comp_1343()));
		}
		return result;
	}

	private static int placeVineTemplateBlocksTopDown(class_5281 level, SiftWorldgenBounds bounds,
			List<class_3499.class_3501> vines) {
		List<class_3499.class_3501> topDown = new ArrayList<>(vines);
		// Sorted highest first, so a vine's upper neighbour is already written when its support is
		// tested.
		topDown.sort((first, second) -> Integer.compare(second.comp_1341().method_10264(), first.comp_1341().method_10264()));

		int placed = 0;
		for (class_3499.class_3501 info : topDown) {
			if (!bounds.contains(info.comp_1341()) || !level.method_37368(info.comp_1341())
					|| !canReplaceTreeBlock(level.method_8320(info.comp_1341()))) {
				continue;
			}

			class_2680 placedState = info.comp_1342();
			class_2680 above = level.method_8320(info.comp_1341().method_10084());
			boolean roof = OvergrownWillowVinesBlock.acceptsSupport(level, info.comp_1341().method_10084(), class_2350.field_11033);
			boolean aboveVine = isWillowVine(above);

			for (class_2350 direction : ROOT_DIRECTIONS) {
				class_2746 face = class_2541.method_10828(direction);
				boolean active = placedState.method_11654(face);
				placedState = placedState.method_11657(face, active);
			}
			// The up face is set only when the block above accepts support from below.
			placedState = placedState.method_11657(class_2541.field_11703, roof);

			// Flag 18 is used for vine writes instead of the plain 2.
			level.method_8652(info.comp_1341(), placedState, 18);
			placed++;
		}

		return placed;
	}

	/**
	 * For each surviving vine, each horizontal face that is on together with its bottom property
	 * has a 34% chance to extend downward 1 to 3 blocks. Extension goes into air, which gets a new
	 * vine with that face, or into an existing willow vine, which gains the face. It stops at any
	 * other block or at the bounds.
	 */
	private static void varyHangingVines(class_5281 level, SiftWorldgenBounds bounds, class_5819 random,
			List<class_3499.class_3501> vines) {
		for (class_3499.class_3501 info : vines) {
			class_2680 tipState = level.method_8320(info.comp_1341());
			if (!isWillowVine(tipState)) {
				continue;
			}

			for (class_2350 direction : ROOT_DIRECTIONS) {
				class_2746 face = class_2541.method_10828(direction);
				class_2746 bottom = OvergrownWillowVinesBlock.getBottomProperty(direction);
				// Re-read for each direction because an extension along an earlier face may have
				// refreshed this block.
				tipState = level.method_8320(info.comp_1341());
				if (!tipState.method_11654(face) || !tipState.method_11654(bottom) || random.method_43057() >= 0.34F) {
					continue;
				}

				class_2338 current = info.comp_1341();
				int extension = 1 + random.method_43048(3);
				for (int step = 0; step < extension; step++) {
					class_2338 below = current.method_10074();
					if (!bounds.contains(below) || !level.method_37368(below)) {
						break;
					}

					class_2680 belowState = level.method_8320(below);
					if (belowState.method_26215()) {
						belowState = ModBlocks.ASH_WILLOW_VINES.method_9564().method_11657(face, true);
					} else if (isWillowVine(belowState)) {
						belowState = belowState.method_11657(face, true);
					} else {
						break;
					}

					// Each new segment's bottom faces are recomputed from the block beneath it.
					// The segment above is then refreshed because it now has a vine below.
					belowState = OvergrownWillowVinesBlock.refreshBottomFaces(belowState, level.method_8320(below.method_10074()));
					level.method_8652(below, belowState, 18);
					refreshVineAt(level, bounds, current);
					current = below;
				}

				refreshVineAt(level, bounds, current);
			}
		}
	}

	/**
	 * First pass, top down: sets each vine's up face from its support and turns a vine with no
	 * wall face and no support into air. Second pass: refreshes bottom faces after every removal
	 * has happened.
	 */
	private static void alignTemplateVinesToTree(class_5281 level, SiftWorldgenBounds bounds,
			List<class_3499.class_3501> vines) {
		List<class_3499.class_3501> topDown = new ArrayList<>(vines);
		topDown.sort((first, second) -> Integer.compare(second.comp_1341().method_10264(), first.comp_1341().method_10264()));

		for (class_3499.class_3501 info : topDown) {
			class_2338 pos = info.comp_1341();
			if (!bounds.contains(pos)) {
				continue;
			}

			class_2680 state = level.method_8320(pos);
			if (!isWillowVine(state)) {
				continue;
			}

			level.method_8320(pos.method_10084());
			boolean upSupport = OvergrownWillowVinesBlock.acceptsSupport(level, pos.method_10084(), class_2350.field_11033);
			boolean hasWallFace = false;
			for (class_2350 direction : ROOT_DIRECTIONS) {
				hasWallFace |= state.method_11654(class_2541.method_10828(direction));
			}

			state = state.method_11657(class_2541.field_11703, upSupport);
			if (!hasWallFace && !upSupport) {
				level.method_8652(pos, class_2246.field_10124.method_9564(), 18);
				continue;
			}

			level.method_8652(pos, state, 18);
		}

		for (class_3499.class_3501 info : topDown) {
			refreshVineAt(level, bounds, info.comp_1341());
		}
	}

	private static void refreshVineAt(class_5281 level, SiftWorldgenBounds bounds, class_2338 pos) {
		// Needs both the vine and the block below inside the bounds, since the refresh reads the
		// block below.
		if (!bounds.contains(pos) || !bounds.contains(pos.method_10074())) {
			return;
		}

		class_2680 state = level.method_8320(pos);
		if (isWillowVine(state)) {
			level.method_8652(pos, OvergrownWillowVinesBlock.refreshBottomFaces(state, level.method_8320(pos.method_10074())), 18);
		}
	}

	private static boolean isWillowVine(class_2680 state) {
		return state.method_27852(ModBlocks.ASH_WILLOW_VINES) || state.method_27852(ModBlocks.ASH_WILLOW_VINES_PLANT);
	}

	/**
	 * Scans a 7x7 column area at radius 3, from one below the root to ten above. Whole chunk
	 * sections that hold no trunk block are skipped via the cache.
	 */
	private static boolean hasNearbyTrunk(class_5281 level, SiftWorldgenBounds bounds, class_2338 root, int radius) {
		class_2338.class_2339 cursor = new class_2338.class_2339();
		TrunkSectionCache sectionCache = new TrunkSectionCache(level, bounds);

		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				for (int dy = -1; dy <= 10; dy++) {
					cursor.method_10103(root.method_10263() + dx, root.method_10264() + dy, root.method_10260() + dz);
					if (bounds.contains(cursor) && sectionCache.mayContainTrunk(cursor)) {
						class_2680 state = level.method_8320(cursor);
						if (isWillowTrunk(state)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	private static boolean isWillowTrunk(class_2680 state) {
		return state.method_27852(ModBlocks.ASH_WILLOW_LOG) || state.method_27852(ModBlocks.ASH_WILLOW_WOOD);
	}

	/**
	 * Memoises, per chunk section key, whether the section could hold willow log or wood. Lookup
	 * is a linear scan of parallel arrays that double in size when full. One instance lives for
	 * one scan.
	 */
	private static final class TrunkSectionCache {
		private final class_5281 level;
		private final SiftWorldgenBounds bounds;
		private long[] keys = new long[8];
		private boolean[] values = new boolean[8];
		private int size;

		private TrunkSectionCache(class_5281 level, SiftWorldgenBounds bounds) {
			this.level = level;
			this.bounds = bounds;
		}

		private boolean mayContainTrunk(class_2338 pos) {
			// Positions outside the bounds or outside the height limit count as having no trunk,
			// and these are not cached.
			if (!bounds.contains(pos) || level.method_31606(pos)) {
				return false;
			}

			long key = class_4076.method_33706(pos);
			for (int index = 0; index < size; index++) {
				if (keys[index] == key) {
					return values[index];
				}
			}

			int sectionX = class_4076.method_18686(key);
			int sectionY = class_4076.method_18689(key);
			int sectionZ = class_4076.method_18690(key);
			class_2791 chunk = level.method_8392(sectionX, sectionZ);
			int sectionIndex = chunk.method_31603(sectionY);
			// A section index outside the chunk's section array counts as no trunk.
			boolean result = sectionIndex >= 0 && sectionIndex < chunk.method_12006().length
					&& sectionMayContainTrunk(chunk.method_38259(sectionIndex));
			remember(key, result);
			return result;
		}

		private static boolean sectionMayContainTrunk(class_2826 section) {
			// An empty section is ruled out at once; otherwise any trunk state anywhere in the
			// section makes it a candidate. This is why the result is only a "may".
			return !section.method_38292() && section.method_19523(AshWillowTreeFeature::isWillowTrunk);
		}

		private void remember(long key, boolean value) {
			if (size == keys.length) {
				keys = Arrays.copyOf(keys, size * 2);
				values = Arrays.copyOf(values, size * 2);
			}
			keys[size] = key;
			values[size] = value;
			size++;
		}
	}

	private static boolean allInside(SiftWorldgenBounds bounds, List<class_3499.class_3501> blocks) {
		for (class_3499.class_3501 info : blocks) {
			if (!bounds.contains(info.comp_1341())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Blocks a trunk base may stand on: coral and sculk growth blocks, one block tag, and slate
	 * growth.
	 */
	private static boolean isTreeGround(class_2680 state) {
		return state.method_27852(ModBlocks.CORAL_GROWTH)
				|| state.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
				|| state.method_27852(ModBlocks.CORAL_SOIL)
				|| state.method_26164(class_3481.field_29822)
				|| state.method_27852(ModBlocks.SIFTSLATE_GROWTH)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
				|| state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
				|| state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
	}

	/**
	 * Air and loose plants or tree parts that tree blocks may overwrite. Saplings are not among
	 * them.
	 */
	private static boolean canReplaceTreeBlock(class_2680 state) {
		return state.method_26215()
				|| state.method_27852(ModBlocks.CORAL_BUSH)
				|| state.method_27852(ModBlocks.BRIGHT_CORAL_BUSH)
				|| state.method_27852(ModBlocks.ASH_WILLOW_FOLIAGE)
				|| state.method_27852(ModBlocks.ASH_WILLOW_VINES)
				|| state.method_27852(ModBlocks.ASH_WILLOW_VINES_PLANT)
				|| state.method_27852(ModBlocks.OVERGROWN_CHARD)
				|| state.method_27852(ModBlocks.OVERGROWN_STALKS)
				|| state.method_27852(ModBlocks.OVERGROWN_FRONDS)
				|| state.method_27852(ModBlocks.SIFTSLATE_STALKS)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK_SPROUTS)
				|| state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS);
	}

	/**
	 * Template ids live in the "the_sift" namespace. The pivot's Y is always 0 because vertical
	 * alignment comes from the lowest log instead.
	 */
	private static TemplateChoice template(String path, int rootX, int rootZ) {
		return new TemplateChoice(class_2960.method_60655("the_sift", path), new class_2338(rootX, 0, rootZ));
	}

	private record TemplateChoice(class_2960 id, class_2338 root) {
	}
}
