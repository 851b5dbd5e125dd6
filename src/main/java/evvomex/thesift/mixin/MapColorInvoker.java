/*
 * Gives static access to class_3620's constructor with an id and an rgb value.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_3620;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_3620.class)
public interface MapColorInvoker {
    @Invoker("<init>")
    static class_3620 theSift$create(int id, int rgb) {
        // Reached only when the invoker was not applied.
        throw new AssertionError("Map color constructor invoker was not applied");
    }
}
