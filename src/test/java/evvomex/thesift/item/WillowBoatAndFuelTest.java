/*
 * Checks willow-wood items once the test world is set up: boats placed from the hand and from a
 * dispenser, and the burn times the fuel registry reports. Both placement paths are judged by
 * boats, which counts boat entities in the level, so each expected total includes the boats placed
 * by earlier steps.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.ModBlocks;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class WillowBoatAndFuelTest {
    /**
     * Counts the level's entities that are instances of class_1690; the test reads the result as
     * the number of boats placed so far.
     */
    static int boats(class_3218 level) {
        int count = 0;
        for (class_1297 entity : level.method_27909()) if (entity instanceof class_1690) count++;
        return count;
    }

    @Test
    void boatsGoOnWaterFromHandAndDispenser() {
        class_3222 player = ItemTestWorld.player();
        class_3218 level = (class_3218) player.method_37908();
        // Puts water at (0, 63, 0) before the hand use, so the held boat has water to go onto.
        level.method_8652(new class_2338(0, 63, 0), class_2246.field_10382.method_9564(), 3);
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.ASH_WILLOW_BOAT));
        ModItems.ASH_WILLOW_BOAT.method_7836(level, player, class_1268.field_5808);
        assertEquals(1, boats(level));
        // The held stack must report empty afterwards, so the single boat was spent.
        assertTrue(player.method_5998(class_1268.field_5808).method_7960());

        // The block in front of this dispenser is (6, 64, 0), which stays dry for the first
        // dispense and gets water later.
        var pointer = ItemTestWorld.dispenser(level, new class_2338(5, 64, 0), class_2350.field_11034);
        var behaviour = class_2315.field_10919.get(ModItems.OVERGROWN_WILLOW_CHEST_BOAT);
        // First dispense with nothing but air in front: the boat count must stay at 1, and the
        // returned stack is kept as dry to check at the end.
        class_1799 dry = behaviour.dispense(pointer, new class_1799(ModItems.OVERGROWN_WILLOW_CHEST_BOAT));
        assertEquals(1, boats(level), "no water in front: the boat item drops instead");
        level.method_8652(new class_2338(6, 64, 0), class_2246.field_10382.method_9564(), 3);
        behaviour.dispense(pointer, new class_1799(ModItems.OVERGROWN_WILLOW_CHEST_BOAT));
        assertEquals(2, boats(level));
        // The stack handed back by the dry dispense holds zero items, so the boat left the
        // dispenser even though no boat entity appeared.
        assertEquals(0, dry.method_7947());
    }

    @Test
    void willowItemsBurnLikeTheirVanillaCounterparts() {
        // Called for the setup it performs before the fuel table is read.
        ItemTestWorld.player();
        // What the start registered from the host's fuel table.
        assertEquals(300, FuelRegistry.INSTANCE.get(ModBlocks.ASH_WILLOW_PLANKS_ITEM));
        // The expected times are 300 for planks, 150 for a slab (half the planks), 100 for a
        // button and 1200 for a boat.
        assertEquals(150, FuelRegistry.INSTANCE.get(ModBlocks.OVERGROWN_WILLOW_SLAB_ITEM));
        assertEquals(100, FuelRegistry.INSTANCE.get(ModBlocks.ASH_WILLOW_BUTTON_ITEM));
        assertEquals(1200, FuelRegistry.INSTANCE.get(ModItems.OVERGROWN_WILLOW_BOAT));
    }
}
