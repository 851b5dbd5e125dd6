/*
 * Entity subclass of class_7264 that returns ModItems.OVERGROWN_WILLOW_CHEST_BOAT from method_7557
 * and makes the inherited method_47885 result reachable through the public method_47827.
 */
package evvomex.thesift.entity;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_7264;

public final class WillowChestBoat extends class_7264 {

    public WillowChestBoat(class_1299<? extends class_1690> type, class_1937 level) {
        super(type, level);
    }

    @Override public class_1792 method_7557() { return ModItems.OVERGROWN_WILLOW_CHEST_BOAT; }

    public class_1690.class_1692 method_47827() { return super.method_47885(); }
}
