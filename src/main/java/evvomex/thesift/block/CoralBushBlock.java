/*
 * A single-block plant with a 13-pixel-tall outline. It can be placed on the mod's coral,
 * siftslate, soulshale and healthy-sculk ground blocks, as well as on anything its parent accepts.
 * It keeps no state and does no ticking of its own; everything beyond shape and placement comes
 * from class_2261.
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

public final class CoralBushBlock extends class_2261
{
	public static final MapCodec<CoralBushBlock> CODEC = method_54094(CoralBushBlock::new);

	@Override
	public MapCodec<CoralBushBlock> method_53969()
	{
		return CODEC;
	}

	public CoralBushBlock(class_4970.class_2251 properties)
	{
		super(properties);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		// A new shape is built on every call. It has the full 16 × 16 footprint and is 13 of 16
		// pixels tall, about 0.81 of a block.
		return class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 13.0, 16.0);
	}

	@Override
	public boolean method_9695(class_2680 floor, class_1922 level, class_2338 pos)
	{
		// The fourteen mod floors are tested first and the parent's check last, so these blocks
		// are accepted whatever the parent's own rule says.
		return floor.method_27852(ModBlocks.CORAL_SOIL)
			|| floor.method_27852(ModBlocks.CORAL_GROWTH)
			|| floor.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
			|| floor.method_27852(ModBlocks.SIFTSLATE)
			|| floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
			|| floor.method_27852(ModBlocks.SOULSHALE)
			|| floor.method_27852(ModBlocks.SOULSHALE_GROWTH)
			|| floor.method_27852(ModBlocks.COBBLED_SIFTSLATE)
			|| floor.method_27852(ModBlocks.SIFT_RUBBLE)
			|| floor.method_27852(ModBlocks.HEALTHY_SCULK)
			|| floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
			|| floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
				|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
				|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
				|| super.method_9695(floor, level, pos);
	}
}
