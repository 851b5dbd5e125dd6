/*
 * A chest boat entity built like the plain ash willow boat; it differs only in returning
 * ModItems.ASH_WILLOW_CHEST_BOAT as its item.
 */
package evvomex.thesift.entity;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_7264;

public final class AshWillowChestBoat extends class_7264 {
	public AshWillowChestBoat(class_1299<? extends class_1690> type, class_1937 world) {
		super(type, world);
	}

	@Override
	public class_1792 method_7557() {
		return ModItems.ASH_WILLOW_CHEST_BOAT;
	}

	/**
	 * This is the same pass-through to the parent's method_47885 as in AshWillowBoat.
	 */
	public class_1690.class_1692 method_47827() {
		return super.method_47885();
	}
}
