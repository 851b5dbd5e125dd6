/*
 * Flower block that grows on a fixed set of sculk-family and vanilla floors, or on any floor with
 * a solid full top face. It attempts the monarch summoning ritual whenever it first appears on a
 * server level, including when a mature crop replaces itself with this block.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import evvomex.thesift.entity.MonarchRitual;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public final class SculkflowerBlock extends class_2261
{

  /**
   * Codec built from the properties constructor; the codec getter below returns it so the block
   * type can be serialized.
   */
  public static final MapCodec<SculkflowerBlock> CODEC =
      method_54094(SculkflowerBlock::new);

  public SculkflowerBlock(class_4970.class_2251 properties)
  {
    super(properties);
  }

  /** Ten pixels tall, inset two pixels on each side. */
  @Override
  protected class_265 method_9530(final class_2680 state, final class_1922 level, final class_2338 pos,
                                  final class_3726 context)
  {
    return class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 10.0, 14.0);
  }

  @Override
  public MapCodec<? extends SculkflowerBlock> method_53969()
  {
    return CODEC;
  }

  @Override
  protected boolean method_9695(class_2680 floor, class_1922 level, class_2338 floorPos)
  {
    // Unlike the crop's floor check, the last clause accepts any floor whose upward face is a full
    // solid square, so the flower can also stand on ordinary ground.
    return floor.method_27852(ModBlocks.ROYAL_SCULK) || floor.method_27852(class_2246.field_10362)
        || floor.method_27852(class_2246.field_37568) || floor.method_27852(ModBlocks.HEALTHY_SCULK)
        || floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE) || floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
        || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
        || floor.method_26206(level, floorPos, class_2350.field_11036);
  }

  /** A newly placed sculkflower tries to summon the monarch. */
  @Override
  public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston)
  {
    super.method_9615(state, level, pos, oldState, movedByPiston);
    // Skips client levels and state changes within this same block, so the summon runs once per
    // real placement on the server.
    if (!oldState.method_27852(state.method_26204()) && level instanceof class_3218 serverLevel)
    {
      MonarchRitual.trySummon(serverLevel, pos);
    }
  }
}
