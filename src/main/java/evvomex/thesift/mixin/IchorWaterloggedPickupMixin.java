/*
 * Redirects the class_2263.method_9700 call in class_1755.method_7836 so a bucket can take ichor.
 * For an ichorlogged state, or when IchorWaterlogging.remove succeeds at pos, fluidlogging is
 * cleared and an ICHOR_BUCKET stack is returned.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorWaterlogging;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_2263;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1755.class)
public abstract class IchorWaterloggedPickupMixin {
    @Redirect(method = "method_7836", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_2263;method_9700(Lnet/minecraft/class_1657;Lnet/minecraft/class_1936;Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;)Lnet/minecraft/class_1799;"))
    private class_1799 theSift$pickupIchor(class_2263 pickup, class_1657 user, class_1936 level,
            class_2338 pos, class_2680 state) {
        // remove is tried only for states that are not ichorlogged, and the state written back is
        // the one captured before remove ran.
        if (IchorWaterlogging.isIchorlogged(state) || IchorWaterlogging.remove(level, pos)) {
            level.method_8652(pos, IchorWaterlogging.setFluidlogged(state, false), 3);
            // If the original state fails method_26184 at pos, method_22352 is called with true.
            if (!state.method_26184(level, pos)) level.method_22352(pos, true);
            return new class_1799(ModFluids.ICHOR_BUCKET);
        }
        // Every other case falls back to the original method_9700 on the same pickup object.
        return pickup.method_9700(user, level, pos, state);
    }
}
