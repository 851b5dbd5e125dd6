/*
 * Checks returning item entities, each configured with an owner's UUID, a stack and a delivery
 * order. While the owner is in the level, ticking the entities moves their stacks into the owner's
 * inventory in order value, whatever their distance. An entity whose UUID matches no player stays
 * where it was placed, and its stack goes nowhere.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SiftiteReturnTest {
    private final TestWorld world = new TestWorld();
    private final class_3218 level = world.overworld;
    private final class_3222 owner = world.player(level, 0.5, 64, 0.5);

    {
        // The instance initializer runs after the field initializers, so the owner already stands
        // at 0.5 64 0.5 when the 5 by 5 pad is laid under it.
        TestWorld.fill(level, -2, 63, -2, 2, 2, class_2246.field_9987.method_9564());
    }

    SiftiteReturnEntity send(class_1799 stack, long order, double x) {
        SiftiteReturnEntity item = new SiftiteReturnEntity(ModEntities.SIFTITE_RETURN, level);
        item.configure(owner.method_5667(), stack, order);
        item.method_5814(x, 65, 0.5);
        level.method_8649(item);
        return item;
    }

    @Test
    void itemsFlyBackIntoTheOwnersInventoryInDeliveryOrder() {
        // The order-1 item starts 1 block from the owner and the order-0 item 12 blocks away. Slot
        // 0 getting the 3-count stack and slot 1 the other shows that order, not distance, decides
        // the slots.
        SiftiteReturnEntity late = send(new class_1799(class_1802.field_8309, 2), 1, 1.5);
        SiftiteReturnEntity early = send(new class_1799(class_1802.field_8055, 3), 0, 12.5);
        EchoGolemTest.run(world, level, 60);
        assertTrue(early.method_31481());
        assertTrue(late.method_31481());
        assertEquals(class_1802.field_8055, owner.method_31548().method_5438(0).method_7909());
        assertEquals(3, owner.method_31548().method_5438(0).method_7947());
        assertEquals(class_1802.field_8309, owner.method_31548().method_5438(1).method_7909());
    }

    @Test
    void anItemWithoutItsOwnerWaits() {
        SiftiteReturnEntity item = new SiftiteReturnEntity(ModEntities.SIFTITE_RETURN, level);
        item.configure(UUID.randomUUID(), new class_1799(class_1802.field_8055, 1), 0);
        item.method_5814(3, 65, 0);
        level.method_8649(item);
        // A random UUID matches no player, so after 20 ticks the entity must still exist, its x
        // must still be 3, and slot 0 must be empty.
        EchoGolemTest.run(world, level, 20);
        assertFalse(item.method_31481());
        assertEquals(3.0, item.method_23317(), 1.0E-9);
        assertTrue(owner.method_31548().method_5438(0).method_7960());
    }
}
