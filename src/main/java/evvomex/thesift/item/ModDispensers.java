/*
 * Registers dispenser behavior: projectile dispensing for POLLINATOR_DROOL and ICHOR_SNOWBALL, the
 * ICHOR_BUCKET mapped to field_8705's behavior, and boat placement for four willow boats. register
 * reads ModItems, ModFluids and ModEntities fields, so they must be set before it runs.
 */
package evvomex.thesift.item;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_1299;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3486;

/**
 * Dispenser behavior registered by the mod.
 */
public final class ModDispensers {
	private ModDispensers() {}

	public static void register() {
		class_2315.method_58681(ModItems.POLLINATOR_DROOL);
		class_2315.method_58681(ModItems.ICHOR_SNOWBALL);
		// Looks up the behavior mapped to field_8705 at call time and maps the ichor bucket to
		// that same object.
		class_2315.method_10009(ModFluids.ICHOR_BUCKET, class_2315.field_10919.get(class_1802.field_8705));
		registerBoat(ModItems.OVERGROWN_WILLOW_BOAT, ModEntities.OVERGROWN_WILLOW_BOAT);
		registerBoat(ModItems.OVERGROWN_WILLOW_CHEST_BOAT, ModEntities.OVERGROWN_WILLOW_CHEST_BOAT);
		registerBoat(ModItems.ASH_WILLOW_BOAT, ModEntities.ASH_WILLOW_BOAT);
		registerBoat(ModItems.ASH_WILLOW_CHEST_BOAT, ModEntities.ASH_WILLOW_CHEST_BOAT);
	}

	/**
	 * Places the given boat entity on water in front of the dispenser, or drops
	 * the item when there is no water there.
	 */
	private static void registerBoat(class_1792 item, class_1299<? extends class_1690> type) {
		class_2315.method_10009(item, new class_2347() {
			// Each boat registration owns its own plain class_2347, used only when no water is
			// found.
			private final class_2347 fallback = new class_2347();

			@Override
			protected class_1799 method_10135(class_2342 source, class_1799 stack) {
				class_3218 level = source.comp_1967();
				class_2350 facing = source.comp_1969().method_11654(class_2315.field_10918);
				class_2338 target = source.comp_1968().method_10093(facing);
				class_1690 boat = type.method_5883(level);
				// A null entity returns the stack unchanged, so nothing is spent.
				if (boat == null) {
					return stack;
				}
				double lift;
				// Water in the target block raises the boat by 1.0. An empty target above water
				// uses 0.0. Any other target drops the item through the fallback.
				if (level.method_8316(target).method_15767(class_3486.field_15517)) {
					lift = 1.0;
				} else if (level.method_8320(target).method_26215()
						&& level.method_8316(target.method_10074()).method_15767(class_3486.field_15517)) {
					lift = 0.0;
				} else {
					return this.fallback.dispense(source, stack);
				}
				// With a method_17685() value of 1.375, offset = 0.5625 + 0.6875 = 1.25. The
				// vertical shift is facing y times 1.125 plus lift.
				double offset = 0.5625 + type.method_17685() / 2.0;
				class_243 center = source.method_53906();
				boat.method_5814(center.field_1352 + facing.method_10148() * offset,
						center.field_1351 + facing.method_10164() * 1.125 + lift,
						center.field_1350 + facing.method_10165() * offset);
				boat.method_36456(facing.method_10144());
				class_1299.method_48009(level, stack, null).accept(boat);
				// One item is spent only when method_8649 accepts the boat.
				if (level.method_8649(boat)) {
					stack.method_7934(1);
				}
				return stack;
			}
		});
	}
}
