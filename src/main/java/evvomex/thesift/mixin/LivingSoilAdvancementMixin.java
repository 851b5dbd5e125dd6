/*
 * Runs at the end of class_4711.method_23889 and passes the player and soil position to
 * ModAdvancements.onSeedsPlanted.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;

import net.minecraft.class_174;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_4711;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4711.class)
public abstract class LivingSoilAdvancementMixin {
    /**
     * require = 1 makes mixin application fail if this injection point is not found.
     */
    @Inject(method = "method_23889", at = @At("TAIL"), require = 1)
    private void theSift$plantedSeeds(class_3222 player, class_2338 soilPos, class_1799 recipeStack, CallbackInfo callback) {
        // Every class_4711 instance shares this method, so the identity check limits the hook to
        // the field_1191 criterion.
        if ((Object) this == class_174.field_1191) {
            ModAdvancements.onSeedsPlanted(player, soilPos);
        }
    }
}
