/*
 * Gives each willow item the fuel value of a paired vanilla item through Fabric's FuelRegistry.
 * counterparts builds the pairing, and register copies whatever value each vanilla partner has
 * when it is called.
 */
package evvomex.thesift.item;

import java.util.LinkedHashMap;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * Fuel values for the mod's willow items.
 */
public final class ModFuels {
	private ModFuels() {}

	/**
	 * Registers fuel values for the mod's willow items, copied from the
	 * corresponding vanilla wood items.
	 */
	public static void register() {
		// Values are read at call time, so a later change to a vanilla item's value is not copied.
		// A null lookup means the partner has no registered value, and its willow item gets none
		// rather than zero.
		counterparts().forEach((item, equivalent) -> {
			Integer ticks = FuelRegistry.INSTANCE.get(equivalent);
			if (ticks != null) {
				FuelRegistry.INSTANCE.add(item, ticks);
			}
		});
	}

	/**
	 * Willow items paired with the vanilla item whose fuel value they share.
	 */
	public static Map<class_1792, class_1792> counterparts() {
		// A fresh LinkedHashMap per call keeps the listed order for registration and lets callers
		// change the result without affecting register. Keys must be distinct, since a repeated
		// put would replace the earlier pairing. Values may repeat: both planks map to field_8118
		// and both saplings to field_17535.
		Map<class_1792, class_1792> result = new LinkedHashMap<>();
		result.put(ModBlocks.OVERGROWN_WILLOW_PLANKS_ITEM, class_1802.field_8118);
		result.put(ModBlocks.OVERGROWN_WILLOW_LOG_ITEM, class_1802.field_8583);
		result.put(ModBlocks.OVERGROWN_WILLOW_WOOD_ITEM, class_1802.field_8888);
		result.put(ModBlocks.OVERGROWN_WILLOW_STAIRS_ITEM, class_1802.field_8212);
		result.put(ModBlocks.OVERGROWN_WILLOW_SLAB_ITEM, class_1802.field_8320);
		result.put(ModBlocks.OVERGROWN_WILLOW_FENCE_ITEM, class_1802.field_8792);
		result.put(ModBlocks.OVERGROWN_WILLOW_FENCE_GATE_ITEM, class_1802.field_8874);
		result.put(ModBlocks.OVERGROWN_WILLOW_DOOR_ITEM, class_1802.field_8691);
		result.put(ModBlocks.OVERGROWN_WILLOW_TRAPDOOR_ITEM, class_1802.field_8376);
		result.put(ModBlocks.OVERGROWN_WILLOW_PRESSURE_PLATE_ITEM, class_1802.field_8391);
		result.put(ModBlocks.OVERGROWN_WILLOW_BUTTON_ITEM, class_1802.field_8780);
		result.put(ModBlocks.OVERGROWN_WILLOW_SAPLING_ITEM, class_1802.field_17535);
		result.put(ModBlocks.ASH_WILLOW_SAPLING_ITEM, class_1802.field_17535);
		result.put(ModBlocks.STRIPPED_OVERGROWN_WILLOW_LOG_ITEM, class_1802.field_8415);
		result.put(ModBlocks.STRIPPED_OVERGROWN_WILLOW_WOOD_ITEM, class_1802.field_8248);
		result.put(ModBlocks.OVERGROWN_WILLOW_SIGN_ITEM, class_1802.field_8788);
		result.put(ModBlocks.OVERGROWN_WILLOW_HANGING_SIGN_ITEM, class_1802.field_40229);
		result.put(ModItems.OVERGROWN_WILLOW_BOAT, class_1802.field_8533);
		result.put(ModItems.OVERGROWN_WILLOW_CHEST_BOAT, class_1802.field_38216);
		result.put(ModBlocks.ASH_WILLOW_PLANKS_ITEM, class_1802.field_8118);
		result.put(ModBlocks.ASH_WILLOW_LOG_ITEM, class_1802.field_8583);
		result.put(ModBlocks.ASH_WILLOW_WOOD_ITEM, class_1802.field_8888);
		result.put(ModBlocks.ASH_WILLOW_STAIRS_ITEM, class_1802.field_8212);
		result.put(ModBlocks.ASH_WILLOW_SLAB_ITEM, class_1802.field_8320);
		result.put(ModBlocks.ASH_WILLOW_FENCE_ITEM, class_1802.field_8792);
		result.put(ModBlocks.ASH_WILLOW_FENCE_GATE_ITEM, class_1802.field_8874);
		result.put(ModBlocks.ASH_WILLOW_DOOR_ITEM, class_1802.field_8691);
		result.put(ModBlocks.ASH_WILLOW_TRAPDOOR_ITEM, class_1802.field_8376);
		result.put(ModBlocks.ASH_WILLOW_PRESSURE_PLATE_ITEM, class_1802.field_8391);
		result.put(ModBlocks.ASH_WILLOW_BUTTON_ITEM, class_1802.field_8780);
		result.put(ModBlocks.STRIPPED_ASH_WILLOW_LOG_ITEM, class_1802.field_8415);
		result.put(ModBlocks.STRIPPED_ASH_WILLOW_WOOD_ITEM, class_1802.field_8248);
		result.put(ModBlocks.ASH_WILLOW_SIGN_ITEM, class_1802.field_8788);
		result.put(ModBlocks.ASH_WILLOW_HANGING_SIGN_ITEM, class_1802.field_40229);
		result.put(ModItems.ASH_WILLOW_BOAT, class_1802.field_8533);
		result.put(ModItems.ASH_WILLOW_CHEST_BOAT, class_1802.field_38216);
		return result;
	}
}
