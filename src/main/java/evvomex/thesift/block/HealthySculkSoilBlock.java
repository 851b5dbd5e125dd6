/*
 * A soil block that tramples the plant on top of it. After the normal fall handling, if a player
 * lands on the server with a fall distance over 0.5, a plant of one of five block types directly
 * above is broken.
 */
package evvomex.thesift.block;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2195;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2513;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_8237;

public class HealthySculkSoilBlock extends SiftBonemealBlock
{
	public HealthySculkSoilBlock(class_4970.class_2251 properties)
	{
		super(properties);
	}

	// A player landing on the soil tramples the plant growing on top of it.
	@Override
	public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance)
	{
		// The parent runs first, so its usual landing behaviour still applies before the trample
		// check.
		super.method_9554(level, state, pos, entity, fallDistance);
		if (!level.method_8608() && entity instanceof class_1657)
		{
			// The fall must be strictly greater than 0.5, so a fall of exactly 0.5 leaves the
			// plant standing. The block above is looked up again for each of the five type tests.
			if (fallDistance > 0.5f && (level.method_8320(pos.method_10084()).method_26204() instanceof class_2302 ||
					level.method_8320(pos.method_10084()).method_26204() instanceof class_2513 ||
					level.method_8320(pos.method_10084()).method_26204() instanceof class_2195 ||
					level.method_8320(pos.method_10084()).method_26204() instanceof class_8237 ||
					level.method_8320(pos.method_10084()).method_26204() instanceof SculkflowerBlock ))
			{
				// The plant is broken with drops enabled, and the landing entity is passed as the
				// one breaking it.
				level.method_8651(pos.method_10084(), true, entity);
			}
		}
	}
}
