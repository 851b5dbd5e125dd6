/*
 * Plant block whose support check accepts a fixed set of the mod's growth, soil, slate, sculk and
 * foliage blocks, plus any block in one vanilla tag; all other plant behaviour comes from the
 * superclass.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_4970;

public class SiftPlantBlock extends class_2261 {
	public SiftPlantBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	protected SiftPlantBlock(class_4970.class_2251 properties, boolean allowVanillaVegetationSoil) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends class_2261> method_53969() {
		// The codec rebuilds the block through the one-argument public constructor.
		return method_54094(SiftPlantBlock::new);
	}

	@Override
	protected boolean method_9695(class_2680 floor, class_1922 level, class_2338 pos) {
		// Returns true when the floor state is one of the listed mod blocks or carries tag
		// field_29822. The checks short-circuit in order, so the tag lookup runs only after every
		// block comparison has failed.
		return floor.method_27852(ModBlocks.CORAL_GROWTH)
				|| floor.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
				|| floor.method_27852(ModBlocks.CORAL_SOIL)
				|| floor.method_27852(ModBlocks.SIFTSLATE)
				|| floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
				|| floor.method_27852(ModBlocks.SOULSHALE_GROWTH)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
				|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
				|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
				|| floor.method_27852(ModBlocks.ASH_WILLOW_FOLIAGE)
				|| floor.method_27852(ModBlocks.OVERGROWN_WILLOW_FOLIAGE)
				|| floor.method_26164(class_3481.field_29822);
	}
}
