/*
 * Hanging willow vine that adds a clipped flag and one bottom flag per side face to the inherited
 * vine faces. The bottom flags are never set directly: refreshBottomFaces works them out from this
 * state and the block below, and both placement and every neighbour update pass through it. The
 * flags therefore change only when the faces here or the block below change.
 */
package evvomex.thesift.block;

import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/**
 * Hanging willow vine. Besides the vine faces it keeps, for each side face, whether that face ends
 * here (the vine below does not carry it on), and whether shears have clipped it.
 */
public class OvergrownWillowVinesBlock extends class_2541
{
	public static final class_2746 CLIPPED = class_2746.method_11825("clipped");
	private static final class_2746 NORTH_BOTTOM = class_2746.method_11825("north_bottom");
	private static final class_2746 EAST_BOTTOM = class_2746.method_11825("east_bottom");
	private static final class_2746 SOUTH_BOTTOM = class_2746.method_11825("south_bottom");
	private static final class_2746 WEST_BOTTOM = class_2746.method_11825("west_bottom");
	private static final class_2350[] SIDES = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};

	public OvergrownWillowVinesBlock(class_4970.class_2251 properties)
	{
		super(properties);
		// The new flags start false in the default state, and placement and neighbour updates then
		// set the bottom flags from the real surroundings.
		this.method_9590(this.method_9564()
			.method_11657(CLIPPED, false)
			.method_11657(NORTH_BOTTOM, false)
			.method_11657(EAST_BOTTOM, false)
			.method_11657(SOUTH_BOTTOM, false)
			.method_11657(WEST_BOTTOM, false));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
	{
		super.method_9515(builder);
		builder.method_11667(CLIPPED, NORTH_BOTTOM, EAST_BOTTOM, SOUTH_BOTTOM, WEST_BOTTOM);
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbourState, class_1936 level, class_2338 pos, class_2338 neighbourPos)
	{
		class_2680 updated = super.method_9559(state, direction, neighbourState, level, pos, neighbourPos);
		// A change below or a lost side face can start or end a strand here, so the bottom faces follow it.
		if (!(updated.method_26204() instanceof OvergrownWillowVinesBlock))
		{
			return updated;
		}
		// For an update from below, the new state of that block is already in hand; any other
		// update reads the block below from the world.
		class_2680 below = direction == class_2350.field_11033 ? neighbourState : level.method_8320(pos.method_10074());
		return refreshBottomFaces(updated, below);
	}

	@Override
	public class_2680 method_9605(class_1750 context)
	{
		class_2680 state = super.method_9605(context);
		// A null from the parent means the vine can't be placed here and is passed on unchanged.
		return state == null ? null : refreshBottomFaces(state, context.method_8045().method_8320(context.method_8037().method_10074()));
	}

	/** The bottom property of a side face; the up and down directions have none (null). */
	public static class_2746 getBottomProperty(class_2350 direction)
	{
		// refreshBottomFaces only asks for the four entries of SIDES, so it never receives the
		// null case.
		return switch (direction)
		{
			case field_11043 -> NORTH_BOTTOM;
			case field_11034 -> EAST_BOTTOM;
			case field_11035 -> SOUTH_BOTTOM;
			case field_11039 -> WEST_BOTTOM;
			default -> null;
		};
	}

	/**
	 * A side face ends here when this vine has it and the block below is not a willow vine with the
	 * same face.
	 */
	public static class_2680 refreshBottomFaces(class_2680 state, class_2680 below)
	{
		boolean vineBelow = below.method_26204() instanceof OvergrownWillowVinesBlock;
		for (class_2350 side : SIDES)
		{
			class_2746 face = method_10828(side);
			// Example: this vine has its north face; below is a willow vine that also has north,
			// so north_bottom is false; below is air or a vine without north, so north_bottom is
			// true. A face this vine lacks is never a bottom.
			boolean bottom = state.method_11654(face) && !(vineBelow && below.method_11654(face));
			state = state.method_11657(getBottomProperty(side), bottom);
		}
		return state;
	}

	/** Whether the block at pos offers a full face on the given side for a vine to hang from. */
	public static boolean acceptsSupport(class_4538 level, class_2338 pos, class_2350 side)
	{
		return level.method_8320(pos).method_26206(level, pos, side);
	}
}
