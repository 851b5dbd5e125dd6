/*
 * Overrides class_1959's method_8696 only on a class_3218 in the Sift dimension; other levels run
 * the original. There the answer is true only when the biome at pos is ICHOR_SNOWY_PEAKS,
 * method_31601 is false for its y, field_9282 light is below 10, the block passes method_26215 or
 * is already ICHOR_SNOW, and ICHOR_SNOW's default state passes method_26184 at pos.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1959.class)
public abstract class BiomeIchorSnowMixin {
    @Inject(method = "method_8696", at = @At("HEAD"), cancellable = true)
    private void theSift$restrictIchorSnow(class_4538 level, class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (!(level instanceof class_3218 server) || !server.method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            return;
        }

        class_2680 state = level.method_8320(pos);
        // The conditions short-circuit from left to right, so a biome mismatch skips the light and
        // placement checks.
        cir.setReturnValue(
                server.method_23753(pos).method_40225(TheSiftDimension.ICHOR_SNOWY_PEAKS)
                        && !level.method_31601(pos.method_10264())
                        && level.method_8314(class_1944.field_9282, pos) < 10
                        && (state.method_26215() || state.method_27852(ModBlocks.ICHOR_SNOW))
                        && ModBlocks.ICHOR_SNOW.method_9564().method_26184(level, pos));
    }
}
