/*
 * Attaches one IchorRegeneration to each class_1309 and exposes it through
 * IchorRegeneration.Carrier, so casting an entity to Carrier reaches it. The object's tick runs at
 * the head of method_5670.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorRegeneration;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class IchorRegenerationMixin implements IchorRegeneration.Carrier {
    /**
     * Created with the entity and final, so theSift$ichorState always returns the same object.
     */
    @Unique private final IchorRegeneration theSift$ichorRegeneration = new IchorRegeneration();

    @Override
    public IchorRegeneration theSift$ichorState() {
        return theSift$ichorRegeneration;
    }

    @Inject(method = "method_5670", at = @At("HEAD"))
    private void theSift$updateIchorRegeneration(CallbackInfo ci) {
        theSift$ichorRegeneration.tick((class_1309) (Object) this);
    }
}
