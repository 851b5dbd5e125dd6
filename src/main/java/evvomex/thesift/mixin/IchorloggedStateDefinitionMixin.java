/*
 * Runs at the start of the builder's method_11668, while its property map can still change. If the
 * map already holds class_2741.field_12508, IchorState.ICHORLOGGED is added, so the built
 * definition has both properties.
 */
package evvomex.thesift.mixin;

import java.util.Map;

import evvomex.thesift.fluid.IchorState;

import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2769;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Every state definition built with the waterlogged property can hold ichor too: it also gets ICHORLOGGED. */
@Mixin(class_2689.class_2690.class)
public abstract class IchorloggedStateDefinitionMixin {
    @Shadow @Final private Map<String, class_2769<?>> field_12184;

    @Inject(method = "method_11668", at = @At("HEAD"))
    private void theSift$addIchorlogged(CallbackInfoReturnable<class_2689<?, ?>> cir) {
        // containsValue compares property objects, not names, so a different property that only
        // shares the name does not trigger the addition.
        if (field_12184.containsValue(class_2741.field_12508)) {
            // Keyed by the property's own name, as the other entries are; an entry already under
            // that name is replaced.
            field_12184.put(IchorState.ICHORLOGGED.method_11899(), IchorState.ICHORLOGGED);
        }
    }
}
