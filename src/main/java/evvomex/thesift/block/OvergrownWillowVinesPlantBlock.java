package evvomex.thesift.block;

import net.minecraft.class_4970;

/**
 * The mid-vine body segment. Shares every behavior with
 * {@link OvergrownWillowVinesBlock}.
 */
public final class OvergrownWillowVinesPlantBlock extends OvergrownWillowVinesBlock
{

  /**
   * Takes the same properties as the head segment and adds no state or behavior of its own.
   */
  public OvergrownWillowVinesPlantBlock(class_4970.class_2251 properties)
  {
    super(properties);
  }

}
