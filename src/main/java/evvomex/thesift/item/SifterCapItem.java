/*
 * Makes a helmet-slot armor item with a fixed material and a durability of 55.
 */
package evvomex.thesift.item;

import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;

public final class SifterCapItem extends class_1738 {
    public SifterCapItem(class_1792.class_1793 settings) {
        super(class_1740.field_7897, class_1738.class_8051.field_41934, settings.method_7895(55));
    }
}
