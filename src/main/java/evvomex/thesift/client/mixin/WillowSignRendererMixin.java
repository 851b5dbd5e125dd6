/*
 * Stops class_837 from running method_45800 for signs whose block is registered under the the_sift
 * namespace. At its HEAD, method_49920 records whether the block's registry id has that namespace.
 * At its HEAD, method_45800 cancels when the flag is set. The flag is read later, so method_49920
 * has to run before method_45800 for the same sign.
 */
package evvomex.thesift.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2478;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4719;
import net.minecraft.class_7923;
import net.minecraft.class_837;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_837.class)
public abstract class WillowSignRendererMixin {

    /**
     * One flag per renderer instance. It keeps the result of the most recent method_49920 call
     * until the next one overwrites it.
     */
    @Unique private boolean theSift$blockModel;

    @Inject(method = "method_49920", at = @At("HEAD"))
    private void theSift$selectModel(class_2625 sign,
                                     class_4587 pose,
                                     class_4597 buffer,
                                     int light,
                                     int overlay,
                                     class_2680 state,
                                     class_2478 block,
                                     class_4719 wood,
                                     class_3879 model,
                                     CallbackInfo ci) {
        // Only the namespace of the id from class_7923.field_41175 is compared, so every block
        // registered as the_sift matches.
        theSift$blockModel = class_7923.field_41175.method_10221(block).method_12836().equals("the_sift");
    }

    /**
     * The cancel decision rests entirely on the flag, since this injection reads none of
     * method_45800's arguments.
     */
    @Inject(method = "method_45800", at = @At("HEAD"), cancellable = true)
    private void theSift$keepCustomBoard(CallbackInfo ci) {
        if (theSift$blockModel) {
            ci.cancel();
        }
    }
}
