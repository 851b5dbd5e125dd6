/*
 * Holds the Blub's spawn egg, built through ModItems.spawnEgg, so it is registered exactly like
 * the eggs there once initialize loads the class.
 */
package evvomex.thesift.item;

import evvomex.thesift.entity.ModEntities;

import net.minecraft.class_1826;

/** Items of the Blub. */
public final class BlubItems {
	public static final class_1826 BLUB_SPAWN_EGG = ModItems.spawnEgg("blub_spawn_egg", ModEntities.BLUB);

	private BlubItems() {}

	/** Loads the class, which registers the items above. */
	public static void initialize() {
	}
}
