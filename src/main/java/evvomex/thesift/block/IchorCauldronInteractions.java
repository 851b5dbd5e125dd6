/*
 * Adds the item interactions that fill and empty ichor cauldrons, both to the plain empty
 * cauldron's map (field_27775) and to the ichor map. A bucket fills a cauldron to level 3 in one
 * step. A bottle adds one level. An empty bucket takes only a level-3 ichor cauldron. Glass
 * bottles are handled by IchorBottleItem.fillFromCauldron. register must run before these
 * interactions exist; calling it again does nothing.
 */
package evvomex.thesift.block;

import java.util.Map;

import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.item.IchorBottleItem;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5328;
import net.minecraft.class_5556;
import net.minecraft.class_5620;
import net.minecraft.class_5712;
import net.minecraft.class_9062;

final class IchorCauldronInteractions
{
	/**
	 * This flag is set before any entry is added, so a repeated call returns at once instead of
	 * adding the entries twice.
	 */
	private static boolean registered;

	private IchorCauldronInteractions()
	{
	}

	static void register()
	{
		if (registered) return;
		registered = true;

		class_5620.class_8821 ichor = IchorCauldronBlock.INTERACTIONS;
		// method_34850 puts the shared base entries into the ichor map first. The puts below then
		// override any entry for the same item.
		class_5620.method_34850(ichor.comp_1982());

		// Emptying an ichor bucket into a plain cauldron places a level-3 ichor cauldron.
		itemInteractions(class_5620.field_27775).put(ModFluids.ICHOR_BUCKET, (state, level, pos, player, hand, stack) ->
			class_5620.method_32207(level, pos, player, hand, stack,
				ModBlocks.ICHOR_CAULDRON.method_9564().method_11657(class_5556.field_27206, 3),
				ModSounds.ICHOR_BUCKET_EMPTY));
		// A plain cauldron also accepts an ichor bottle. fillFromBottle treats it as level 0, so
		// the first bottle makes a level-1 ichor cauldron.
		itemInteractions(class_5620.field_27775).put(ModItems.ICHOR_BOTTLE, IchorCauldronInteractions::fillFromBottle);

		itemInteractions(ichor).put(ModItems.ICHOR_BOTTLE, IchorCauldronInteractions::fillFromBottle);
		// An empty bucket only takes ichor when the candidate is an ICHOR_CAULDRON at level 3; any
		// lower level fails the predicate.
		itemInteractions(ichor).put(class_1802.field_8550, (state, level, pos, player, hand, stack) ->
			class_5620.method_32210(state, level, pos, player, hand, stack, new class_1799(ModFluids.ICHOR_BUCKET),
				candidate -> candidate.method_27852(ModBlocks.ICHOR_CAULDRON) && candidate.method_11654(class_5556.field_27206) == 3,
				ModSounds.ICHOR_BUCKET_FILL));
		itemInteractions(ichor).put(class_1802.field_8469, IchorBottleItem::fillFromCauldron);
	}

	private static Map<class_1792, class_5620> itemInteractions(class_5620.class_8821 dispatcher)
	{
		return dispatcher.comp_1982();
	}

	private static class_9062 fillFromBottle(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_1799 stack)
	{
		// A block that is not an ichor cauldron counts as level 0. For example, a plain cauldron
		// gives 0 and becomes level 1, and an ichor cauldron at 2 becomes 3.
		int currentLevel = state.method_27852(ModBlocks.ICHOR_CAULDRON) ? state.method_11654(class_5556.field_27206) : 0;
		// At level 3 or above the bottle is not used and field_47731 is returned.
		if (currentLevel >= 3) return class_9062.field_47731;

		// Only the server swaps items, updates stats, sets the block, plays the sound and emits
		// the event. Both sides return field_47728.
		if (!level.method_8608())
		{
			class_1799 emptyBottle = new class_1799(class_1802.field_8469);
			// method_30012 takes one ichor bottle from the held stack in exchange for an empty
			// bottle, and the result is put back into the same hand.
			player.method_6122(hand, class_5328.method_30012(stack, player, emptyBottle));
			player.method_7281(class_3468.field_15373);
			player.method_7259(class_3468.field_15372.method_14956(stack.method_7909()));

			// The new state is built from ICHOR_CAULDRON's default state, so this works whether
			// the clicked block was a plain cauldron or an ichor cauldron.
			class_2680 next = ModBlocks.ICHOR_CAULDRON.method_9564().method_11657(class_5556.field_27206, currentLevel + 1);
			level.method_8501(pos, next);
			level.method_8396(null, pos, ModSounds.ICHOR_BOTTLE_EMPTY, class_3419.field_15245, 1.0F, 1.0F);
			level.method_33596(player, class_5712.field_28166, pos);
		}

		return class_9062.field_47728;
	}
}
