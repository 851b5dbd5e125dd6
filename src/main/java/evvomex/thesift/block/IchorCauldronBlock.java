/*
 * A leveled cauldron that holds ichor and is backed by an IchorCauldronBlockEntity. Using an item
 * on it goes through INTERACTIONS, which IchorCauldronInteractions.register fills. Dripping fluid
 * raises the level by one, but only for ichor fluids and only while the cauldron is not full.
 */
package evvomex.thesift.block;

import evvomex.thesift.block.entity.IchorCauldronBlockEntity;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3611;
import net.minecraft.class_4970;
import net.minecraft.class_5556;
import net.minecraft.class_5620;
import net.minecraft.class_5712;

public final class IchorCauldronBlock extends class_5556 implements class_2343
{
	/**
	 * This dispatcher is shared with IchorCauldronInteractions, which adds the bucket and bottle
	 * entries to it.
	 */
	public static final class_5620.class_8821 INTERACTIONS = class_5620.method_32206("the_sift:ichor");

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state)
	{
		return new IchorCauldronBlockEntity(pos, state);
	}

	public IchorCauldronBlock(class_4970.class_2251 properties)
	{
		// Passing INTERACTIONS to the parent makes item use on this block look up its behaviour in
		// that map.
		super(class_1959.class_1963.field_9384, INTERACTIONS, properties);
	}

	@Override
	protected boolean method_32765(class_3611 fluid)
	{
		// Only the still and flowing forms of ichor count; drips of any other fluid are ignored by
		// method_32764.
		return fluid == ModFluids.ICHOR || fluid == ModFluids.FLOWING_ICHOR;
	}

	@Override
	protected void method_32764(class_2680 state, class_1937 level, class_2338 pos, class_3611 fluid)
	{
		// The full-cauldron check keeps the level from going past its maximum.
		if (this.method_32765(fluid) && !this.method_32766(state))
		{
			// The level goes up by one, for example from 2 to 3.
			class_2680 next = state.method_11657(field_27206, state.method_11654(field_27206) + 1);
			level.method_8501(pos, next);
			// The event carries the new state, so listeners see the raised level.
			level.method_43276(class_5712.field_28733, pos, class_5712.class_7397.method_43287(next));
			level.method_20290(1047, pos, 0);
		}
	}
}
