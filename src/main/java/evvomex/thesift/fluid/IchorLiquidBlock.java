/*
 * Block form of an ichor fluid that hands the fluid and settings to class_2404 unchanged.
 */
package evvomex.thesift.fluid;

import net.minecraft.class_2404;
import net.minecraft.class_3609;
import net.minecraft.class_4970;

public final class IchorLiquidBlock extends class_2404 {
    public IchorLiquidBlock(class_3609 fluid, class_4970.class_2251 settings) {
        super(fluid, settings);
    }
}
