/*
 * Remembers a player's motion vector when callers invoke theSift$markSonicSniffMotion, and keeps
 * that motion from being restored after a save and load. The save hook writes a boolean only while
 * the snapshot still equals the live method_18798 value. The load hook replaces the motion with
 * class_243.field_1353 when that boolean is set.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.SonicSniffMotionAccess;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class SonicSniffMotionMixin implements SonicSniffMotionAccess {
    @Unique
    private class_243 theSift$sonicSniffMotion;

    @Override
    public void theSift$markSonicSniffMotion() {
        theSift$sonicSniffMotion = ((class_1657) (Object) this).method_18798();
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void theSift$saveSonicSniffMotion(class_2487 output, CallbackInfo ci) {
        // Uses value equality, so any later change breaks the match: a snapshot of (0, 1.2, 0)
        // saved after the motion became (0, 0.9, 0) writes false.
        boolean hasSonicSniffMotion = theSift$sonicSniffMotion != null
                && theSift$sonicSniffMotion.equals(((class_1657) (Object) this).method_18798());
        output.method_10556("TheSiftSonicSniffMotion", hasSonicSniffMotion);
        // Drops a stale snapshot so it can't match again if the motion later returns to the same
        // value.
        if (!hasSonicSniffMotion) theSift$sonicSniffMotion = null;
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void theSift$clearRestoredSonicSniffMotion(class_2487 input, CallbackInfo ci) {
        if (input.method_10577("TheSiftSonicSniffMotion")) {
            ((class_1657) (Object) this).method_18799(class_243.field_1353);
        }
        // Clears the snapshot after every read, because it described the state held before
        // loading.
        theSift$sonicSniffMotion = null;
    }
}
