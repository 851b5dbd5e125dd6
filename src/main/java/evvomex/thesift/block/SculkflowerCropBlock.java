/*
 * Three-stage crop that turns into a sculkflower when it matures. Each stage picks its outline box
 * from the shapes array by age. Growth gets new states through the age-to-state method, which
 * returns a sculkflower state once the age reaches the maximum of 2. A crop state that still
 * carries age 2 keeps random-ticking, so the next tick swaps it for the flower.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1922;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Crop grown from sculkflower seeds; at full age it turns into a sculkflower.
 */
public final class SculkflowerCropBlock extends class_2302
{

  public static final MapCodec<SculkflowerCropBlock> CODEC = method_54094(SculkflowerCropBlock::new);

  public static final class_2758 AGE = class_2741.field_12556;

  /**
   * One outline per age, indexed directly by age, so the array length must equal the maximum age
   * plus one (3 here), or the shape lookup goes out of bounds.
   */
  private static final class_265[] SHAPES = new class_265[]{
      class_2248.method_9541(3, 0, 3, 13, 4, 13),
      class_2248.method_9541(1, 0, 1, 15, 13, 15),
      class_2248.method_9541(0, 0, 0, 16, 16, 16)
  };

  public SculkflowerCropBlock(class_4970.class_2251 properties)
  {
    super(properties);
  }

  @Override
  public MapCodec<? extends SculkflowerCropBlock> method_53969()
  {
    return CODEC;
  }

  @Override
  protected class_2758 method_9824()
  {
    return AGE;
  }

  @Override
  public int method_9827()
  {
    return 2;
  }

  @Override
  public class_2680 method_9828(final int age)
  {
    // Example: a crop at age 1 asking for age 2 gets the sculkflower default state instead of an
    // age-2 crop, while ages 0 and 1 stay crop states.
    return age >= 2 ? ModBlocks.SCULKFLOWER.method_9564() : method_9564().method_11657(AGE, age);
  }

  /** Bone meal advances one stage at a time. */
  @Override
  protected int method_9831(class_1937 level)
  {
    return 1;
  }

  /** A fully grown crop keeps ticking so it can turn into a sculkflower. */
  @Override
  protected boolean method_9542(class_2680 state)
  {
    return method_9829(state) >= 2 || super.method_9542(state);
  }

  @Override
  protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random)
  {
    if (method_9829(state) >= 2)
    {
      // Because the old block is the crop, the flower's placement hook sees a different block here
      // and starts the monarch summon attempt.
      level.method_8501(pos, ModBlocks.SCULKFLOWER.method_9564());
      return;
    }
    super.method_9514(state, level, pos, random);
  }

  @Override
  protected boolean method_9695(class_2680 floor, class_1922 level, class_2338 floorPos)
  {
    // Same floor list as the flower but without its solid-top-face fallback, so seeds need one of
    // the listed sculk-family or vanilla floors.
    return floor.method_27852(ModBlocks.ROYAL_SCULK) || floor.method_27852(class_2246.field_10362)
        || floor.method_27852(class_2246.field_37568) || floor.method_27852(ModBlocks.HEALTHY_SCULK)
        || floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE) || floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
        || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK);
  }

  @Override
  protected class_1935 method_9832()
  {
    return ModItems.SCULKFLOWER_SEEDS;
  }

  @Override
  protected class_265 method_9530(final class_2680 state, final class_1922 level, final class_2338 pos,
                                  final class_3726 context)
  {
    return SHAPES[method_9829(state)];
  }

  @Override
  protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
  {
    builder.method_11667(AGE);
  }
}
