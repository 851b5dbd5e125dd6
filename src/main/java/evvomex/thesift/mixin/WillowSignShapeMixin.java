/*
 * For a class_2478 block registered under the the_sift namespace in class_7923.field_41175,
 * returns class_2464.field_11458 from class_2237's method_9604 before the original runs. Every
 * other state continues into the original method.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_2237;
import net.minecraft.class_2464;
import net.minecraft.class_2478;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2237.class)
public abstract class WillowSignShapeMixin {
    @Inject(method = "method_9604", at = @At("HEAD"), cancellable = true)
    private void theSift$blockSignModel(class_2680 state, CallbackInfoReturnable<class_2464> cir) {
        // Reads the registry id on each call, so every class_2478 in this namespace is covered
        // without a list.
        if (state.method_26204() instanceof class_2478
                && class_7923.field_41175.method_10221(state.method_26204())
                .method_12836().equals("the_sift")) {
            cir.setReturnValue(class_2464.field_11458);
        }
    }
}
