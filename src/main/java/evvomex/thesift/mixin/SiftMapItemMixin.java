/*
 * Routes pixel drawing in class_1806.method_7998 through SiftMapSampling. Each request for a color
 * byte goes to SiftMapSampling.sample. Each pixel store first offers SiftMapSampling.take() to the
 * map's SiftMapLayer, and falls back to the vanilla store when the layer does not take it.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.map.SiftMapSampling;
import evvomex.thesift.map.SiftMapStorage;

import net.minecraft.class_1806;
import net.minecraft.class_22;
import net.minecraft.class_3620;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1806.class)
public abstract class SiftMapItemMixin {
    @Redirect(method = "method_7998", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_3620;method_38481(Lnet/minecraft/class_3620$class_6594;)B"))
    private byte theSift$sampleActualBlockColor(class_3620 color, class_3620.class_6594 brightness) {
        return SiftMapSampling.sample(color, brightness);
    }

    @Redirect(method = "method_7998", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_22;method_32365(IIB)Z"))
    private boolean theSift$storeActualBlockColor(class_22 map, int x, int y, byte fallback) {
        // When the layer accepts the value, the fallback byte is still written through
        // method_32370 and true is returned. When it refuses, the original method_32365 call runs
        // with the same arguments and returns its own result.
        if (((SiftMapStorage) map).theSift$colors().set(x, y, SiftMapSampling.take())) {
            map.method_32370(x, y, fallback);
            return true;
        }
        return map.method_32365(x, y, fallback);
    }
}
