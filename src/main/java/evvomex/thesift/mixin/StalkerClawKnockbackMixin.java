/*
 * Before class_1309's method_6005(DDD) runs, replaces its first double (ordinal = 0) with what
 * StalkerEntity.firstClawKnockbackStrength returns for this entity and the original value.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.StalkerEntity;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class StalkerClawKnockbackMixin {
    @ModifyVariable(method = "method_6005(DDD)V", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private double theSift$firstClawKnockback(double strength) {
        return StalkerEntity.firstClawKnockbackStrength((class_1309) (Object) this, strength);
    }
}
