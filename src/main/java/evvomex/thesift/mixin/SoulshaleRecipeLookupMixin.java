/*
 * Passes the identifier given to class_1863's method_8130 through SoulshaleIds.upgrade before the
 * method body runs. require = 1 makes loading fail if the target isn't found.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.compat.SoulshaleIds;

import net.minecraft.class_1863;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1863.class)
public abstract class SoulshaleRecipeLookupMixin {
    @ModifyVariable(method = "method_8130", at = @At("HEAD"), argsOnly = true, require = 1)
    private class_2960 theSift$upgrade(class_2960 id) {
        return SoulshaleIds.upgrade(id);
    }
}
