/*
 * Creates and registers the mod's items as static fields under the_sift ids, so loading the class
 * registers each one in declaration order; initialize() exists only to force that load. Each item
 * is built from a settings object and passed through register, which returns the same instance
 * typed as its subclass, so a field can hold e.g. IchorBottleItem. Reading ModBlocks and
 * ModEntities fields here loads those classes first if they are not yet loaded. The food, boat and
 * spawnEgg helpers keep each field to an id and a value.
 */
package evvomex.thesift.item;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.platform.ModRegistration;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1798;
import net.minecraft.class_1826;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {
	/**
	 * Tied to the bush block and also edible: 2 nutrition with a 0.1 saturation modifier, set with
	 * the same builder calls the food helper uses.
	 */
	public static final class_1792 BLUBBY_BERRIES = register("blubby_berries",
			new class_1798(ModBlocks.BLUBBY_BERRIES_BUSH, new class_1792.class_1793()
					.method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1F).method_19242())));
	public static final class_1792 SCULKFLOWER_SEEDS = register("sculkflower_seeds",
			new class_1798(ModBlocks.SCULKFLOWER_CROP, new class_1792.class_1793()));
	public static final class_1792 CHAROITE = register("charoite", new class_1792(new class_1792.class_1793()));
	/**
	 * Ichor bottles and snowballs stack to 16 instead of the default 64.
	 */
	public static final IchorBottleItem ICHOR_BOTTLE = register("ichor_bottle",
			new IchorBottleItem(new class_1792.class_1793().method_7889(16)));
	public static final IchorSnowballItem ICHOR_SNOWBALL = register("ichor_snowball",
			new IchorSnowballItem(new class_1792.class_1793().method_7889(16)));
	public static final PollinatorDroolItem POLLINATOR_DROOL = register("pollinator_drool",
			new PollinatorDroolItem(new class_1792.class_1793()));
	// Same durability as the elytra it is made from, so smithing keeps its damage meaningful.
	public static final MonarchElytraItem MONARCH_ELYTRA = register("monarch_elytra",
			new MonarchElytraItem(new class_1792.class_1793().method_7895(432)));
	public static final SifterCapItem SIFTER_CAP = register("sifter_cap", new SifterCapItem(new class_1792.class_1793()));
	public static final SiftRiftItem SIFT_RIFT = register("sift_rift", new SiftRiftItem(new class_1792.class_1793()));
	/**
	 * Stacks of one; the settings call binds the disc to the the_sift:wellspring key in the
	 * jukebox song registry, which AdvancementsTest resolves to ModSounds.MUSIC_DISC_WELLSPRING.
	 */
	public static final class_1792 MUSIC_DISC_WELLSPRING = register("music_disc_wellspring",
			new class_1792(new class_1792.class_1793().method_7889(1)
					.method_60745(class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("the_sift", "wellspring")))));

	/**
	 * Each boat item gets its matching entity type from ModEntities; a chest boat is a separate
	 * type and a separate item.
	 */
	public static final WillowBoatItem OVERGROWN_WILLOW_BOAT = boat("overgrown_willow_boat", ModEntities.OVERGROWN_WILLOW_BOAT);
	public static final WillowBoatItem OVERGROWN_WILLOW_CHEST_BOAT = boat("overgrown_willow_chest_boat",
			ModEntities.OVERGROWN_WILLOW_CHEST_BOAT);
	public static final WillowBoatItem ASH_WILLOW_BOAT = boat("ash_willow_boat", ModEntities.ASH_WILLOW_BOAT);
	public static final WillowBoatItem ASH_WILLOW_CHEST_BOAT = boat("ash_willow_chest_boat", ModEntities.ASH_WILLOW_CHEST_BOAT);

	/**
	 * Ten spawn eggs, each linked to one ModEntities type.
	 */
	public static final class_1826 SEEDLING_SPAWN_EGG = spawnEgg("seedling_spawn_egg", ModEntities.SEEDLING);
	public static final class_1826 NESTER_SPAWN_EGG = spawnEgg("nester_spawn_egg", ModEntities.NESTER);
	public static final class_1826 SLABBER_SPAWN_EGG = spawnEgg("slabber_spawn_egg", ModEntities.SLABBER);
	public static final class_1826 NUZZLE_SPAWN_EGG = spawnEgg("nuzzle_spawn_egg", ModEntities.NUZZLE);
	public static final class_1826 STALKER_SPAWN_EGG = spawnEgg("stalker_spawn_egg", ModEntities.STALKER);
	public static final class_1826 SCAVENGER_SPAWN_EGG = spawnEgg("scavenger_spawn_egg", ModEntities.SCAVENGER);
	public static final class_1826 POLLINATOR_SPAWN_EGG = spawnEgg("pollinator_spawn_egg", ModEntities.POLLINATOR);
	public static final class_1826 ECHO_GOLEM_SPAWN_EGG = spawnEgg("echo_golem_spawn_egg", ModEntities.ECHO_GOLEM);
	public static final class_1826 DARK_SNIFFER_SPAWN_EGG = spawnEgg("dark_sniffer_spawn_egg", ModEntities.DARK_SNIFFER);
	public static final class_1826 SINGER_SPAWN_EGG = spawnEgg("singer_spawn_egg", ModEntities.SINGER);

	// The balanced diet advancement asks for these foods by id (SiftBalancedDiet).
	public static final class_1792 RAW_SLABBER_MEAT = food("raw_slabber_meat", 3, 0.3F);
	public static final class_1792 COOKED_SLABBER_MEAT = food("cooked_slabber_meat", 8, 0.8F);
	public static final class_1792 RAW_NUZZLE_MEAT = food("raw_nuzzle_meat", 2, 0.3F);
	public static final class_1792 COOKED_NUZZLE_MEAT = food("cooked_nuzzle_meat", 6, 0.8F);
	public static final class_1792 RAW_SIFTER_MEAT = food("raw_sifter_meat", 2, 0.3F);
	public static final class_1792 COOKED_SIFTER_MEAT = food("cooked_sifter_meat", 6, 0.6F);

	private ModItems() {}

	/**
	 * Registers item in the item registry under the_sift:name and returns it unchanged, so
	 * "charoite" becomes the_sift:charoite. It is package-private, so other classes in this
	 * package can call it.
	 */
	static <T extends class_1792> T register(String name, T item) {
		return ModRegistration.register(class_7923.field_41178, class_2960.method_60655("the_sift", name), item);
	}

	/**
	 * Nutrition is set before the saturation modifier because the game's builder computes
	 * saturation from the nutrition already set: for raw_slabber_meat, 3 × 0.3 × 2 = 1.8.
	 */
	private static class_1792 food(String name, int nutrition, float saturation) {
		return register(name, new class_1792(new class_1792.class_1793()
				.method_19265(new class_4174.class_4175().method_19238(nutrition).method_19237(saturation).method_19242())));
	}

	/**
	 * Boat items always stack to one; type is handed to WillowBoatItem unchanged.
	 */
	private static WillowBoatItem boat(String name, class_1299<? extends class_1690> type) {
		return register(name, new WillowBoatItem(type, new class_1792.class_1793().method_7889(1)));
	}

	/** Both colours are white: the client draws the egg textures untinted. */
	static class_1826 spawnEgg(String name, class_1299<? extends class_1308> type) {
		return register(name, new class_1826(type, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
	}

	/** Loads the class, which registers the items above. */
	public static void initialize() {
	}
}
