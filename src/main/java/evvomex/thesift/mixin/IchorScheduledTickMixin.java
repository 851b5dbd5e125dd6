/*
 * Rewrites the type argument of class_1936.method_39284 at its head, replacing
 * class_3612.field_15910 or field_15909 with ModFluids.ICHOR when the block state at pos is
 * ichorlogged.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import evvomex.thesift.fluid.IchorWaterlogging;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_3612;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Schedule the concrete fluid for ichorlogged blocks.
@Mixin(class_1936.class)
public interface IchorScheduledTickMixin {
    @ModifyVariable(method = "method_39284", at = @At("HEAD"), argsOnly = true)
    private Object theSift$scheduleActualFluid(Object type, @Local(argsOnly = true) class_2338 pos) {
        // Reads the state at pos via method_8320. Any other type, or a state that is not
        // ichorlogged, passes through unchanged.
        return (type == class_3612.field_15910 || type == class_3612.field_15909)
                && IchorWaterlogging.isIchorlogged(((class_1936) this).method_8320(pos))
                ? ModFluids.ICHOR : type;
    }
}
