/*
 * When the Sift's class_3218 finishes constructing, initializes SiftTerrainFeatureMemory and then
 * restores SiftPortalStructure's reservation, both with the server. Memory is set up first, so it
 * is in place before restoreReservation runs; every other level returns before either call.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.SiftPortalStructure;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftTerrainFeatureMemory;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class SiftPortalStartupMixin {
    @Inject(method = "<init>",
            at = @At("RETURN"), require = 1)
    private void theSift$restorePortalProtection(CallbackInfo callback) {
        class_3218 level = (class_3218) (Object) this;
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) return;
        SiftTerrainFeatureMemory.initialize(level.method_8503());
        SiftPortalStructure.restoreReservation(level.method_8503());
    }
}
