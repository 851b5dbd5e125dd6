/*
 * A willow sapling whose ash flag decides which tree feature, ash or overgrown, grows it. Random
 * ticks grow the tree when light above is at least 9 and a 1-in-7 roll succeeds. Bonemeal is
 * allowed only when the chosen feature finds a sapling group, and each application succeeds 45% of
 * the time. Both paths end in growTree.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import evvomex.thesift.worldgen.AshWillowTreeFeature;
import evvomex.thesift.worldgen.OvergrownWillowTreeFeature;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class OvergrownWillowSaplingBlock extends class_2261 implements class_2256
{
	/**
	 * The shape is 2 to 14 pixels on x and z and 12 pixels tall.
	 */
	private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 12.0, 14.0);

	/**
	 * This flag is fixed when the block is built. It chooses the feature for both the bonemeal
	 * check and the tree growth.
	 */
	private final boolean ash;

	@Override
	protected MapCodec<? extends class_2261> method_53969()
	{
		// The codec uses the one-argument constructor, so blocks it creates have ash set to false.
		return method_54094(OvergrownWillowSaplingBlock::new);
	}

	public OvergrownWillowSaplingBlock(class_4970.class_2251 properties)
	{
		this(properties, false);
	}

	public OvergrownWillowSaplingBlock(class_4970.class_2251 properties, boolean ash)
	{
		super(properties);
		this.ash = ash;
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		return SHAPE;
	}

	@Override
	protected boolean method_9695(class_2680 floor, class_1922 level, class_2338 pos)
	{
		// These two mod growth blocks are accepted on top of the parent's floors.
		return super.method_9695(floor, level, pos)
			|| floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
			|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
	}

	@Override
	protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random)
	{
		// The light level at the block above is checked before the 1-in-7 roll (method_43048(7) ==
		// 0).
		if (level.method_22339(pos.method_10084()) >= 9 && random.method_43048(7) == 0)
		{
			this.growTree(level, pos, state, random);
		}
	}

	@Override
	public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state)
	{
		// Whether bonemeal can apply depends entirely on the feature's sapling-group check at this
		// position.
		return this.ash
			? AshWillowTreeFeature.hasSaplingGroup(level, pos)
			: OvergrownWillowTreeFeature.hasSaplingGroup(level, pos);
	}

	@Override
	public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state)
	{
		// method_43057 returns a float in [0, 1), so a bonemeal application succeeds with a
		// probability of 0.45.
		return random.method_43057() < 0.45F;
	}

	@Override
	public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state)
	{
		this.growTree(level, pos, state, random);
	}

	/**
	 * The tree feature's growFromSapling does the growing; this method does not remove the sapling
	 * itself.
	 */
	private void growTree(class_3218 level, class_2338 pos, class_2680 state, class_5819 random)
	{
		if (this.ash)
		{
			AshWillowTreeFeature.growFromSapling(level, random, pos);
		}
		else
		{
			OvergrownWillowTreeFeature.growFromSapling(level, random, pos);
		}
	}
}
