/*
 * Growth block that keeps a SNOWY flag in step with ichor snow lying on top of it, and turns back
 * into a plain base block when an opaque full block or a fluid covers it. The same rule runs on
 * random ticks and on neighbour updates from above, while placement only syncs the flag.
 * Subclasses choose the block it reverts to by overriding baseBlock.
 */
package evvomex.thesift.block;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class SiftslateGrowthBlock extends SiftBonemealBlock {
	public static final class_2746 SNOWY = class_2741.field_12512;

	public SiftslateGrowthBlock(class_4970.class_2251 properties) {
		super(properties);
		this.method_9590(this.field_10647.method_11664().method_11657(SNOWY, false));
	}

	@Override
	protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
		class_2338 abovePos = pos.method_10084();
		class_2680 above = level.method_8320(abovePos);
		boolean ichorSnowCover = isIchorSnowCover(above);
		// A block above with a non-empty fluid state counts as submerging the growth.
		boolean submerged = !above.method_26227().method_15769();
		boolean coveredByOpaqueBlock = above.method_26225() && above.method_26234(level, abovePos);

		// Ichor snow takes priority, so a growth under ichor snow is never reverted and only has
		// its flag set.
		if (!ichorSnowCover && (submerged || coveredByOpaqueBlock)) {
			level.method_8501(pos, baseBlock().method_9564());
		} else if (state.method_11654(SNOWY) != ichorSnowCover) {
			level.method_8501(pos, state.method_11657(SNOWY, ichorSnowCover));
		}
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbourState,
									 class_1936 level, class_2338 pos, class_2338 neighbourPos) {
		// Only changes from the block above matter here; updates from any other direction go to
		// the superclass.
		if (direction == class_2350.field_11036) {
			if (isIchorSnowCover(neighbourState)) {
				return state.method_11657(SNOWY, true);
			}
			if ((neighbourState.method_26225() && neighbourState.method_26234(level, neighbourPos))
					|| !neighbourState.method_26227().method_15769()) {
				// Returning the base block's default state replaces this growth in place when the
				// block above is opaque and full, or holds fluid.
				return baseBlock().method_9564();
			}
			return state.method_11657(SNOWY, false);
		}

		return super.method_9559(state, direction, neighbourState, level, pos, neighbourPos);
	}

	@Override
	protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
		super.method_9615(state, level, pos, oldState, movedByPiston);
		// The placement sync runs only on the server side (method_8608 false), after the
		// superclass handling.
		if (!level.method_8608()) {
			boolean snowy = isIchorSnowCover(level.method_8320(pos.method_10084()));
			if (state.method_11654(SNOWY) != snowy) {
				level.method_8501(pos, state.method_11657(SNOWY, snowy));
			}
		}
	}

	/**
	 * The block that a covered growth reverts to; SoulshaleGrowthBlock returns SOULSHALE instead.
	 */
	protected class_2248 baseBlock() {
		return ModBlocks.SIFTSLATE;
	}

	public static boolean isIchorSnowCover(class_2680 state) {
		// Both the layer form and the full-block form of ichor snow count as snow cover.
		return state.method_27852(ModBlocks.ICHOR_SNOW) || state.method_27852(ModBlocks.ICHOR_SNOW_BLOCK);
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(SNOWY);
	}
}
