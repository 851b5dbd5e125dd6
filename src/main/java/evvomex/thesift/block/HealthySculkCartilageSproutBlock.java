/*
 * A sprout that can stand only on HEALTHY_SCULK_CARTILAGE. The placement override never calls the
 * parent, so the floors SiftSproutBlock accepts do not apply.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public final class HealthySculkCartilageSproutBlock extends SiftSproutBlock
{
	public HealthySculkCartilageSproutBlock(class_4970.class_2251 properties)
	{
		super(properties);
	}

	@Override
	protected MapCodec<? extends class_2261> method_53969()
	{
		// A new codec is built on every call rather than kept in a field.
		return method_54094(HealthySculkCartilageSproutBlock::new);
	}

	@Override
	protected boolean method_9695(class_2680 floor, class_1922 level, class_2338 pos)
	{
		return floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE);
	}
}
