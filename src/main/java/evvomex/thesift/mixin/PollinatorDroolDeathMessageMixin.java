/*
 * Replaces the class_1282 death message when method_49708(class_8111.field_42329) holds and the
 * method_5526 entity is a class_1295 whose method_5600 particle type is
 * ModParticles.POLLINATOR_DROOL. The message uses the key death.attack.the_sift.pollinator_drool
 * with the killed entity's name.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.class_1282;
import net.minecraft.class_1295;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1282.class)
public abstract class PollinatorDroolDeathMessageMixin {
    @Inject(method = "method_5506", at = @At("HEAD"), cancellable = true)
    private void theSift$droolDeathMessage(class_1309 killed, CallbackInfoReturnable<class_2561> callback) {
        class_1282 source = (class_1282) (Object) this;
        // Every other damage source returns here and the original message is built.
        if (!source.method_49708(class_8111.field_42329)) {
            return;
        }

        net.minecraft.class_1297 cause = source.method_5526();
        // A cloud with another particle type, or a cause of another kind, also keeps the original
        // message.
        if (cause instanceof class_1295 cloud
                && cloud.method_5600().method_10295() == ModParticles.POLLINATOR_DROOL) {
            callback.setReturnValue(class_2561.method_43469("death.attack.the_sift.pollinator_drool", killed.method_5476()));
        }
    }
}
