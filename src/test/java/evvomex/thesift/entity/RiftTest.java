/*
 * Follows a RiftEntity through configure, opening, saving and loading, expiry, and the removal of
 * the light blocks it places, with RiftLightCleanup run against the server. A MiniRiftEntity is
 * checked for its open and close timing. Both rifts advance through TestWorld.tick, and
 * RiftLightCleanup.clear is called once the checks are done.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.world.RiftDirectory;
import evvomex.thesift.world.RiftLightCleanup;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2741;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class RiftTest {
    final TestWorld world = new TestWorld();

    @Test
    void riftOpensLightsItsOpeningThenExpiresAndItsLightsAreCleared() {
        class_3218 level = world.overworld;
        class_2338 water = new class_2338(13, 66, 20);
        level.method_8652(water, class_2246.field_10382.method_9564(), 3);
        // Water 3 blocks east of the rift and stone right above its centre, both at y 66, show how
        // each kind of block is treated when the lights go in.
        level.method_8652(new class_2338(10, 66, 20), class_2246.field_10540.method_9564(), 3);
        RiftEntity rift = ModEntities.RIFT.method_5883(level);
        rift.method_5814(10.5, 64, 20.5);
        // With true, targetsSift holds; the scale starts at 0.
        rift.configure(true, 100);
        level.method_8649(rift);
        assertTrue(rift.targetsSift());
        assertEquals(0.0F, rift.getOpenScale(0.0F));

        TestWorld.tick(rift, 1);
        // Air becomes light, water a waterlogged light; the stone in the middle stays.
        assertTrue(level.method_8320(new class_2338(7, 66, 20)).method_27852(class_2246.field_31037));
        assertTrue(level.method_8320(water).method_11654(class_2741.field_12508));
        assertTrue(level.method_8320(new class_2338(10, 66, 20)).method_27852(class_2246.field_10540));
        assertTrue(RiftDirectory.loaded().iterator().hasNext());
        // Twenty ticks in all give a scale of 0.5, and forty make the rift open.
        TestWorld.tick(rift, 19);
        assertEquals(0.5F, rift.getOpenScale(0.0F), 1e-6);
        TestWorld.tick(rift, 20);
        assertTrue(rift.isOpen());
        // The portal bounds reach x 7.2 at y 68.
        assertTrue(rift.getPortalBounds().method_1008(7.2, 68, 20.5));

        // Saved and loaded mid-life, it keeps its axis, look and remaining time.
        RiftEntity copy = ModEntities.RIFT.method_5883(level);
        copy.method_5651(rift.method_5647(new class_2487()));
        assertEquals(rift.getBackgroundVariant(), copy.getBackgroundVariant());
        assertEquals(rift.getExpiresAt(), copy.getExpiresAt());
        assertTrue(copy.isLongAlongX());

        // Lights past their tracked expiry survive the cleanup while their rift lives.
        world.time(150);
        // At time 150 the cleanup leaves the light at x 13 because the rift is still alive.
        RiftLightCleanup.tick(world.server);
        assertTrue(level.method_8320(new class_2338(13, 66, 20)).method_27852(class_2246.field_31037));
        // Sixty more ticks end the rift (method_31481).
        TestWorld.tick(rift, 60);
        assertTrue(rift.method_31481());
        // The cleanup now turns the light back to air, restores the water, and leaves the stone.
        RiftLightCleanup.tick(world.server);
        assertTrue(level.method_8320(new class_2338(7, 66, 20)).method_26215());
        assertTrue(level.method_8320(water).method_27852(class_2246.field_10382));
        assertTrue(level.method_8320(new class_2338(10, 66, 20)).method_27852(class_2246.field_10540));
        RiftLightCleanup.clear();
    }

    @Test
    void miniRiftOpensAndCloses() {
        MiniRiftEntity mini = TestWorld.spawn(ModEntities.MINI_RIFT, world.sift, 0.5, 70, 0.5);
        mini.configure(60);
        TestWorld.tick(mini, 20);
        assertEquals(1.0F, mini.getOpenScale(0.0F));
        TestWorld.tick(mini, 30);
        // After configure(60), the rift is fully open at tick 20, back to 0.5 at tick 50 while
        // still present, and gone at tick 60.
        assertEquals(0.5F, mini.getOpenScale(0.0F), 1e-6);
        assertFalse(mini.method_31481());
        TestWorld.tick(mini, 10);
        assertTrue(mini.method_31481());
    }
}
