/*
 * Intercepts the start of class_3079.method_43905 and, for structure ids this mod handles, returns
 * a SiftLocateCommand result instead of running the original search. The id from method_41176 is
 * tried first against SiftPortalVariants.abandonedLocateBiome, then against three fixed ids; any
 * other id falls through to the original method.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.SiftLocateCommand;
import evvomex.thesift.world.SiftPortalVariants;

import net.minecraft.class_2168;
import net.minecraft.class_3079;
import net.minecraft.class_3195;
import net.minecraft.class_7066;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3079.class)
public abstract class LocateCommandMixin {
    @Inject(method = "method_43905", at = @At("HEAD"), cancellable = true)
    private static void theSift$locateDynamicLandmark(
            class_2168 source,
            class_7066.class_7068<class_3195> structure,
            CallbackInfoReturnable<Integer> callback
    ) {
        String id = structure.method_41176();
        String portalBiome = SiftPortalVariants.abandonedLocateBiome(id);
        // A non-null biome marks the id as an abandoned portal variant, located by that biome.
        if (portalBiome != null) {
            callback.setReturnValue(SiftLocateCommand.locateAbandonedPortal(source, portalBiome));
        } else if ("the_sift:soulshale_shelter".equals(id)) {
            callback.setReturnValue(SiftLocateCommand.locateSoulshaleShelter(source));
        } else if ("the_sift:main_portal".equals(id)) {
            callback.setReturnValue(SiftLocateCommand.locateMainPortal(source));
        } else if ("the_sift:abandoned_main_portal".equals(id)) {
            // This id uses the locateAbandonedPortal overload that takes no biome.
            callback.setReturnValue(SiftLocateCommand.locateAbandonedPortal(source));
        }
    }
}
