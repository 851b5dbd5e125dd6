package evvomex.thesift.block;

import evvomex.thesift.entity.MonarchRitual;
import evvomex.thesift.fluid.IchorWaterlogging;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_7125;

public final class RoyalSculkBlock extends class_7125
{
  /**
   * True while the block sits on a matching ritual pedestal; kept in sync by {@link #refresh}.
   */
  public static final class_2746 ACTIVE = class_2746.method_11825("active");

  public RoyalSculkBlock(class_4970.class_2251 properties)
  {
    super(properties);
    // A newly built block starts inactive; only refresh ever turns ACTIVE on.
    this.method_9590(this.field_10647.method_11664().method_11657(ACTIVE, false));
  }

  @Override
  protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
  {
    super.method_9515(builder);
    // ACTIVE has to be registered here, or the constructor could not set it on the default state.
    builder.method_11667(ACTIVE);
  }

  /**
   * When royal sculk is newly placed it schedules its first {@link #refresh} one tick out.
   */
  @Override
  public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston)
  {
    super.method_9615(state, level, pos, oldState, movedByPiston);
    // Skipped when the old state was already royal sculk. refresh rewrites this block with a new
    // ACTIVE value, and that must not queue yet another tick.
    if (level instanceof class_3218 serverLevel && !oldState.method_27852(this))
    {
      serverLevel.method_39279(pos, this, 1);
    }
  }

  @Override
  public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random)
  {
    refresh(level, pos);
  }

  /** Drops nothing extra when broken. */
  @Override
  public void method_9565(class_2680 state, class_3218 level, class_2338 pos, class_1799 tool, boolean dropExperience)
  {
    // Intentionally empty.
  }

  /**
   * Flips this block's {@link #ACTIVE} state to match whether it sits on a ritual pedestal,
   * playing the matching transition sound when it changes.
   */
  public static void refresh(class_3218 level, class_2338 pos)
  {
    // Shifting by 4 turns a block coordinate into a chunk coordinate, rounding down even below
    // zero: x = -17 gives chunk -2. A null chunk ends the refresh with no retry.
    class_2818 chunk = level.method_14178().method_21730(pos.method_10263() >> 4, pos.method_10260() >> 4);
    if (chunk == null)
    {
      return;
    }
    class_2680 state = chunk.method_8320(pos);
    if (!state.method_27852(ModBlocks.ROYAL_SCULK))
    {
      return; // destroyed while the tick was queued — nothing to update
    }
    // The pedestal can't be checked while a neighbouring chunk is unloaded; try again later.
    for (int dx = -1; dx <= 1; dx++)
    {
      for (int dz = -1; dz <= 1; dz++)
      {
        // dx and dz step one block, not one chunk. This covers only the chunks holding the 3x3
        // columns around pos, which is a single chunk unless pos sits on a chunk edge.
        if (level.method_14178().method_21730(
            (pos.method_10263() + dx) >> 4, (pos.method_10260() + dz) >> 4) == null)
        {
          // The queued tick calls refresh again, so this retries every 20 ticks until those chunks
          // are present.
          level.method_39279(pos, state.method_26204(), 20);
          return;
        }
      }
    }
    boolean activated = MonarchRitual.matchesPedestal(level, pos);
    // No change means no block write and no sound.
    if (state.method_11654(ACTIVE) == activated)
    {
      return;
    }
    // Flag 2 sends the new state to clients without updating neighbours.
    level.method_8652(pos, state.method_11657(ACTIVE, activated), 2);
    playTransition(level, pos, activated);
  }

  /** Plays the activation or deactivation sound. */
  private static void playTransition(class_3218 level, class_2338 pos, boolean activated)
  {
    // A null player lets every nearby player hear it. Volume is 2.0 and pitch falls between 0.6
    // and 1.0.
    level.method_8396(null, pos,
        activated ? ModSounds.ROYAL_SCULK_ACTIVATE : ModSounds.ROYAL_SCULK_DEACTIVATE,
        class_3419.field_15245, 2.0F, 0.6F + level.method_8409().method_43057() * 0.4F);
  }

  /** Whether the state holds an ichor source fluid. */
  private static boolean ichorSource(class_2680 state)
  {
    class_3610 fluid = state.method_26227();
    // Flowing ichor does not count; only a source does.
    return IchorWaterlogging.isIchor(fluid.method_15772()) && fluid.method_15771();
  }

  /**
   * Refreshes the royal sculk affected by a block change at {@code pos}: the block itself,
   * the block above a totem, or the ring two blocks above a soul block or changed ichor source.
   */
  public static void onBlockChanged(class_3218 level, class_2338 pos, class_2680 oldState, class_2680 newState)
  {
    // Only react on the server thread.
    if (!level.method_8503().method_18854())
    {
      return;
    }
    boolean oldIchor = ichorSource(oldState);
    boolean newIchor = ichorSource(newState);
    // The same block with the same ichor-source status, such as a property-only change, cannot
    // affect any pedestal.
    if (oldState.method_26204() == newState.method_26204() && oldIchor == newIchor)
    {
      return;
    }
    boolean oldRoyal = oldState.method_27852(ModBlocks.ROYAL_SCULK);
    boolean newRoyal = newState.method_27852(ModBlocks.ROYAL_SCULK);
    boolean oldTotem = oldState.method_27852(ModBlocks.SOULSHALE_TOTEM);
    boolean newTotem = newState.method_27852(ModBlocks.SOULSHALE_TOTEM);
    boolean oldBase = oldState.method_27852(ModBlocks.SOUL_BLOCK);
    boolean newBase = newState.method_27852(ModBlocks.SOUL_BLOCK);
    // Ichor source appearing or vanishing is handled like a soul block change.
    boolean recollectingBase = oldBase || newBase || oldIchor != newIchor;
    if (!oldRoyal && !newRoyal && !oldTotem && !newTotem && !recollectingBase)
    {
      return;
    }

    // A removed active royal block plays the deactivation sound.
    if (oldRoyal && !newRoyal && oldState.method_11654(ACTIVE))
    {
      // The removed block can no longer refresh itself, so its sound is played here.
      playTransition(level, pos, false);
    }
    if (newRoyal)
    {
      // refresh reads the state from the chunk, so it sees the new block.
      refresh(level, pos);
    }
    if (oldTotem || newTotem)
    {
      // Royal sculk for a totem sits directly above it.
      refresh(level, pos.method_10084());
    }
    if (recollectingBase)
    {
      // Checks all nine positions two blocks up. refresh returns early at any that are not royal
      // sculk.
      for (int dx = -1; dx <= 1; dx++)
        for (int dz = -1; dz <= 1; dz++)
          refresh(level, pos.method_10069(dx, 2, dz));
    }
  }
}
