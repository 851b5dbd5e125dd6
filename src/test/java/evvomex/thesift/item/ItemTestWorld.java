/*
 * Builds the small world each item test needs. player boots the mod and makes a new server and
 * overworld on every call. It then sets one block at 0 63 0 and adds a player on it facing down.
 * dispenser places a block whose only property is the dispenser facing, and returns a class_2342
 * over that block for dispense behaviours.
 */
package evvomex.thesift.item;

import evvomex.thesift.TestBoot;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.server.MinecraftServer;

/** The booted mod, a level with Soul Absorption registered, and a player on stone at 0 64 0 looking down. */
final class ItemTestWorld {
    /** Any block with the dispenser's facing property serves as the dispenser. */
    static final class_2248 DISPENSER = new class_2248(class_4970.class_2251.method_9637()) {
        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // Only the facing property is registered, which is enough to give the placed state a
            // direction.
            builder.method_11667(class_2315.field_10918);
        }
    };

    private ItemTestWorld() {}

    static class_3222 player() {
        TestBoot.boot();
        // A new server on every call, so tests never share a level or a player.
        class_3218 level = new class_3218(new MinecraftServer(), class_1937.field_25179);
        level.method_8652(new class_2338(0, 63, 0), class_2246.field_10540.method_9564(), 3);
        class_3222 player = new class_3222(level.method_8503(), level, "Tester");
        // Yaw 0 and pitch 90 point the player straight down at the block below.
        player.method_5808(0.5, 64, 0.5, 0, 90);
        level.method_8649(player);
        return player;
    }

    static class_2342 dispenser(class_3218 level, class_2338 pos, class_2350 facing) {
        class_2680 state = DISPENSER.method_9564().method_11657(class_2315.field_10918, facing);
        level.method_8652(pos, state, 3);
        // The pointer is built from the same state that was placed, so its facing matches the
        // argument.
        return new class_2342(level, pos, state);
    }
}
