/*
 * Glass block that only passes its properties to the parent class.
 */
package evvomex.thesift.block;

import net.minecraft.class_4970;
import net.minecraft.class_8923;

public class SiftGlassBlock extends class_8923
{
  public SiftGlassBlock(final class_4970.class_2251 properties)
  {
    super(properties);
  }
}
