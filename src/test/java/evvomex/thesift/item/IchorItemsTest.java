/*
 * Tests the ichor items through the same calls play uses. A glass bottle fills from an ichor
 * source via the Fabric use-item event and is then drunk. Ichor snowballs are thrown by hand and
 * from a dispenser. Thrown pollinator drool lands as a cloud. Each test starts from
 * ItemTestWorld.player and scans the level's entities to find what was thrown.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.entity.PollinatorProjectileEntity;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.particle.ModParticles;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1680;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class IchorItemsTest {
    @Test
    void bottleFillsFromAnIchorSourceAndIsDrunkIn32Ticks() {
        class_3222 player = ItemTestWorld.player();
        class_3218 level = (class_3218) player.method_37908();
        // The ichor replaces the block under the player, who looks straight down, so the bottle
        // use targets that source.
        level.method_8652(new class_2338(0, 63, 0), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8469));
        // The event invoker is called directly, and it alone must swap the held bottle for
        // ICHOR_BOTTLE.
        UseItemCallback.EVENT.invoker().interact(player, level, class_1268.field_5808);
        class_1799 bottle = player.method_5998(class_1268.field_5808);
        assertTrue(bottle.method_31574(ModItems.ICHOR_BOTTLE));

        // Use begins, the use time is 32 ticks, and finishing returns an empty bottle and applies
        // the harm, taking 20 down to 14.
        ModItems.ICHOR_BOTTLE.method_7836(level, player, class_1268.field_5808);
        assertEquals(32, ModItems.ICHOR_BOTTLE.method_7881(bottle, player));
        class_1799 left = ModItems.ICHOR_BOTTLE.method_7861(bottle, level, player);
        assertTrue(left.method_31574(class_1802.field_8469), "an empty bottle comes back");
        assertEquals(14.0F, player.method_6032(), 0.001F, "unprotected drinkers take the harm");
    }

    @Test
    void snowballsAreThrownAndDispensedAndDroolLandsAsACloud() {
        class_3222 player = ItemTestWorld.player();
        class_3218 level = (class_3218) player.method_37908();
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.ICHOR_SNOWBALL, 4));
        ModItems.ICHOR_SNOWBALL.method_7836(level, player, class_1268.field_5808);
        ModItems.ICHOR_SNOWBALL.method_7836(level, player, class_1268.field_5808);
        // Two throws in a row reduce the stack only from 4 to 3, since the cooldown from the first
        // throw blocks the second.
        assertEquals(3, player.method_5998(class_1268.field_5808).method_7947(), "the cooldown stops a second throw");

        class_2342 pointer = ItemTestWorld.dispenser(level, new class_2338(5, 64, 0), class_2350.field_11034);
        // Runs the dispense behaviour registered for the item directly. Together with the hand
        // throw, the level should hold two ichor snowballs.
        class_2315.field_10919.get(ModItems.ICHOR_SNOWBALL).dispense(pointer, new class_1799(ModItems.ICHOR_SNOWBALL));
        long ichorSnowballs = 0;
        // Plain snowball entities count only when their stack is the ichor snowball.
        for (class_1297 entity : level.method_27909())
            if (entity instanceof class_1680 snowball && snowball.method_7495().method_31574(ModItems.ICHOR_SNOWBALL)) ichorSnowballs++;
        assertEquals(2, ichorSnowballs);

        player.method_6122(class_1268.field_5810, new class_1799(ModItems.POLLINATOR_DROOL));
        ModItems.POLLINATOR_DROOL.method_7836(level, player, class_1268.field_5810);
        PollinatorProjectileEntity drool = null;
        for (class_1297 entity : level.method_27909())
            if (entity instanceof PollinatorProjectileEntity projectile) drool = projectile;
        assertNotNull(drool);
        // The drool is ticked alone, up to 40 times, until it is removed. Any class_1295 carrying
        // the drool particle then counts as the cloud.
        for (int tick = 0; tick < 40 && !drool.method_31481(); tick++) drool.method_5773();
        boolean cloud = false;
        for (class_1297 entity : level.method_27909())
            cloud |= entity instanceof class_1295 area && area.method_5600() == ModParticles.POLLINATOR_DROOL;
        assertTrue(cloud, "landed drool leaves its cloud");
    }
}
