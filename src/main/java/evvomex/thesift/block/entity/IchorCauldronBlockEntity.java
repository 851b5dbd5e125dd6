/*
 * Binds the ichor cauldron's block entity to a position and state by handing
 * ModBlocks.ICHOR_CAULDRON_BLOCK_ENTITY to the base constructor.
 */
package evvomex.thesift.block.entity;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * Holds no data of its own: it lets the client draw the ichor surface at the cauldron's level.
 */
public final class IchorCauldronBlockEntity extends class_2586
{
	public IchorCauldronBlockEntity(class_2338 pos, class_2680 state)
	{
		super(ModBlocks.ICHOR_CAULDRON_BLOCK_ENTITY, pos, state);
	}
}
