/*
 * Overrides class_7125's method_41475 outside world generation on a class_3218. When method_38854
 * for pos and the the_sift:sculkers_lair structure yields a start passing method_16657, the result
 * becomes field_37569's default state with the field_11033 property from class_5778.method_33374
 * set true, and the original is skipped. During world generation, on other level types, or when
 * the check fails, the original runs.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_5778;
import net.minecraft.class_5819;
import net.minecraft.class_7125;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7125.class)
public abstract class CorruptedSculkGrowthMixin {
    /**
     * require = 1 makes mixin application fail if this injection finds no target, rather than
     * skipping it silently.
     */
    @Inject(method = "method_41475", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$veinsOnly(
            class_1936 level,
            class_2338 pos,
            class_5819 random,
            boolean worldgen,
            CallbackInfoReturnable<class_2680> cir
    ) {
        if (worldgen || !(level instanceof class_3218 server)) {
            return;
        }

        // The lair is looked up by id on every call. A null lookup leaves the original behaviour
        // untouched.
        class_3195 lair = server.method_30349().method_30530(class_7924.field_41246)
                .method_10223(class_2960.method_60655("the_sift", "sculkers_lair"));
        if (lair != null && server.method_27056().method_38854(pos, lair).method_16657()) {
            cir.setReturnValue(class_2246.field_37569.method_9564()
                    .method_11657(class_5778.method_33374(class_2350.field_11033), true));
        }
    }
}
