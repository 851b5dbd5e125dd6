/*
 * An AI goal that sends a blub to the nearest ripe berry bush it can path to and eats the berries
 * after staying within reach. The start check scans nearby blocks and stores the chosen bush and
 * its route in fields. The start step then hands that route to navigation, and the per-tick step
 * uses the stored bush. Scans are rate-limited by nextSearchTick. The goal ends after eating,
 * after 240 ticks, or once foraging stops being allowed or the bush is no longer ripe.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.block.BlubbyBerriesBushBlock;
import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_11;
import net.minecraft.class_1352;
import net.minecraft.class_1928;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3959;
import net.minecraft.class_5712;

public final class BlubEatBerriesGoal extends class_1352 {
	private final BlubEntity blub;
	/**
	 * This is the earliest world time for the next scan; stopping the goal also pushes it back.
	 */
	private long nextSearchTick;
	private class_2338 berryPos;
	private class_11 path;
	private int eatingTicks;
	private int elapsedTicks;
	private boolean ate;

	public BlubEatBerriesGoal(BlubEntity blub) {
		this.blub = blub;
		// The first scan waits 200 to 600 ticks after creation, so that blubs do not all search at
		// once.
		this.nextSearchTick = blub.method_37908().method_8510() + 200L + blub.method_59922().method_43048(401);
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406,
				class_1352.class_4134.field_18407));
	}

	private boolean mayForage() {
		// These conditions must hold both to start the goal and to keep it running; the last two
		// need the world to be a class_3218 with the checked game rule enabled.
		return blub.method_5805()
				&& !blub.method_24345()
				&& !blub.isBlubSitting()
				&& blub.method_5968() == null
				&& !blub.method_6510()
				&& !blub.method_5765()
				&& !blub.isInBlubTower()
				&& !blub.method_5799()
				&& !blub.method_5771()
				&& !blub.method_5809()
				&& blub.method_37908() instanceof class_3218 world
				&& world.method_8450().method_8355(class_1928.field_19388);
	}

	private boolean isRipe(class_2338 pos) {
		class_2680 state = blub.method_37908().method_8320(pos);
		return state.method_27852(ModBlocks.BLUBBY_BERRIES_BUSH) && state.method_11654(BlubbyBerriesBushBlock.GROWN);
	}

	// The bush is two blocks tall; paths target its lower half.
	private class_2338 stemBase(class_2338 pos) {
		return blub.method_37908().method_8320(pos).method_11654(class_2320.field_10929) == class_2756.field_12609
				? pos.method_10074() : pos;
	}

	@Override
	public boolean method_6264() {
		if (!mayForage() || !blub.method_24828() || blub.method_37908().method_8510() < nextSearchTick) return false;
		// The time is set before scanning, so even a failed search waits 400 to 1200 ticks before
		// the next one.
		nextSearchTick = blub.method_37908().method_8510() + 400L + blub.method_59922().method_43048(801);
		berryPos = null;
		path = null;
		double bestDistance = Double.MAX_VALUE;
		class_2338 center = blub.method_24515();
		// Scans a 17 by 5 by 17 box centred on the blub.
		for (class_2338 candidate : class_2338.method_10097(center.method_10069(-8, -2, -8), center.method_10069(8, 2, 8))) {
			if (!blub.method_37908().method_22340(candidate) || !isRipe(candidate)) continue;
			double distance = blub.method_5707(class_243.method_24953(candidate));
			// The cheap distance test comes first, so a path is computed only for a candidate
			// closer than the best found so far.
			if (distance >= bestDistance) continue;
			class_11 route = blub.method_5942().method_6348(stemBase(candidate), 1);
			// A candidate is kept only when a route exists and method_21655 accepts it.
			if (route != null && route.method_21655()) {
				bestDistance = distance;
				berryPos = candidate.method_10062();
				path = route;
			}
		}
		return berryPos != null;
	}

	@Override
	public boolean method_6266() {
		return !ate && elapsedTicks < 240 && berryPos != null && mayForage() && isRipe(berryPos);
	}

	@Override
	public void method_6269() {
		eatingTicks = 0;
		elapsedTicks = 0;
		ate = false;
		blub.method_5942().method_6334(path, 1.0);
	}

	@Override
	public boolean method_38846() {
		return true;
	}

	private boolean canReachFruit() {
		class_243 fruit = class_243.method_24953(berryPos);
		double lateralX = fruit.field_1352 - blub.method_23317();
		double lateralZ = fruit.field_1350 - blub.method_23321();
		// Reach means within 1.5 blocks horizontally (2.25 is its square) and within 1.75 blocks
		// vertically of method_23320.
		if (lateralX * lateralX + lateralZ * lateralZ > 2.25
				|| Math.abs(fruit.field_1351 - blub.method_23320()) > 1.75) {
			return false;
		}
		class_239 hit = blub.method_37908().method_17742(new class_3959(
				blub.method_33571(),
				fruit,
				class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348,
				blub
		));
		// Even within range, the ray from the blub to the berry centre must end with type
		// field_1333.
		return hit.method_17783() == class_239.class_240.field_1333;
	}

	@Override
	public void method_6268() {
		// This counts every tick, including those that return early, so the 240-tick limit still
		// holds while the blub waits or walks.
		++elapsedTicks;
		if (berryPos == null || !mayForage() || !isRipe(berryPos)) {
			return;
		}
		class_243 fruit = class_243.method_24953(berryPos);
		blub.method_5988().method_6230(fruit.field_1352, fruit.field_1351, fruit.field_1350, 30.0F, 30.0F);
		if (!canReachFruit()) {
			eatingTicks = 0;
			// Re-issues the walk to the stem base once every 20 ticks, e.g. at elapsed ticks 20,
			// 40 and 60.
			if (elapsedTicks % 20 == 0) {
				class_2338 stem = stemBase(berryPos);
				blub.method_5942().method_6337(stem.method_10263() + 0.5, stem.method_10264(), stem.method_10260() + 0.5, 1.0);
			}
			return;
		}
		blub.method_5942().method_6340();
		// Leaving reach resets this count, so eating needs 40 consecutive ticks in reach.
		if (++eatingTicks < 40) {
			return;
		}
		// Clears GROWN at the stored position, not at the stem base; setting ate then ends the
		// goal at the next continue check.
		class_2680 harvested = blub.method_37908().method_8320(berryPos).method_11657(BlubbyBerriesBushBlock.GROWN, false);
		blub.method_37908().method_8652(berryPos, harvested, 2);
		blub.method_6025(4.0F);
		blub.method_5783(class_3417.field_20614, 0.8F, 0.9F + blub.method_59922().method_43057() * 0.2F);
		blub.method_37908().method_43276(class_5712.field_28735, berryPos, class_5712.class_7397.method_43286(blub, harvested));
		blub.triggerAnim("body", "happy");
		blub.triggerAnim("ears", "happy");
		ate = true;
	}

	@Override
	public void method_6270() {
		blub.method_5942().method_6340();
		// Keeps a later time if one is already set, so stopping never shortens the wait.
		nextSearchTick = Math.max(nextSearchTick, blub.method_37908().method_8510() + 400L + blub.method_59922().method_43048(801));
		berryPos = null;
		path = null;
		eatingTicks = 0;
	}
}
