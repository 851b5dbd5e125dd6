/*
 * Defines a low sprout block that keeps SiftPlantBlock's behaviour and changes two things: its
 * codec builds instances through this class's constructor, and its outline is one fixed box.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Low sprouts on the Sift plant soils. The outline is 3 pixels tall, inset 2 pixels on each side.
 */
public class SiftSproutBlock extends SiftPlantBlock
{
	/**
	 * Built once and returned for every state, position and context, since nothing in the shape
	 * varies.
	 */
	private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 3.0, 14.0);

	public SiftSproutBlock(class_4970.class_2251 properties)
	{
		super(properties);
	}

	@Override
	protected MapCodec<? extends class_2261> method_53969()
	{
		return method_54094(SiftSproutBlock::new);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		return SHAPE;
	}
}
