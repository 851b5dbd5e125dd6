/*
 * Turns redstone pulses into a mode toggle for sonorous deepslate on the server. The static tick
 * compares the current power with the stored flag. It records any change and marks the entity
 * dirty, and on a rising edge it writes the opposite MODE into the block state. The flag is saved
 * and loaded under the key "powered".
 */
package evvomex.thesift.block.entity;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SonorousDeepslateBlock;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public final class SonorousDeepslateBlockEntity extends class_2586
{
	/** Whether redstone power reached the block on the last tick. Saved, so a reload does not count as a new pulse. */
	private boolean powered;

	public SonorousDeepslateBlockEntity(class_2338 pos, class_2680 state)
	{
		super(ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY, pos, state);
	}

	/**
	 * Each redstone pulse switches the block between horn and note mode. Only the rise of the power
	 * counts, so power held on switches once.
	 */
	public static void tick(class_1937 level, class_2338 pos, class_2680 state, SonorousDeepslateBlockEntity deepslate)
	{
		if (level.field_9236) return;

		boolean powered = level.method_49803(pos);
		// With no change since the last tick, including power held steady, the tick returns before
		// anything is written.
		if (powered == deepslate.powered) return;

		deepslate.powered = powered;
		// The falling edge is stored and saved as well; without it the next rise would look like
		// no change and would not switch.
		deepslate.method_5431();
		if (powered)
		{
			SonorousDeepslateBlock.Mode next = state.method_11654(SonorousDeepslateBlock.MODE) == SonorousDeepslateBlock.Mode.HORN
				? SonorousDeepslateBlock.Mode.NOTE
				: SonorousDeepslateBlock.Mode.HORN;
			level.method_8652(pos, state.method_11657(SonorousDeepslateBlock.MODE, next), 3);
		}
	}

	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries)
	{
		super.method_11014(tag, registries);
		this.powered = tag.method_10577("powered");
	}

	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries)
	{
		super.method_11007(tag, registries);
		tag.method_10556("powered", this.powered);
	}
}
