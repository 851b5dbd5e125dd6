/*
 * Registers every block of the mod when the class loads, running the static fields top to bottom,
 * and gives most of them a block item under the same id through block(). Blocks made with
 * register() alone get no item here; a few of them get a hand-made item through item(). Properties
 * come from the small builders of(), plant() and soulshale(), so every block sets its map colour
 * from SiftMapColors or from a bare builder. The two willow groups repeat one layout: wood set and
 * wood type, then blocks, signs and items. initialize() must run once before anything reads these
 * fields, and it adds what registration alone does not carry.
 */
package evvomex.thesift.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evvomex.thesift.block.entity.IchorCauldronBlockEntity;
import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;
import evvomex.thesift.mixin.BlockEntityTypeBlocksAccessor;
import evvomex.thesift.platform.BlockProperties;
import evvomex.thesift.platform.ModRegistration;
import evvomex.thesift.sound.SoulshaleSoundType;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1822;
import net.minecraft.class_2248;
import net.minecraft.class_2269;
import net.minecraft.class_2323;
import net.minecraft.class_2349;
import net.minecraft.class_2354;
import net.minecraft.class_2389;
import net.minecraft.class_2440;
import net.minecraft.class_2465;
import net.minecraft.class_2482;
import net.minecraft.class_2488;
import net.minecraft.class_2508;
import net.minecraft.class_2510;
import net.minecraft.class_2533;
import net.minecraft.class_2551;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4719;
import net.minecraft.class_4970;
import net.minecraft.class_7707;
import net.minecraft.class_7713;
import net.minecraft.class_7715;
import net.minecraft.class_7923;
import net.minecraft.class_8177;

/**
 * Every block of the mod with its block item, and the block entity types. Ids are
 * the_sift:&lt;lower case name&gt;; a block item shares its block's id.
 */
public final class ModBlocks
{
	/**
	 * The wood sets and wood types come first because the signs, fence gates, doors, trapdoors,
	 * plates and buttons below take them in their constructors; a static field read before its
	 * initializer has run is still null.
	 */
	private static final class_8177 ASH_WILLOW_SET = new class_8177("the_sift:ash_willow");
	private static final class_8177 OVERGROWN_WILLOW_SET = new class_8177("the_sift:overgrown_willow");
	/**
	 * Each wood type is built from the set of the same name, so ash and overgrown willow never
	 * share a set.
	 */
	private static final class_4719 ASH_WILLOW_WOOD_TYPE = new class_4719("the_sift:ash_willow", ASH_WILLOW_SET);
	private static final class_4719 OVERGROWN_WILLOW_WOOD_TYPE = new class_4719("the_sift:overgrown_willow", OVERGROWN_WILLOW_SET);

	// Siftslate
	public static final class_2248 SIFTSLATE = block("siftslate", new class_2248(of(SiftMapColors.SIFTSLATE)));
	public static final class_2248 COBBLED_SIFTSLATE = block("cobbled_siftslate", new class_2248(of(SiftMapColors.SIFTSLATE)));
	public static final class_2248 SIFTSLATE_COAL_ORE = block("siftslate_coal_ore", new class_2248(of(SiftMapColors.SIFTSLATE)));
	public static final class_2248 SIFTSLATE_DIAMOND_ORE = block("siftslate_diamond_ore", new class_2248(of(SiftMapColors.SIFTSLATE)));
	public static final class_2248 SIFTSLATE_EMERALD_ORE = block("siftslate_emerald_ore", new class_2248(of(SiftMapColors.SIFTSLATE)));
	public static final class_2248 SIFTSLATE_CHAROITE_ORE = block("siftslate_charoite_ore", new class_2248(of(SiftMapColors.SIFTSLATE)));
	public static final class_2248 SIFTSLATE_SIFTITE_ORE = block("siftslate_siftite_ore", new class_2248(of(SiftMapColors.SIFTSLATE)));
	/**
	 * Growth takes method_9640 on top of its colour; the same call recurs on the other growths,
	 * the sculkflower crop and both saplings.
	 */
	public static final class_2248 SIFTSLATE_GROWTH = block("siftslate_growth", new SiftslateGrowthBlock(of(SiftMapColors.OVERGROWN).method_9640()));
	public static final class_2248 SIFT_RUBBLE = block("sift_rubble", new SiftRubbleBlock(of(SiftMapColors.SIFTSLATE)));
	public static final class_2248 SIFTSLATE_STALKS = block("siftslate_stalks", new SiftPlantBlock(plant(SiftMapColors.SIFTSLATE).method_51371()));
	public static final class_2248 SIFTSLATE_HANGING_ROOTS = block("siftslate_hanging_roots", new class_2248(plant(SiftMapColors.SIFTSLATE).method_51371()));

	// Soulshale
	public static final class_2248 SOULSHALE = block("soulshale", new class_2248(soulshale()));
	public static final class_2248 POLISHED_SOULSHALE = block("polished_soulshale", new class_2248(soulshale()));
	public static final class_2248 CHISELED_SOULSHALE = block("chiseled_soulshale", new class_2248(soulshale()));
	public static final class_2248 SOULSHALE_SLAB = block("soulshale_slab", new class_2482(soulshale()));
	/**
	 * The stairs take SOULSHALE's default state, so SOULSHALE must stay declared above them;
	 * declared below, it would still be null here and class loading would fail.
	 */
	public static final class_2248 SOULSHALE_STAIRS = block("soulshale_stairs", new class_2510(SOULSHALE.method_9564(), soulshale()));
	public static final class_2248 SOULSHALE_TOTEM = block("soulshale_totem", new class_2248(soulshale()));
	public static final class_2248 SOULSHALE_COAL_ORE = block("soulshale_coal_ore", new class_2248(soulshale()));
	public static final class_2248 SOULSHALE_DIAMOND_ORE = block("soulshale_diamond_ore", new class_2248(soulshale()));
	public static final class_2248 SOULSHALE_EMERALD_ORE = block("soulshale_emerald_ore", new class_2248(soulshale()));
	public static final class_2248 SOULSHALE_CHAROITE_ORE = block("soulshale_charoite_ore", new class_2248(soulshale()));
	public static final class_2248 SOULSHALE_SIFTITE_ORE = block("soulshale_siftite_ore", new class_2248(soulshale()));
	public static final class_2248 SOULSHALE_GROWTH = block("soulshale_growth",
		new SoulshaleGrowthBlock(of(SiftMapColors.SOULSHALE_GROWTH).method_9626(SoulshaleSoundType.INSTANCE).method_9640()));
	public static final class_2248 SOUL_BLOCK = block("soul_block", new class_2248(of(SiftMapColors.SOUL)));

	// Coral
	public static final class_2248 CORAL_SOIL = block("coral_soil", new class_2248(of(SiftMapColors.CORAL_SOIL)));
	/**
	 * Both coral growths take bone meal through SiftBonemealBlock and differ only in map colour.
	 */
	public static final class_2248 CORAL_GROWTH = block("coral_growth", new SiftBonemealBlock(of(SiftMapColors.CORAL_GROWTH)));
	public static final class_2248 BRIGHT_CORAL_GROWTH = block("bright_coral_growth", new SiftBonemealBlock(of(SiftMapColors.CORAL)));
	public static final class_2248 CORAL_BUSH = block("coral_bush", new CoralBushBlock(plant(SiftMapColors.CORAL_GROWTH)));
	public static final class_2248 BRIGHT_CORAL_BUSH = block("bright_coral_bush", new CoralBushBlock(plant(SiftMapColors.CORAL)));
	// The bush has no block item: the berries plant it.
	public static final class_2248 BLUBBY_BERRIES_BUSH = register("blubby_berries_bush", new BlubbyBerriesBushBlock(plant(SiftMapColors.CORAL_GROWTH)));

	// Healthy sculk: the soils trample the crop on them
	public static final class_2248 HEALTHY_SCULK = block("healthy_sculk", new HealthySculkSoilBlock(of(SiftMapColors.HEALTHY_SCULK)));
	/**
	 * All four soils share HealthySculkSoilBlock, and ModAdvancements.onSeedsPlanted tests that
	 * type, so a crop planted on any of them counts for the living_soil advancement.
	 */
	public static final class_2248 HEALTHY_SCULK_CARTILAGE = block("healthy_sculk_cartilage", new HealthySculkSoilBlock(of(SiftMapColors.CARTILAGE)));
	public static final class_2248 HEALTHY_SCULK_PORES = block("healthy_sculk_pores", new HealthySculkSoilBlock(of(SiftMapColors.PORES)));
	public static final class_2248 DRY_HEALTHY_SCULK = block("dry_healthy_sculk", new HealthySculkSoilBlock(of(SiftMapColors.DRY_SCULK)));
	public static final class_2248 DRY_HEALTHY_SCULK_GROWTH = block("dry_healthy_sculk_growth",
		new DryHealthySculkGrowthBlock(of(SiftMapColors.DRY_SCULK).method_9640()));
	public static final class_2248 HEALTHY_SCULK_SPROUTS = block("healthy_sculk_sprouts", new SiftSproutBlock(plant(SiftMapColors.HEALTHY_SCULK).method_51371()));
	public static final class_2248 DRY_HEALTHY_SCULK_SPROUTS = block("dry_healthy_sculk_sprouts", new SiftSproutBlock(plant(SiftMapColors.DRY_SCULK).method_51371()));
	public static final class_2248 HEALTHY_SCULK_CARTILAGE_SPROUT = block("healthy_sculk_cartilage_sprout",
		new HealthySculkCartilageSproutBlock(plant(SiftMapColors.CARTILAGE).method_51371()));
	/**
	 * These fields keep their concrete class because register() and block() return the type they
	 * are given, so callers can use that class's own members without a cast.
	 */
	public static final RoyalSculkBlock ROYAL_SCULK = block("royal_sculk", new RoyalSculkBlock(of(SiftMapColors.DARK_SCULK)));
	public static final SculkflowerBlock SCULKFLOWER = block("sculkflower", new SculkflowerBlock(plant(SiftMapColors.DARK_SCULK)));
	// The crop has no block item: the seeds plant it.
	public static final SculkflowerCropBlock SCULKFLOWER_CROP = register("sculkflower_crop",
		new SculkflowerCropBlock(plant(SiftMapColors.DARK_SCULK).method_9640()));
	public static final class_2248 GRIM_BUSH = block("grim_bush", new GrimBushBlock(plant(SiftMapColors.DARK_SCULK)));

	// Overgrown plants and flowers
	public static final class_2248 OVERGROWN_FRONDS = block("overgrown_fronds", new SiftPlantBlock(plant(SiftMapColors.OVERGROWN_PLANTS).method_51371()));
	public static final class_2248 OVERGROWN_CHARD = block("overgrown_chard", new SiftPlantBlock(plant(SiftMapColors.OVERGROWN_PLANTS).method_51371()));
	public static final class_2248 OVERGROWN_STALKS = block("overgrown_stalks", new SiftPlantBlock(plant(SiftMapColors.OVERGROWN_PLANTS).method_51371()));
	public static final class_2248 OVERGROWN_HANGING_ROOTS = block("overgrown_hanging_roots", new class_2248(plant(SiftMapColors.OVERGROWN_PLANTS).method_51371()));
	public static final class_2248 BLUE_SAUCER_BLOOM = block("blue_saucer_bloom", new SiftPlantBlock(plant(SiftMapColors.OVERGROWN_PLANTS)));
	public static final class_2248 GREEN_SAUCER_BLOOM = block("green_saucer_bloom", new SiftPlantBlock(plant(SiftMapColors.GREEN_BLOOM)));
	public static final class_2248 SUNBURST_PLANT = block("sunburst_plant", new SiftPlantBlock(plant(SiftMapColors.OVERGROWN_PLANTS)));
	public static final class_2248 WHISPERBLOOM = block("whisperbloom", new SiftPlantBlock(plant(SiftMapColors.WHISPERBLOOM)));

	// Ichor
	public static final IchorCauldronBlock ICHOR_CAULDRON = register("ichor_cauldron", new IchorCauldronBlock(class_4970.class_2251.method_9637().method_22488()));
	public static final class_2248 ICHOR_GLASS = block("ichor_glass", new SiftGlassBlock(class_4970.class_2251.method_9637().method_22488()));
	public static final class_2248 ICHOR_GLASS_PANE = block("ichor_glass_pane", new class_2389(class_4970.class_2251.method_9637().method_22488()));
	public static final class_2248 ICHOR_SNOW = block("ichor_snow", new class_2488(of(SiftMapColors.ICHOR_SNOW).method_22488().method_51371()));
	public static final class_2248 ICHOR_SNOW_BLOCK = block("ichor_snow_block", new class_2248(of(SiftMapColors.ICHOR_SNOW)));

	// Portal and sonorous deepslate
	public static final class_2248 SIFT_PORTAL = register("sift_portal", new SiftPortalBlock(class_4970.class_2251.method_9637().method_9634()));
	public static final class_2248 SONOROUS_DEEPSLATE = register("sonorous_deepslate", new SonorousDeepslateBlock(class_4970.class_2251.method_9637()));
	/**
	 * Sonorous deepslate is registered with register() and then given its own
	 * SonorousDeepslateBlockItem under the same id, where block() would have registered a plain
	 * block item instead.
	 */
	public static final class_1792 SONOROUS_DEEPSLATE_ITEM = item("sonorous_deepslate",
		new SonorousDeepslateBlockItem(SONOROUS_DEEPSLATE, new class_1792.class_1793()));

	// Ash willow
	public static final class_2248 ASH_WILLOW_PLANKS = block("ash_willow_planks", new class_2248(of(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 ASH_WILLOW_LOG = block("ash_willow_log", new class_2465(of(SiftMapColors.WILLOW_BARK)));
	public static final class_2248 ASH_WILLOW_WOOD = block("ash_willow_wood", new class_2465(of(SiftMapColors.WILLOW_BARK)));
	/**
	 * The stripped log and wood stay private; outside code reaches them only through their item
	 * fields below and the strippable pairs in initialize().
	 */
	private static final class_2248 STRIPPED_ASH_WILLOW_LOG = block("stripped_ash_willow_log", new class_2465(of(SiftMapColors.WILLOW_LOG_END)));
	private static final class_2248 STRIPPED_ASH_WILLOW_WOOD = block("stripped_ash_willow_wood", new class_2465(of(SiftMapColors.WILLOW_LOG_END)));
	public static final class_2248 ASH_WILLOW_FOLIAGE = block("ash_willow_foliage",
		new OvergrownWillowFoliageBlock(0.1F, of(SiftMapColors.ASH_FOLIAGE).method_22488()));
	public static final class_2248 ASH_WILLOW_VINES = block("ash_willow_vines", new OvergrownWillowVinesBlock(plant(SiftMapColors.ASH_VINES).method_51371()));
	/**
	 * The vines_plant block is registered without an item, while ASH_WILLOW_VINES above has one;
	 * the overgrown group has no such second block.
	 */
	public static final class_2248 ASH_WILLOW_VINES_PLANT = register("ash_willow_vines_plant",
		new OvergrownWillowVinesPlantBlock(plant(SiftMapColors.ASH_VINES).method_51371()));
	/**
	 * The ash sapling passes an extra true to its constructor; the overgrown sapling uses the
	 * one-argument constructor.
	 */
	public static final class_2248 ASH_WILLOW_SAPLING = block("ash_willow_sapling",
		new OvergrownWillowSaplingBlock(plant(SiftMapColors.ASH_FOLIAGE).method_9640(), true));
	/**
	 * Standing, wall, hanging and wall hanging signs are all registered without items; one item
	 * per pair is built further down from both blocks of the pair.
	 */
	public static final class_2248 ASH_WILLOW_SIGN = register("ash_willow_sign", new class_2508(ASH_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 ASH_WILLOW_WALL_SIGN = register("ash_willow_wall_sign", new class_2551(ASH_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 ASH_WILLOW_HANGING_SIGN = register("ash_willow_hanging_sign",
		new class_7713(ASH_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 ASH_WILLOW_WALL_HANGING_SIGN = register("ash_willow_wall_hanging_sign",
		new class_7715(ASH_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));

	/**
	 * These items are read back from blocks that block() has already registered, so no second
	 * registration happens here.
	 */
	public static final class_1792 ASH_WILLOW_PLANKS_ITEM = ASH_WILLOW_PLANKS.method_8389();
	public static final class_1792 ASH_WILLOW_LOG_ITEM = ASH_WILLOW_LOG.method_8389();
	public static final class_1792 ASH_WILLOW_WOOD_ITEM = ASH_WILLOW_WOOD.method_8389();
	public static final class_1792 STRIPPED_ASH_WILLOW_LOG_ITEM = STRIPPED_ASH_WILLOW_LOG.method_8389();
	public static final class_1792 STRIPPED_ASH_WILLOW_WOOD_ITEM = STRIPPED_ASH_WILLOW_WOOD.method_8389();
	public static final class_1792 ASH_WILLOW_SAPLING_ITEM = ASH_WILLOW_SAPLING.method_8389();
	/**
	 * From here on the blocks are not kept in fields: block() registers them and only their items
	 * are stored.
	 */
	public static final class_1792 ASH_WILLOW_STAIRS_ITEM = block("ash_willow_stairs",
		new class_2510(ASH_WILLOW_PLANKS.method_9564(), of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 ASH_WILLOW_SLAB_ITEM = block("ash_willow_slab", new class_2482(of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 ASH_WILLOW_FENCE_ITEM = block("ash_willow_fence", new class_2354(of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 ASH_WILLOW_FENCE_GATE_ITEM = block("ash_willow_fence_gate",
		new class_2349(ASH_WILLOW_WOOD_TYPE, of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 ASH_WILLOW_DOOR_ITEM = block("ash_willow_door",
		new class_2323(ASH_WILLOW_SET, of(SiftMapColors.WILLOW_PLANKS).method_22488())).method_8389();
	public static final class_1792 ASH_WILLOW_TRAPDOOR_ITEM = block("ash_willow_trapdoor",
		new class_2533(ASH_WILLOW_SET, of(SiftMapColors.WILLOW_PLANKS).method_22488())).method_8389();
	public static final class_1792 ASH_WILLOW_PRESSURE_PLATE_ITEM = block("ash_willow_pressure_plate",
		new class_2440(ASH_WILLOW_SET, plant(SiftMapColors.WILLOW_PLANKS))).method_8389();
	// Wooden buttons stay pressed for 30 ticks.
	public static final class_1792 ASH_WILLOW_BUTTON_ITEM = block("ash_willow_button", new class_2269(ASH_WILLOW_SET, 30, plant(SiftMapColors.WILLOW_PLANKS))).method_8389();
	/**
	 * Each sign item is registered by hand through item() under the standing sign's id, which
	 * register() left without an item.
	 */
	public static final class_1792 ASH_WILLOW_SIGN_ITEM = item("ash_willow_sign",
		new class_1822(new class_1792.class_1793(), ASH_WILLOW_SIGN, ASH_WILLOW_WALL_SIGN));
	public static final class_1792 ASH_WILLOW_HANGING_SIGN_ITEM = item("ash_willow_hanging_sign",
		new class_7707(ASH_WILLOW_HANGING_SIGN, ASH_WILLOW_WALL_HANGING_SIGN, new class_1792.class_1793()));

	// Overgrown willow
	public static final class_2248 OVERGROWN_WILLOW_PLANKS = block("overgrown_willow_planks", new class_2248(of(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 OVERGROWN_WILLOW_LOG = block("overgrown_willow_log", new class_2465(of(SiftMapColors.WILLOW_BARK)));
	/**
	 * Unlike ASH_WILLOW_WOOD, this wood block is private; only its item field below is public.
	 */
	private static final class_2248 OVERGROWN_WILLOW_WOOD = block("overgrown_willow_wood", new class_2465(of(SiftMapColors.WILLOW_BARK)));
	private static final class_2248 STRIPPED_OVERGROWN_WILLOW_LOG = block("stripped_overgrown_willow_log", new class_2465(of(SiftMapColors.WILLOW_LOG_END)));
	private static final class_2248 STRIPPED_OVERGROWN_WILLOW_WOOD = block("stripped_overgrown_willow_wood", new class_2465(of(SiftMapColors.WILLOW_LOG_END)));
	public static final class_2248 OVERGROWN_WILLOW_FOLIAGE = block("overgrown_willow_foliage",
		new OvergrownWillowFoliageBlock(0.1F, of(SiftMapColors.WILLOW_FOLIAGE).method_22488()));
	public static final class_2248 OVERGROWN_WILLOW_VINES = block("overgrown_willow_vines",
		new OvergrownWillowVinesBlock(plant(SiftMapColors.WILLOW_VINES).method_51371()));
	public static final class_2248 OVERGROWN_WILLOW_SAPLING = block("overgrown_willow_sapling",
		new OvergrownWillowSaplingBlock(plant(SiftMapColors.WILLOW_FOLIAGE).method_9640()));
	public static final class_2248 OVERGROWN_WILLOW_SIGN = register("overgrown_willow_sign",
		new class_2508(OVERGROWN_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 OVERGROWN_WILLOW_WALL_SIGN = register("overgrown_willow_wall_sign",
		new class_2551(OVERGROWN_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 OVERGROWN_WILLOW_HANGING_SIGN = register("overgrown_willow_hanging_sign",
		new class_7713(OVERGROWN_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));
	public static final class_2248 OVERGROWN_WILLOW_WALL_HANGING_SIGN = register("overgrown_willow_wall_hanging_sign",
		new class_7715(OVERGROWN_WILLOW_WOOD_TYPE, plant(SiftMapColors.WILLOW_PLANKS)));

	public static final class_1792 OVERGROWN_WILLOW_PLANKS_ITEM = OVERGROWN_WILLOW_PLANKS.method_8389();
	public static final class_1792 OVERGROWN_WILLOW_LOG_ITEM = OVERGROWN_WILLOW_LOG.method_8389();
	public static final class_1792 OVERGROWN_WILLOW_WOOD_ITEM = OVERGROWN_WILLOW_WOOD.method_8389();
	public static final class_1792 STRIPPED_OVERGROWN_WILLOW_LOG_ITEM = STRIPPED_OVERGROWN_WILLOW_LOG.method_8389();
	public static final class_1792 STRIPPED_OVERGROWN_WILLOW_WOOD_ITEM = STRIPPED_OVERGROWN_WILLOW_WOOD.method_8389();
	public static final class_1792 OVERGROWN_WILLOW_SAPLING_ITEM = OVERGROWN_WILLOW_SAPLING.method_8389();
	public static final class_1792 OVERGROWN_WILLOW_STAIRS_ITEM = block("overgrown_willow_stairs",
		new class_2510(OVERGROWN_WILLOW_PLANKS.method_9564(), of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_SLAB_ITEM = block("overgrown_willow_slab", new class_2482(of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_FENCE_ITEM = block("overgrown_willow_fence", new class_2354(of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_FENCE_GATE_ITEM = block("overgrown_willow_fence_gate",
		new class_2349(OVERGROWN_WILLOW_WOOD_TYPE, of(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_DOOR_ITEM = block("overgrown_willow_door",
		new class_2323(OVERGROWN_WILLOW_SET, of(SiftMapColors.WILLOW_PLANKS).method_22488())).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_TRAPDOOR_ITEM = block("overgrown_willow_trapdoor",
		new class_2533(OVERGROWN_WILLOW_SET, of(SiftMapColors.WILLOW_PLANKS).method_22488())).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_PRESSURE_PLATE_ITEM = block("overgrown_willow_pressure_plate",
		new class_2440(OVERGROWN_WILLOW_SET, plant(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_BUTTON_ITEM = block("overgrown_willow_button",
		new class_2269(OVERGROWN_WILLOW_SET, 30, plant(SiftMapColors.WILLOW_PLANKS))).method_8389();
	public static final class_1792 OVERGROWN_WILLOW_SIGN_ITEM = item("overgrown_willow_sign",
		new class_1822(new class_1792.class_1793(), OVERGROWN_WILLOW_SIGN, OVERGROWN_WILLOW_WALL_SIGN));
	public static final class_1792 OVERGROWN_WILLOW_HANGING_SIGN_ITEM = item("overgrown_willow_hanging_sign",
		new class_7707(OVERGROWN_WILLOW_HANGING_SIGN, OVERGROWN_WILLOW_WALL_HANGING_SIGN, new class_1792.class_1793()));

	/**
	 * Of all the soulshale blocks, chiseled soulshale is the only one whose item is kept in a
	 * field.
	 */
	public static final class_1792 CHISELED_SOULSHALE_ITEM = CHISELED_SOULSHALE.method_8389();

	// Block entity types
	public static final class_2591<IchorCauldronBlockEntity> ICHOR_CAULDRON_BLOCK_ENTITY =
		blockEntity("ichor_cauldron_block_entity", IchorCauldronBlockEntity::new, ICHOR_CAULDRON);
	public static final class_2591<SiftPortalBlockEntity> SIFT_PORTAL_BLOCK_ENTITY =
		blockEntity("sift_portal_block_entity", SiftPortalBlockEntity::new, SIFT_PORTAL);
	public static final class_2591<SonorousDeepslateBlockEntity> SONOROUS_DEEPSLATE_BLOCK_ENTITY =
		blockEntity("sonorous_deepslate_block_entity", SonorousDeepslateBlockEntity::new, SONOROUS_DEEPSLATE);

	private ModBlocks()
	{
	}

	/**
	 * Loads the constants above (registering them), then adds what the game keeps elsewhere:
	 * cauldron interactions, strippable logs and the signs' block entity types.
	 */
	public static void initialize()
	{
		// By the time this body runs, calling initialize() has already loaded the class and run
		// every field initializer above, so every block used here exists.
		IchorCauldronInteractions.register();
		// Each pair is a log or wood block first and its stripped form second.
		BlockProperties.registerStrippable(ASH_WILLOW_LOG, STRIPPED_ASH_WILLOW_LOG);
		BlockProperties.registerStrippable(ASH_WILLOW_WOOD, STRIPPED_ASH_WILLOW_WOOD);
		BlockProperties.registerStrippable(OVERGROWN_WILLOW_LOG, STRIPPED_OVERGROWN_WILLOW_LOG);
		BlockProperties.registerStrippable(OVERGROWN_WILLOW_WOOD, STRIPPED_OVERGROWN_WILLOW_WOOD);
		// Sign block entities are only made for the blocks their type lists.
		allowBlocks(class_2591.field_11911, ASH_WILLOW_SIGN, ASH_WILLOW_WALL_SIGN, OVERGROWN_WILLOW_SIGN, OVERGROWN_WILLOW_WALL_SIGN);
		allowBlocks(class_2591.field_40330, ASH_WILLOW_HANGING_SIGN, ASH_WILLOW_WALL_HANGING_SIGN,
			OVERGROWN_WILLOW_HANGING_SIGN, OVERGROWN_WILLOW_WALL_HANGING_SIGN);
	}

	private static void allowBlocks(class_2591<?> type, class_2248... blocks)
	{
		// The cast goes through Object so it compiles whatever the static type; at run time the
		// type must implement BlockEntityTypeBlocksAccessor, or the cast throws
		// ClassCastException.
		BlockEntityTypeBlocksAccessor accessor = (BlockEntityTypeBlocksAccessor) (Object) type;
		// The current blocks are copied into a new HashSet and the set is then replaced, so the
		// original set object is never changed; blocks already listed collapse into one entry.
		Set<class_2248> valid = new HashSet<>(accessor.theSift$getValidBlocks());
		valid.addAll(List.of(blocks));
		accessor.theSift$setValidBlocks(valid);
	}

	/**
	 * Each builder starts from method_9637() and sets only the map colour; plant(), soulshale()
	 * and the field initializers add the rest.
	 */
	private static class_4970.class_2251 of(class_3620 color)
	{
		return class_4970.class_2251.method_9637().method_31710(color);
	}

	/** Plants, signs, plates and buttons: nothing collides with them. */
	private static class_4970.class_2251 plant(class_3620 color)
	{
		return of(color).method_9634();
	}

	private static class_4970.class_2251 soulshale()
	{
		return of(SiftMapColors.SOULSHALE).method_9626(SoulshaleSoundType.INSTANCE);
	}

	private static class_2960 id(String name)
	{
		// The namespace is written out here; it is the same text as TheSiftMod.MOD_ID.
		return class_2960.method_60655("the_sift", name);
	}

	private static <B extends class_2248> B register(String name, B block)
	{
		return ModRegistration.register(class_7923.field_41175, id(name), block);
	}

	/** Registers the block and a block item of the same id. */
	private static <B extends class_2248> B block(String name, B block)
	{
		// The block is registered before its item, and the block item wraps this same block
		// instance.
		register(name, block);
		item(name, new class_1747(block, new class_1792.class_1793()));
		return block;
	}

	private static <I extends class_1792> I item(String name, I item)
	{
		return ModRegistration.register(class_7923.field_41178, id(name), item);
	}

	private static <T extends class_2586> class_2591<T> blockEntity(String name, class_2591.class_5559<T> factory, class_2248 block)
	{
		// The type is built for one block only; the vanilla sign types are widened separately by
		// allowBlocks().
		return ModRegistration.register(class_7923.field_41181, id(name), class_2591.class_2592.method_20528(factory, block).method_11034(null));
	}
}
