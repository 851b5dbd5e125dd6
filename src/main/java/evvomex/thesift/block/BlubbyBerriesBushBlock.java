/*
 * A two-part berry bush whose boolean GROWN property decides whether it ticks and whether a
 * right-click yields berries. Random ticks and bonemeal set GROWN to true. A server-side harvest
 * drops 1 to 4 berries and sets GROWN back to false, so the bush cycles between bare and ripe
 * without being replaced. It can stand on the floors its parent accepts plus five of the mod's
 * growth blocks. Breaking either half also removes its matching lower or upper partner.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5712;
import net.minecraft.class_5819;

public final class BlubbyBerriesBushBlock extends class_2320 implements class_2256
{
	/**
	 * Each half's block state carries its own copy of this flag, and the tick, harvest and
	 * bonemeal code below only updates the block at the position it is given.
	 */
	public static final class_2746 GROWN = class_2746.method_11825("grown");
	/**
	 * In pixels the shape runs from 2 to 14 on x and z (0.125 × 16 = 2, 0.875 × 16 = 14) and
	 * covers the full block height.
	 */
	private static final class_265 SHAPE = class_259.method_1081(0.125, 0.0, 0.125, 0.875, 1.0, 0.875);

	/**
	 * The codec is built from the one-argument constructor and returned by method_53969.
	 */
	public static final MapCodec<BlubbyBerriesBushBlock> CODEC = method_54094(BlubbyBerriesBushBlock::new);

	@Override
	public MapCodec<? extends class_2320> method_53969()
	{
		return CODEC;
	}

	public BlubbyBerriesBushBlock(class_4970.class_2251 properties)
	{
		super(properties);
		// A new bush starts as the lower half and not grown, so it must tick or be bonemealed
		// before it can be harvested.
		this.method_9590(this.field_10647.method_11664()
			.method_11657(field_10929, class_2756.field_12607)
			.method_11657(GROWN, false));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
	{
		// The parent registers the half property first; the default state set in the constructor
		// needs both that property and GROWN to exist.
		super.method_9515(builder);
		builder.method_11667(GROWN);
	}

	@Override
	public boolean method_9695(class_2680 floor, class_1922 level, class_2338 pos)
	{
		// The parent's floors are tried first, then the five mod growth blocks; the first match
		// ends the check.
		return super.method_9695(floor, level, pos)
			|| floor.method_27852(ModBlocks.CORAL_GROWTH)
			|| floor.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
			|| floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
			|| floor.method_27852(ModBlocks.SOULSHALE_GROWTH)
			|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		return SHAPE;
	}

	@Override
	public boolean method_9542(class_2680 state)
	{
		// Random ticks stay enabled only while the bush is unripe, so a ripe bush costs no tick
		// work until it is harvested.
		return !state.method_11654(GROWN);
	}

	@Override
	public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random)
	{
		// method_43048(10) returns 0 to 9, so an unripe bush ripens on about 1 random tick in 10.
		if (!state.method_11654(GROWN) && random.method_43048(10) == 0)
		{
			level.method_8652(pos, state.method_11657(GROWN, true), 2);
		}
	}

	@Override
	public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state)
	{
		// Picking the block yields a single berry item rather than the bush itself.
		return new class_1799(ModItems.BLUBBY_BERRIES);
	}

	// Yields 1 to 4 berries, weighted toward fewer.
	public static int harvestCount(class_5819 random)
	{
		// The roll runs from 0 to 19: 0–9 gives 1 (50%), 10–15 gives 2 (30%), 16–18 gives 3 (15%),
		// and 19 gives 4 (5%).
		int roll = random.method_43048(20);
		return roll < 10 ? 1 : roll < 16 ? 2 : roll < 19 ? 3 : 4;
	}

	@Override
	public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit)
	{
		// An unripe bush returns field_5811 and changes nothing.
		if (!state.method_11654(GROWN)) return class_1269.field_5811;

		// Only the server drops items, resets the state, plays the sound and emits the event. Both
		// sides still return field_5812, so they agree the click was handled.
		if (level instanceof class_3218)
		{
			method_9577(level, pos, new class_1799(ModItems.BLUBBY_BERRIES, harvestCount(level.method_8409())));
			class_2680 harvested = state.method_11657(GROWN, false);
			level.method_8652(pos, harvested, 2);
			// The pitch is 0.8 plus a float in [0, 1) times 0.4, so it ranges from 0.8 up to just
			// under 1.2.
			level.method_8396(null, pos, class_3417.field_17617, class_3419.field_15245, 1.0F, 0.8F + level.method_8409().method_43057() * 0.4F);
			// The event carries the reset state, so listeners see the harvested bush, not the ripe
			// one.
			level.method_43276(class_5712.field_28733, pos, class_5712.class_7397.method_43286(player, harvested));
		}

		return class_1269.field_5812;
	}

	@Override
	public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player)
	{
		if (!level.field_9236)
		{
			// A lower half looks one block up for its partner; an upper half looks one block down.
			class_2338 otherPos = state.method_11654(field_10929) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
			class_2680 other = level.method_8320(otherPos);

			// The partner is removed only if it is this same block with the opposite half. An
			// unrelated block at that spot is left alone.
			if (other.method_27852(this) && other.method_11654(field_10929) != state.method_11654(field_10929))
			{
				// Only a player not in creative mode gets the partner's drops, computed with the
				// stack in the player's main hand.
				if (!player.method_31549().field_7477)
				{
					method_9511(other, level, otherPos, null, player, player.method_6047());
				}

				level.method_8444(null, 2001, otherPos, class_2248.method_9507(other));
				level.method_8652(otherPos, class_2246.field_10124.method_9564(), 18);
			}
		}

		// The parent still runs for the half that was actually broken, on both client and server.
		return super.method_9576(level, pos, state, player);
	}

	@Override
	public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state)
	{
		// Bonemeal applies only while the bush is unripe. method_9650 always returns true, so
		// every application on an unripe bush ripens it at once through method_9652.
		return !state.method_11654(GROWN);
	}

	@Override
	public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state)
	{
		return true;
	}

	@Override
	public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state)
	{
		level.method_8652(pos, state.method_11657(GROWN, true), 2);
	}
}
