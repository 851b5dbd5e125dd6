/*
 * Drives MonarchFlight for a player gliding at y 100 with the monarch elytra on the chest. Holding
 * jump lifts the player until 18 blocks are gained and then sets the item cooldown. A saved
 * cooldown blocks the lift after loading. Releasing jump or removing the elytra ends the lift. The
 * local tick moves the player by its velocity before ticking the flight, and each test ticks once
 * before pressing so the flight first sees the glide.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class MonarchFlightTest {
    static class_3222 glider() {
        class_3222 player = ItemTestWorld.player();
        // Starting at 100 leaves room for the full 18 blocks of lift.
        player.method_5814(0.5, 100, 0.5);
        player.method_5673(class_1304.field_6174, new class_1799(ModItems.MONARCH_ELYTRA));
        player.setFallFlying(true);
        return player;
    }

    /** One game tick: the player moves by its velocity, then the flight ticks as the player mixin runs it. */
    static void tick(class_3222 player, MonarchFlight flight) {
        // Moves the player first, then updates the flight, so a velocity the flight sets carries
        // into the next tick's move.
        player.method_5814(player.method_23317(), player.method_23318() + player.method_18798().field_1351, player.method_23321());
        flight.tick(player);
    }

    @Test
    void jumpWhileGlidingLiftsEighteenBlocksThenTheSavedCooldownHolds() {
        class_3222 player = glider();
        MonarchFlight flight = new MonarchFlight();
        // A tick before the press lets the flight see a gliding player; the press takes effect on
        // the following tick.
        flight.tick(player);
        flight.setHeld(true);
        tick(player, flight);
        assertTrue(flight.active());
        // While active, movement replaces the incoming -1 with LIFT_PER_TICK in field_1351.
        assertEquals(MonarchFlight.LIFT_PER_TICK, flight.movement(player, new class_243(0.3, -1, 0.3)).field_1351, 1e-9);
        // Ticks for at most 200 ticks until the flight is neither lifting nor coasting. The player
        // should then be at 118, 18 above the start.
        for (int i = 0; i < 200 && (flight.active() || flight.coasting()); i++) tick(player, flight);
        assertFalse(flight.active() || flight.coasting());
        assertEquals(118.0, player.method_23318(), 0.05, "the lift stops at 18 blocks");
        assertTrue(player.method_7357().method_7904(ModItems.MONARCH_ELYTRA));

        // Right after the lift the saved value is COOLDOWN_TICKS. A new flight loaded with it on a
        // fresh glider refuses the lift and, one tick later, still reports COOLDOWN_TICKS.
        int saved = flight.cooldownToSave(player);
        assertEquals(MonarchFlight.COOLDOWN_TICKS, saved);
        class_3222 rejoined = glider();
        MonarchFlight loaded = new MonarchFlight();
        loaded.loadCooldown(saved);
        loaded.tick(rejoined);
        loaded.setHeld(true);
        tick(rejoined, loaded);
        assertFalse(loaded.active(), "no lift while the saved cooldown runs");
        assertEquals(MonarchFlight.COOLDOWN_TICKS, loaded.cooldownToSave(rejoined));
    }

    @Test
    void releasingCoastsAndLosingTheElytraEndsTheLift() {
        class_3222 player = glider();
        MonarchFlight flight = new MonarchFlight();
        flight.tick(player);
        flight.setHeld(true);
        tick(player, flight);
        // Releasing stops the lift at once: coasting begins and the elytra cooldown is already
        // set.
        flight.updateInput(player, false);
        assertTrue(flight.coasting(), "release starts the coast at once");
        assertTrue(player.method_7357().method_7904(ModItems.MONARCH_ELYTRA));

        class_3222 other = glider();
        MonarchFlight second = new MonarchFlight();
        second.tick(other);
        second.setHeld(true);
        tick(other, second);
        // Clearing the chest slot mid-lift makes the flight inactive on the next tick, after which
        // movement returns the exact vector passed in.
        other.method_5673(class_1304.field_6174, class_1799.field_8037);
        tick(other, second);
        assertFalse(second.active());
        class_243 vanilla = new class_243(0, -1, 0);
        assertSame(vanilla, second.movement(other, vanilla));
    }
}
