/*
 * A plant for soulshale and siftslate-rubble ground whose outline is copied from another block.
 * Apart from its floors and shape, its behaviour comes from SiftPlantBlock.
 */
package evvomex.thesift.block;

import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public final class GrimBushBlock extends SiftPlantBlock
{
	public GrimBushBlock(class_4970.class_2251 properties)
	{
		super(properties);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		// The shape is fetched on every call from the default state of class_2246.field_10428,
		// using the same level, position and context. It therefore matches that block's outline at
		// this position.
		return class_2246.field_10428.method_9564().method_26172(level, pos, context);
	}

	@Override
	public boolean method_9695(class_2680 floor, class_1922 level, class_2338 pos)
	{
		// The four mod floors are tested before the parent's own rule.
		return floor.method_27852(ModBlocks.SOULSHALE)
			|| floor.method_27852(ModBlocks.SOULSHALE_GROWTH)
			|| floor.method_27852(ModBlocks.COBBLED_SIFTSLATE)
			|| floor.method_27852(ModBlocks.SIFT_RUBBLE)
			|| super.method_9695(floor, level, pos);
	}
}
