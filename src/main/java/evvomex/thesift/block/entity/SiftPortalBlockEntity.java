/*
 * Runs a server-side check every tick for one portal cell, catching non-player entities whose last
 * move carried them across the slab. The static tick gathers entities in the cell's box grown by
 * REACH and rebuilds each one's start point from its previous coordinates. It then asks
 * SiftPortalBlock.crossesPortal whether that move crossed, and hands any entity that did to
 * SiftTeleportManager.onPortalContact.
 */
package evvomex.thesift.block.entity;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.world.SiftTeleportManager;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public final class SiftPortalBlockEntity extends class_2586
{
	/**
	 * How far around the cell entities are looked at. An entity that crossed the slab this tick
	 * is at most its speed beyond it, so 4 blocks covers anything slower than 4 blocks a tick.
	 */
	private static final double REACH = 4.0D;

	public SiftPortalBlockEntity(class_2338 pos, class_2680 state)
	{
		super(ModBlocks.SIFT_PORTAL_BLOCK_ENTITY, pos, state);
	}

	/**
	 * Sends entities that passed through the active slab during the last tick, so fast ones that
	 * never touched it still travel. Server players report their own moves through
	 * SiftTeleportManager.onPlayerMovement and are left out here.
	 */
	public static void tick(class_1937 level, class_2338 pos, class_2680 state, SiftPortalBlockEntity portal)
	{
		// ACTIVE is read from the state on every tick, so a portal switched off stops checking on
		// its next tick.
		if (level.field_9236 || !state.method_11654(SiftPortalBlock.ACTIVE)) return;

		for (class_1297 entity : level.method_8333(null, new class_238(pos).method_1014(REACH), entity -> !(entity instanceof class_3222)))
		{
			// The previous position is where the entity started this tick's move.
			class_243 from = new class_243(entity.field_6014, entity.field_6036, entity.field_5969);
			if (SiftPortalBlock.crossesPortal(entity, pos, state, from))
			{
				SiftTeleportManager.onPortalContact(entity);
			}
		}
	}
}
