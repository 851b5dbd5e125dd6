/*
 * A boat entity that reports ModItems.ASH_WILLOW_BOAT as its item and re-exposes one parent method
 * unchanged.
 */
package evvomex.thesift.entity;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1937;

public final class AshWillowBoat extends class_1690 {
	public AshWillowBoat(class_1299<? extends class_1690> type, class_1937 world) {
		super(type, world);
	}

	@Override
	public class_1792 method_7557() {
		return ModItems.ASH_WILLOW_BOAT;
	}

	/**
	 * Passes straight through to the parent's method_47885 and adds no logic of its own.
	 */
	public class_1690.class_1692 method_47827() {
		return super.method_47885();
	}
}
