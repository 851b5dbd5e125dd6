/*
 * A growth layer on dry sculk that turns back into the default state of DRY_HEALTHY_SCULK when the
 * space above it is smothered. It reacts in two ways: on random ticks it rechecks the block above,
 * and on neighbour updates from above it switches at once. All other behaviour comes from
 * SiftBonemealBlock.
 */
package evvomex.thesift.block;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class DryHealthySculkGrowthBlock extends SiftBonemealBlock
{
	public DryHealthySculkGrowthBlock(class_4970.class_2251 properties)
	{
		super(properties);
	}

	// Reverts to plain dry sculk when covered by fluid or a solid block.
	@Override
	protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random)
	{
		class_2338 abovePos = pos.method_10084();
		class_2680 above = level.method_8320(abovePos);
		// The space above counts as smothered if it holds any fluid, or if the block there passes
		// both method_26225 and method_26234. For example, a waterlogged block counts through its
		// fluid alone.
		if (!above.method_26227().method_15769() || (above.method_26225() && above.method_26234(level, abovePos)))
		{
			// The block is replaced with a default state, so none of this block's properties carry
			// over.
			level.method_8501(pos, ModBlocks.DRY_HEALTHY_SCULK.method_9564());
		}
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbourState, class_1936 level, class_2338 pos, class_2338 neighbourPos)
	{
		// Only updates from the block above are checked, using the same test as the random tick.
		// The state returned here replaces this block directly.
		if (direction == class_2350.field_11036 && ((neighbourState.method_26225() && neighbourState.method_26234(level, neighbourPos)) || !neighbourState.method_26227().method_15769()))
		{
			return ModBlocks.DRY_HEALTHY_SCULK.method_9564();
		}

		// Updates from every other direction are left to the parent.
		return super.method_9559(state, direction, neighbourState, level, pos, neighbourPos);
	}
}
