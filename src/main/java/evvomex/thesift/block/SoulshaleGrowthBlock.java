/*
 * Keeps the snow and covering behaviour of SiftslateGrowthBlock, but a covered block reverts to
 * SOULSHALE instead of SIFTSLATE.
 */
package evvomex.thesift.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

public final class SoulshaleGrowthBlock extends SiftslateGrowthBlock {
	public SoulshaleGrowthBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	protected class_2248 baseBlock() {
		return ModBlocks.SOULSHALE;
	}
}
