/*
 * Attaches one SiftMapLayer to every class_22 and keeps it in step with the map's life. The layer
 * is loaded from and saved to the map's tag under the_sift_colors, copied into the class_22
 * returned by method_32361, and sent to server players whenever method_100 yields a packet. Other
 * maps never share the layer object; data moves between maps only through snapshot and load.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.map.SiftMapLayer;
import evvomex.thesift.map.SiftMapStorage;

import net.minecraft.class_1657;
import net.minecraft.class_22;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9209;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_22.class)
public abstract class SiftMapDataMixin implements SiftMapStorage {
    @Unique private final SiftMapLayer theSift$mapColors = new SiftMapLayer();

    @Override
    public SiftMapLayer theSift$colors() {
        return theSift$mapColors;
    }

    /**
     * This runs on the new map returned by method_32371, so the colors are loaded into that object
     * and not into the one the hook is attached to.
     */
    @Inject(method = "method_32371", at = @At("RETURN"))
    private static void theSift$loadMapColors(class_2487 data, class_7225.class_7874 registries,
                                              CallbackInfoReturnable<class_22> callback) {
        ((SiftMapStorage) callback.getReturnValue()).theSift$colors().load(data.method_10561("the_sift_colors"));
    }

    @Inject(method = "method_75", at = @At("RETURN"))
    private void theSift$saveMapColors(class_2487 data, class_7225.class_7874 registries,
                                       CallbackInfoReturnable<class_2487> callback) {
        var colors = theSift$mapColors.snapshot();
        // An empty snapshot removes the key, so a map with no layer colors saves no
        // the_sift_colors entry; otherwise the whole array is written.
        if (colors.length == 0)
            callback.getReturnValue().method_10551("the_sift_colors");
        else callback.getReturnValue().method_10539("the_sift_colors", colors);
    }

    /**
     * The map returned by method_32361 has its layer filled from this map's snapshot, so it keeps
     * the same colors.
     */
    @Inject(method = "method_32361", at = @At("RETURN"))
    private void theSift$keepLockedMapColors(CallbackInfoReturnable<class_22> callback) {
        ((SiftMapStorage) callback.getReturnValue()).theSift$colors().load(theSift$mapColors.snapshot());
    }

    @Inject(method = "method_100", at = @At("RETURN"))
    private void theSift$synchronizeMapColors(class_9209 id, class_1657 player,
                                              CallbackInfoReturnable<class_2596<?>> callback) {
        // Colors are sent only when vanilla produced a packet and the player is a class_3222,
        // identified by the value of comp_2315.
        if (callback.getReturnValue() != null && player instanceof class_3222 serverPlayer)
            theSift$mapColors.send(serverPlayer, id.comp_2315());
    }
}
