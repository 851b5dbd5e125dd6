/*
 * Gives a gliding player who wears the Monarch elytra a short climb. A fresh press starts a lift
 * capped MAX_RISE blocks above the start height. Releasing, or getting near the cap, turns it into
 * a coast that loses DECELERATION of speed each tick. setHeld and updateInput record input, tick
 * consumes it once per tick and sets velocity, and movement overrides vertical motion with the
 * same capped speed. Ending a lift starts a COOLDOWN_TICKS cooldown, which cooldownToSave and
 * loadCooldown carry across saves.
 */
package evvomex.thesift.item;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

public final class MonarchFlight {
    public static final int COOLDOWN_TICKS = 200;
    public static final double MAX_RISE = 18.0;
    public static final double LIFT_PER_TICK = 0.65;
    public static final double DECELERATION = 0.065;

    private boolean held;
    private boolean pressed;
    private boolean wasGliding;
    private boolean active;
    private boolean coasting;
    private double startY;
    private double liftSpeed;
    /**
     * Compared by reference with the player's current world, so a change of world cancels the
     * lift.
     */
    private Object startLevel;
    /**
     * Length of the last cooldown started, used to turn the cooldown manager's remaining fraction
     * back into ticks.
     */
    private int cooldownDuration;
    /**
     * Saved cooldown that waits for a server player tick to apply it; zero means none.
     */
    private int pendingCooldown;

    /**
     * Sets pressed only when going from not held to held, so holding the key starts at most one
     * lift; releasing clears any press that has not been consumed.
     */
    public void setHeld(boolean value) {
        if (value && !this.held) {
            this.pressed = true;
        }
        if (!value) {
            this.pressed = false;
        }
        this.held = value;
    }

    public void updateInput(class_1657 player, boolean held) {
        this.setHeld(held);
        // Releasing during a lift starts the coast at once instead of waiting for tick.
        if (!held && this.active && this.eligible(player) &&
                player.method_37908() == this.startLevel) {
            this.beginCoast(player);
        }
    }

    public boolean active() {
        return this.active;
    }

    public boolean coasting() {
        return this.coasting;
    }

    public double ceiling() {
        return this.startY + MAX_RISE;
    }

    /**
     * Needs a live player who is not a spectator, not flying and is gliding, wearing the Monarch
     * elytra with damage below max minus one, so the wing is never worn down to its last point.
     */
    private boolean eligible(class_1657 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        return player.method_5805() && !player.method_7325() &&
                !player.method_31549().field_7479 && player.method_6128() &&
                chest.method_31574(ModItems.MONARCH_ELYTRA) &&
                chest.method_7919() < chest.method_7936() - 1;
    }

    public void tick(class_1657 player) {
        // Only a server player receives the saved cooldown; elsewhere it stays pending.
        if (this.pendingCooldown > 0 && player instanceof class_3222) {
            this.startCooldown(player, this.pendingCooldown);
            this.pendingCooldown = 0;
        }
        boolean eligible = this.eligible(player);
        // Consumes the press so it counts for this tick only.
        boolean newPress = this.pressed;
        this.pressed = false;
        // Losing eligibility or changing world ends both lift and coast; only an active lift
        // starts the cooldown here, because beginCoast already started it for a coast.
        if ((this.active || this.coasting) &&
                (!eligible || player.method_37908() != this.startLevel)) {
            if (this.active) {
                this.startCooldown(player);
            }
            this.coasting = false;
            this.active = false;
            this.liftSpeed = 0.0;
        }
        if (this.active && !this.held) {
            this.beginCoast(player);
        }
        // wasGliding comes from the previous tick, so a press on the tick gliding begins starts
        // nothing.
        if (newPress && this.held && eligible && this.wasGliding &&
                !this.active && !this.coasting &&
                !player.method_7357().method_7904(ModItems.MONARCH_ELYTRA)) {
            this.active = true;
            this.startY = player.method_23318();
            this.startLevel = player.method_37908();
            this.liftSpeed = LIFT_PER_TICK;
        }
        // Within 0.125 of the ceiling, the server hands off to the slowing coast instead of
        // stopping dead.
        if (this.active && player instanceof class_3222 &&
                this.ceiling() - player.method_23318() <= 0.125) {
            this.beginCoast(player);
        }
        if (this.active) {
            double remaining = Math.max(0.0, this.ceiling() - player.method_23318());
            // At the ceiling, stop, start the cooldown, zero the vertical speed and snap an
            // overshooting server position back down.
            if (remaining <= 0.001) {
                this.active = false;
                this.liftSpeed = 0.0;
                this.startCooldown(player);
                applySpeed(player, 0.0);
                this.clampServerHeight(player);
            } else {
                // With 18 blocks left this gives 0.65; with 1 block left it gives about 0.33, so
                // the lift slows near the ceiling.
                this.liftSpeed = speedForDistance(remaining);
                applySpeed(player, Math.min(this.liftSpeed, remaining));
            }
        } else if (this.coasting) {
            double remaining = Math.max(0.0, this.ceiling() - player.method_23318());
            // Takes the smaller of the decayed speed and the stopping limit, so the coast cannot
            // pass the ceiling.
            this.liftSpeed = Math.min(Math.max(0.0, this.liftSpeed - DECELERATION),
                    speedForDistance(remaining));
            applySpeed(player, Math.min(this.liftSpeed, remaining));
            if (this.liftSpeed <= 0.001 || remaining <= 0.001) {
                this.coasting = false;
                this.clampServerHeight(player);
            }
        }
        this.wasGliding = player.method_6128();
    }

    // Highest speed that still lets the player decelerate to a stop within the remaining distance.
    private static double speedForDistance(double remaining) {
        // Positive root of v² + d·v = 2·d·r, where r is the distance covered by speeds v, v−d,
        // v−2d and so on down to zero; for r = 1, sqrt(0.13 + 0.00106) − 0.0325 ≈ 0.33.
        return Math.min(LIFT_PER_TICK, Math.sqrt(2.0 * DECELERATION * remaining +
                (DECELERATION / 2.0) * (DECELERATION / 2.0)) - DECELERATION / 2.0);
    }

    /**
     * Returns vanilla motion unless a lift or coast is running for an eligible player in the start
     * world; in that case only Y is replaced, capped to the distance left.
     */
    public class_243 movement(class_1657 player, class_243 vanilla) {
        if ((!this.active && !this.coasting) || !this.eligible(player) ||
                player.method_37908() != this.startLevel) {
            return vanilla;
        }
        return new class_243(vanilla.field_1352,
                Math.min(this.liftSpeed, Math.max(0.0, this.ceiling() - player.method_23318())),
                vanilla.field_1350);
    }

    private void beginCoast(class_1657 player) {
        this.active = false;
        this.coasting = this.liftSpeed > 0.001;
        this.startCooldown(player);
    }

    /**
     * An active lift saves the full cooldown. Otherwise it saves the remaining fraction times the
     * last duration (for example 0.5 × 200 = 100), or the pending value if that is larger.
     */
    public int cooldownToSave(class_1657 player) {
        if (this.active) {
            return COOLDOWN_TICKS;
        }
        int remaining = Math.round(
                player.method_7357().method_7905(
                        ModItems.MONARCH_ELYTRA, 0.0f) * this.cooldownDuration);
        return Math.max(this.pendingCooldown, remaining);
    }

    public void loadCooldown(int ticks) {
        this.pendingCooldown = class_3532.method_15340(ticks, 0, COOLDOWN_TICKS);
    }

    private void startCooldown(class_1657 player) {
        this.startCooldown(player, COOLDOWN_TICKS);
    }

    private void startCooldown(class_1657 player, int ticks) {
        this.cooldownDuration = ticks;
        player.method_7357().method_7906(ModItems.MONARCH_ELYTRA, ticks);
    }

    private static void applySpeed(class_1657 player, double speed) {
        class_243 velocity = player.method_18798();
        player.method_18800(velocity.field_1352, speed, velocity.field_1350);
        if (player instanceof class_3222) {
            // Marks the velocity as changed so the server sends the new motion to the client.
            player.field_6037 = true;
        }
    }

    /**
     * Server-only teleport down to the ceiling when the player ends up more than 0.001 above it in
     * the start world.
     */
    private void clampServerHeight(class_1657 player) {
        if (player instanceof class_3222 serverPlayer &&
                player.method_37908() == this.startLevel &&
                player.method_23318() > this.ceiling() + 0.001) {
            serverPlayer.method_5859(player.method_23317(), this.ceiling(), player.method_23321());
        }
    }
}
