/*
 * Grows overgrown willows, either as a worldgen feature or from sapling squares. Both paths end in
 * placeAt, which plans logs, foliage and vines in memory first. It rejects the whole tree if any
 * planned block leaves the bounds, meets a camp, a portal or another trunk, or if a log cell
 * cannot be replaced. Only then does it write logs, foliage and vines, in that order. Sapling
 * growth removes the saplings first and restores them if placeAt declines.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3481;
import net.minecraft.class_3499;
import net.minecraft.class_4538;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Overgrown willow, the twin of the ash willow, grown by hand instead of from templates: a
 * trunk, a flattened dome of foliage and vines hanging from the dome's rim. Small trees have one
 * trunk column, large ones two by two.
 */
public final class OvergrownWillowTreeFeature extends class_3031<class_3111> {
	/**
	 * Fixed horizontal order used to start vines beside each foliage block.
	 */
	private static final class_2350[] SIDES = {
			class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039
	};

	public OvergrownWillowTreeFeature() {
		super(class_3111.field_24893);
	}

	@Override
	public boolean method_13151(class_5821<class_3111> context) {
		class_5281 level = context.method_33652();
		class_5819 random = context.method_33654();
		class_2338 origin = context.method_33655();
		// The root lands in the chunk being decorated, on the column's rock top.
		int x = (origin.method_10263() & ~0xF) + random.method_43048(16);
		int z = (origin.method_10260() & ~0xF) + random.method_43048(16);
		class_2338 root = new class_2338(x, SiftCaveHabitat.rockTop(level, x, z) + 1, z);
		// Biome and floor are tested on the block under the root, the surface block itself.
		if (!TheSiftDimension.isOvergrownBiome(level.method_23753(root.method_10074()))
				|| !SiftCaveHabitat.surfaceTreeFloor(level, root.method_10074()))
			return false;
		// A quarter of the surface trees are large.
		return placeAt(level, random, root, SiftWorldgenBounds.aroundWithNeighbourMargin(origin), random.method_43057() < 0.25F);
	}

	public static boolean hasSaplingGroup(class_4538 level, class_2338 pos) {
		return saplingSquare(level, pos) != null;
	}

	/**
	 * Tries every 3x3 square, then every 2x2 square, that contains pos; the first one made wholly
	 * of overgrown willow saplings that can still stand where they are wins.
	 */
	private static SaplingSquare saplingSquare(class_4538 level, class_2338 pos) {
		// 3x3 is tried before 2x2, so nine saplings grow a large tree even when a 2x2 inside them
		// also qualifies. dx and dz run from 1-size to 0, trying every square that holds pos: nine
		// for size 3, four for size 2.
		for (int size : new int[]{3, 2}) {
			for (int dx = 1 - size; dx <= 0; dx++) {
				for (int dz = 1 - size; dz <= 0; dz++) {
					class_2338 corner = pos.method_10069(dx, 0, dz);
					boolean complete = true;
					for (int x = 0; x < size && complete; x++) {
						for (int z = 0; z < size && complete; z++) {
							class_2338 candidate = corner.method_10069(x, 0, z);
							class_2680 state = level.method_8320(candidate);
							complete = state.method_27852(ModBlocks.OVERGROWN_WILLOW_SAPLING) && state.method_26184(level, candidate);
						}
					}
					if (complete) return new SaplingSquare(corner, size);
				}
			}
		}
		return null;
	}

	/**
	 * A 3x3 group grows a large tree and a 2x2 group a small one, rooted at the group's corner.
	 * The saplings are cleared first and put back if the tree does not fit.
	 */
	public static boolean growFromSapling(class_3218 level, class_5819 random, class_2338 pos) {
		SaplingSquare square = saplingSquare(level, pos);
		if (square == null) return false;
		List<class_2680> original = new ArrayList<>();
		for (int x = 0; x < square.size(); x++) {
			for (int z = 0; z < square.size(); z++) {
				class_2338 sapling = square.corner().method_10069(x, 0, z);
				original.add(level.method_8320(sapling));
				// Cleared before planning, because saplings are not replaceable and would block
				// the trunk logs. Their states are kept in x-then-z order for restoring.
				level.method_8650(sapling, false);
			}
		}
		boolean grown = placeAt(level, random, square.corner(), SiftWorldgenBounds.aroundWithNeighbourMargin(square.corner()),
				square.size() == 3);
		if (!grown) {
			int index = 0;
			for (int x = 0; x < square.size(); x++) {
				for (int z = 0; z < square.size(); z++) {
					// Restores in the same x-then-z order as the capture, so each state goes back
					// to its own cell.
					level.method_8652(square.corner().method_10069(x, 0, z), original.get(index++), 3);
				}
			}
		}
		return grown;
	}

	private record SaplingSquare(class_2338 corner, int size) {
	}

	/**
	 * Plans the whole tree first and writes nothing unless every part lies inside the bounds,
	 * clear of portals, camps and other willow trunks, with a trunk that fits and reaches ground.
	 */
	static boolean placeAt(class_5281 level, class_5819 random, class_2338 root, SiftWorldgenBounds bounds, boolean large) {
		// Gives up when the placement guard reports a portal within 12 of the root, or when the
		// block under the root is not accepted ground.
		if (SiftFeaturePlacementGuard.intersectsPortal(root, 12) || !isTreeGround(level.method_8320(root.method_10074())))
			return false;
		int trunk = large ? 2 : 1;
		// Large trunks are 8 to 11 blocks tall and small ones 5 to 7; the radius of 4 or 3 shapes
		// the dome.
		int height = large ? 8 + random.method_43048(4) : 5 + random.method_43048(3);
		int radius = large ? 4 : 3;
		List<class_3499.class_3501> logs = new ArrayList<>();
		for (int dy = 0; dy < height; dy++) {
			for (int dx = 0; dx < trunk; dx++) {
				for (int dz = 0; dz < trunk; dz++) {
					logs.add(new class_3499.class_3501(root.method_10069(dx, dy, dz), ModBlocks.OVERGROWN_WILLOW_LOG.method_9564(), null));
				}
			}
		}

		// The dome sits on the trunk top: two wide layers, a narrower one under them and a cap.
		// Rim blocks are dropped at random so the outline is ragged.
		double centerX = root.method_10263() + (trunk - 1) / 2.0;
		double centerZ = root.method_10260() + (trunk - 1) / 2.0;
		int top = root.method_10264() + height;
		class_2680 leaves = ModBlocks.OVERGROWN_WILLOW_FOLIAGE.method_9564().method_11657(class_2397.field_11200, true);
		Map<class_2338, class_2680> foliage = new LinkedHashMap<>();
		for (int dy = 1; dy >= -2; dy--) {
			// From the top: the cap at dy 1 uses radius-1.5, dy 0 and -1 use radius+0.5, and dy -2
			// uses radius-1. For a small tree that is 1.5, 3.5, 3.5 and 2.
			double layer = dy == 1 ? radius - 1.5 : dy == -2 ? radius - 1.0 : radius + 0.5;
			for (int x = (int) Math.floor(centerX - layer); x <= (int) Math.ceil(centerX + layer); x++) {
				for (int z = (int) Math.floor(centerZ - layer); z <= (int) Math.ceil(centerZ + layer); z++) {
					double distance = Math.hypot(x - centerX, z - centerZ);
					// Cells beyond the layer radius are skipped, and cells in the outer one-block
					// band are dropped one time in five.
					if (distance > layer || distance > layer - 1.0 && random.method_43048(5) == 0) continue;
					class_2338 pos = new class_2338(x, top + dy, z);
					// The layers at dy -1 and -2 reach down beside the trunk's top blocks; foliage
					// never takes a planned log cell.
					if (!isTrunk(logs, pos)) foliage.put(pos, leaves);
				}
			}
		}

		// Vines hang from the rim: a column starts beside a foliage block, facing it, and runs 1
		// to 4 blocks down.
		Map<class_2338, class_2680> vines = new LinkedHashMap<>();
		for (class_2338 leaf : foliage.keySet()) {
			for (class_2350 side : SIDES) {
				class_2338 start = leaf.method_10093(side);
				// A start is skipped where foliage, a log or an earlier vine is planned; otherwise
				// it is used 30% of the time.
				if (foliage.containsKey(start) || isTrunk(logs, start) || vines.containsKey(start) || random.method_43057() >= 0.3F)
					continue;
				// The face is set on the side opposite the step, pointing back at the foliage
				// block the vine hangs beside.
				class_2680 vine = ModBlocks.OVERGROWN_WILLOW_VINES.method_9564().method_11657(class_2541.method_10828(side.method_10153()), true);
				int length = 1 + random.method_43048(4);
				for (int step = 0; step < length; step++) {
					class_2338 pos = start.method_10087(step);
					if (foliage.containsKey(pos) || isTrunk(logs, pos)) break;
					// Where columns overlap, merge adds this column's face to the vine already
					// planned there.
					vines.merge(pos, vine, (first, second) -> first.method_11657(class_2541.method_10828(side.method_10153()), true));
				}
			}
		}

		List<class_2338> all = new ArrayList<>(foliage.keySet());
		all.addAll(vines.keySet());
		logs.forEach(info -> all.add(info.comp_1341()));
		// One planned block outside the bounds cancels the whole tree before anything is written.
		for (class_2338 pos : all) if (!bounds.contains(pos)) return false;
		// With radius 3 the trunk search covers a 7x7 square around the root.
		if (SiftCampProtection.intersects(level, box(all)) || hasNearbyTrunk(level, bounds, root, 3)) return false;
		for (class_3499.class_3501 info : logs) {
			// Only the logs must all fit; foliage and vines are later placed where they can be and
			// skipped where they cannot.
			if (!level.method_37368(info.comp_1341()) || !canReplaceTreeBlock(level.method_8320(info.comp_1341()))) return false;
		}
		// Columns of a large trunk standing over a dip are extended down to ground.
		List<class_2338> extensions = WillowTrunkGrounding.plan(level, bounds, logs);
		// A null plan means the trunk cannot be grounded, and the tree is cancelled.
		if (extensions == null) return false;

		int placed = WillowTrunkGrounding.place(level, extensions, ModBlocks.OVERGROWN_WILLOW_LOG);
		for (class_3499.class_3501 info : logs) {
			// Logs are written without a further check, since the loop above already tested every
			// log cell.
			level.method_8652(info.comp_1341(), info.comp_1342(), 2);
			placed++;
		}
		// Foliage counts only where place succeeded.
		for (var entry : foliage.entrySet()) placed += place(level, entry.getKey(), entry.getValue(), 2);
		// Highest first, so each vine sees its final support above. Flag 18 keeps neighbour
		// shape updates from rewriting the faces.
		List<class_2338> hanging = new ArrayList<>(vines.keySet());
		hanging.sort((first, second) -> Integer.compare(second.method_10264(), first.method_10264()));
		List<class_2338> placedVines = new ArrayList<>();
		for (class_2338 pos : hanging) {
			// A vine whose cell above was meant to be vine but is blocked would float, so it is
			// skipped too.
			if (vines.containsKey(pos.method_10084()) && !placedVines.contains(pos.method_10084())) continue;
			// The top face is set only when the block above accepts the vine as support from
			// below.
			boolean roof = OvergrownWillowVinesBlock.acceptsSupport(level, pos.method_10084(), class_2350.field_11033);
			if (place(level, pos, vines.get(pos).method_11657(class_2541.field_11703, roof), 18) > 0) placedVines.add(pos);
		}
		// Bottom faces depend on the block below, so they are set once every vine stands.
		for (class_2338 pos : placedVines) {
			level.method_8652(pos, OvergrownWillowVinesBlock.refreshBottomFaces(level.method_8320(pos), level.method_8320(pos.method_10074())), 18);
		}
		// placed counts extensions, logs and foliage but not vines. Every plan has at least five
		// logs, so a tree that passed the checks returns true.
		return placed > 0;
	}

	private static int place(class_5281 level, class_2338 pos, class_2680 state, int flags) {
		// A cell the level refuses, or one holding a block outside the replaceable list, is left
		// alone and counts 0.
		if (!level.method_37368(pos) || !canReplaceTreeBlock(level.method_8320(pos))) return 0;
		level.method_8652(pos, state, flags);
		return 1;
	}

	private static boolean isTrunk(List<class_3499.class_3501> logs, class_2338 pos) {
		// Linear scan over the planned logs, at most 2 × 2 × 11 = 44 entries.
		for (class_3499.class_3501 info : logs) if (info.comp_1341().equals(pos)) return true;
		return false;
	}

	/**
	 * The bounding box of the whole plan, used for the camp overlap test.
	 */
	private static class_3341 box(List<class_2338> positions) {
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
		for (class_2338 pos : positions) {
			minX = Math.min(minX, pos.method_10263()); maxX = Math.max(maxX, pos.method_10263());
			minY = Math.min(minY, pos.method_10264()); maxY = Math.max(maxY, pos.method_10264());
			minZ = Math.min(minZ, pos.method_10260()); maxZ = Math.max(maxZ, pos.method_10260());
		}
		return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/**
	 * Keeps trunks at least four blocks apart horizontally; nothing of this tree is placed yet, so
	 * any trunk found belongs to another one.
	 */
	private static boolean hasNearbyTrunk(class_5281 level, SiftWorldgenBounds bounds, class_2338 root, int radius) {
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				// dy from -1 to 10 spans the tallest trunk, whose logs reach dy 10; cells outside
				// the bounds are not read.
				for (int dy = -1; dy <= 10; dy++) {
					class_2338 pos = root.method_10069(dx, dy, dz);
					if (bounds.contains(pos) && level.method_8320(pos).method_27852(ModBlocks.OVERGROWN_WILLOW_LOG)) return true;
				}
			}
		}
		return false;
	}

	private static boolean isTreeGround(class_2680 state) {
		// Accepts one vanilla block tag plus the Sift's stone and sculk grounds.
		return state.method_26164(class_3481.field_29822)
				|| state.method_27852(ModBlocks.SIFTSLATE)
				|| state.method_27852(ModBlocks.SIFTSLATE_GROWTH)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
				|| state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
				|| state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
	}

	private static boolean canReplaceTreeBlock(class_2680 state) {
		// Air and the Sift's own plants, this tree's foliage and vines among them, may be
		// overwritten; any other block stops placement there.
		return state.method_26215()
				|| state.method_27852(ModBlocks.OVERGROWN_WILLOW_FOLIAGE)
				|| state.method_27852(ModBlocks.OVERGROWN_WILLOW_VINES)
				|| state.method_27852(ModBlocks.OVERGROWN_CHARD)
				|| state.method_27852(ModBlocks.OVERGROWN_STALKS)
				|| state.method_27852(ModBlocks.OVERGROWN_FRONDS)
				|| state.method_27852(ModBlocks.SIFTSLATE_STALKS)
				|| state.method_27852(ModBlocks.HEALTHY_SCULK_SPROUTS)
				|| state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS);
	}
}
