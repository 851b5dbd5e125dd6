/*
 * A leaf block that sometimes spawns a falling-leaf particle just under itself. This only happens
 * when the block below does not pass method_26234. The chance is set per instance, and the
 * ash-willow block spawns its own particle type.
 */
package evvomex.thesift.block;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class OvergrownWillowFoliageBlock extends class_2397
{
	/**
	 * This is the chance per display tick, compared against a float in [0, 1). For example, 0.02
	 * gives about one particle every fifty display ticks; 0 never spawns one.
	 */
	private final float particleChance;

	public OvergrownWillowFoliageBlock(float particleChance, class_4970.class_2251 properties)
	{
		super(properties);
		this.particleChance = particleChance;
	}

	@Override
	public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random)
	{
		super.method_9496(state, level, pos, random);
		// The parent's display-tick effects run first, and the particle roll comes after them.
		if (random.method_43057() < this.particleChance && !level.method_8320(pos.method_10074()).method_26234(level, pos.method_10074()))
		{
			// The identity check means only the ASH_WILLOW_FOLIAGE instance uses the ash particle.
			// The particle appears at a random x and z inside the block, 0.05 below its bottom
			// face, with zero velocity.
			level.method_8406(this == ModBlocks.ASH_WILLOW_FOLIAGE ? ModParticles.ASH_WILLOW_LEAF : ModParticles.WILLOW_LEAF,
				pos.method_10263() + random.method_43058(),
				pos.method_10264() - 0.05,
				pos.method_10260() + random.method_43058(),
				0.0,
				0.0,
				0.0);
		}
	}
}
