/*
 * Ground block that takes bone meal: it accepts it while the block above is air, and each
 * application hands the world, random source, position and state to SiftPlantPatches.bonemeal,
 * which places the plants.
 */
package evvomex.thesift.block;

import evvomex.thesift.worldgen.SiftPlantPatches;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Ground block that takes bone meal like grass: it scatters the plants of its own soil palette
 * around itself.
 */
public class SiftBonemealBlock extends class_2248 implements class_2256
{
	public SiftBonemealBlock(class_4970.class_2251 properties)
	{
		super(properties);
	}

	// Bone meal applies while the block above is free for a plant.
	@Override
	public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state)
	{
		return level.method_8320(pos.method_10084()).method_26215();
	}

	@Override
	public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state)
	{
		// Returns true on every call whatever the random source gives, so each accepted
		// application goes on to the grow step.
		return true;
	}

	@Override
	public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state)
	{
		// The state is passed on, so SiftPlantPatches can tell which ground block was fed and pick
		// the plants for it.
		SiftPlantPatches.bonemeal(level, random, pos, state);
	}
}
