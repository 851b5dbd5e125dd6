/*
 * After class_2619's static method_44370 finishes, forwards its level, position and class_2619
 * instance to ModAdvancements.onJukeboxTick. The state argument isn't forwarded. require = 1 makes
 * loading fail if the target isn't found.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2619;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2619.class)
public abstract class WellspringAdvancementMixin {
    @Inject(method = "method_44370", at = @At("TAIL"), require = 1)
    private static void theSift$listened(class_1937 level, class_2338 pos, class_2680 state,
            class_2619 jukebox, CallbackInfo ci) {
        ModAdvancements.onJukeboxTick(level, pos, jukebox);
    }
}
