/*
 * Gives every class_1657 its own MonarchFlight, reached through MonarchFlightAccess, and ties it
 * to the player's lifecycle. The cooldown is written to NBT after method_5652, read back after
 * method_5749, and the flight is ticked when method_5773 returns.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.item.MonarchFlight;
import evvomex.thesift.item.MonarchFlightAccess;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class MonarchFlightPlayerMixin implements MonarchFlightAccess {
    /**
     * Created along with the player and never replaced, so every caller of theSift$monarchFlight
     * shares this one state.
     */
    @Unique
    private final MonarchFlight theSift$flight = new MonarchFlight();

    @Override
    public MonarchFlight theSift$monarchFlight() {
        return theSift$flight;
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void theSift$saveMonarchCooldown(class_2487 nbt, CallbackInfo callback) {
        int cooldown = theSift$flight.cooldownToSave((class_1657) (Object) this);
        // A zero or negative cooldown is not written, so saves without an active cooldown lack the
        // key.
        if (cooldown > 0) {
            nbt.method_10569("TheSiftMonarchCooldown", cooldown);
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void theSift$loadMonarchCooldown(class_2487 nbt, CallbackInfo callback) {
        // The key is read on every load, including saves written without it.
        theSift$flight.loadCooldown(nbt.method_10550("TheSiftMonarchCooldown"));
    }

    @Inject(method = "method_5773", at = @At("RETURN"))
    private void theSift$boostTick(CallbackInfo callback) {
        theSift$flight.tick((class_1657) (Object) this);
    }
}
