/*
 * Gives every sniffer an infection counter and a synced boolean. The flag is defined with the
 * entity's tracked data, the server updates the counter and then the flag at the end of each tick,
 * and SnifferInfectionAccess reads the flag on either side.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.DarkSnifferEntity;
import evvomex.thesift.entity.SnifferInfectionAccess;

import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_8153;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps each sniffer's sculk infection: DarkSnifferEntity.tickInfection runs it on the server,
 * and a synced flag lets the client shake the infected sniffer. The count is not saved, so a
 * reloaded sniffer starts over.
 */
@Mixin(class_8153.class)
public abstract class SnifferInfectionMixin implements SnifferInfectionAccess {
    @Unique
    private static final class_2940<Boolean> THE_SIFT$INFECTED = class_2945.method_12791(class_8153.class,
            class_2943.field_13323);

    @Unique
    private int theSift$infectionTicks;

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void theSift$defineInfectedFlag(class_2945.class_9222 builder, CallbackInfo ci) {
        // Starts false, so a new sniffer reads as uninfected until the server's first tick sets
        // the flag.
        builder.method_56912(THE_SIFT$INFECTED, false);
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void theSift$tickInfection(CallbackInfo ci) {
        class_8153 sniffer = (class_8153) (Object) this;
        // Client copies skip the update: their counter never moves, and their flag arrives from
        // the server.
        if (sniffer.method_37908().method_8608()) return;
        // tickInfection takes the current count and returns the next one; if it returns 0, the
        // flag is cleared on that same tick.
        theSift$infectionTicks = DarkSnifferEntity.tickInfection(sniffer, theSift$infectionTicks);
        sniffer.method_5841().method_12778(THE_SIFT$INFECTED, theSift$infectionTicks > 0);
    }

    @Override
    public boolean theSift$isSculkInfected() {
        // Reads the synced flag rather than the counter, so the client, whose counter stays 0,
        // still gets the server's answer.
        return ((class_8153) (Object) this).method_5841().method_12789(THE_SIFT$INFECTED);
    }
}
