/*
 * Hooks method_12102 on class_2794 in two places. Each class_6796 placement call inside it runs
 * within SiftCampProtection and SiftPortalVegetation scopes that are opened for that feature's
 * level and origin and closed afterwards. After the whole method finishes, the camp ground of the
 * chunk is decorated from its corner coordinates.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.worldgen.SiftCampProtection;
import evvomex.thesift.worldgen.SiftPortalVegetation;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6796;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2794.class)
public abstract class SiftCampDecorationMixin {
    /** Places each feature inside the camp protection and natural vegetation scopes. */
    @WrapOperation(method = "method_12102",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_6796;method_39650(Lnet/minecraft/class_5281;Lnet/minecraft/class_2794;Lnet/minecraft/class_5819;Lnet/minecraft/class_2338;)Z"))
    private boolean sift$protectCamp(class_6796 feature, class_5281 level, class_2794 generator,
            class_5819 random, class_2338 origin, Operation<Boolean> original) {
        // beginDecoration returns the scope that was active before, and endDecoration restores it,
        // so nested or repeated wraps unwind in order.
        SiftCampProtection previous = SiftCampProtection.beginDecoration(level, origin);
        // The value returned here is handed back to endNatural, pairing each begin with its end.
        Boolean naturalPlacement = SiftPortalVegetation.beginNatural(feature, level);
        // The original placement call is passed the same arguments, so the wrap changes only the
        // scopes around it.
        try {
            return original.call(feature, level, generator, random, origin);
        } finally {
            SiftPortalVegetation.endNatural(naturalPlacement);
            // The scopes close in the reverse order of opening, and the finally block runs these
            // end calls even when placement throws.
            SiftCampProtection.endDecoration(previous);
        }
    }

    /** Decorates the camp ground in this chunk after all features are placed. */
    @Inject(method = "method_12102", at = @At("TAIL"))
    private void theSift$landscapeCampSoil(class_5281 level, class_2791 chunk,
            class_5138 formations, CallbackInfo ci) {
        // Runs at TAIL, after every wrapped placement has closed its scopes.
        class_1923 pos = chunk.method_12004();
        SiftCampProtection.decorateCampGround(level, pos.method_8326(), pos.method_8328());
    }
}
