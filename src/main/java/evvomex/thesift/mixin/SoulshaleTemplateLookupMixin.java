/*
 * Passes the identifier given to class_3485's method_15094 through SoulshaleIds.upgrade before the
 * method body runs. require = 1 makes loading fail if the target isn't found.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.compat.SoulshaleIds;

import net.minecraft.class_2960;
import net.minecraft.class_3485;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_3485.class)
public abstract class SoulshaleTemplateLookupMixin {
    @ModifyVariable(method = "method_15094", at = @At("HEAD"), argsOnly = true, require = 1)
    private class_2960 theSift$upgrade(class_2960 id) {
        return SoulshaleIds.upgrade(id);
    }
}
