/*
 * Lets callers cast a class_8153 to this interface to call its method_49133 with a class_8154.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_8153;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_8153.class)
public interface SnifferStateAccess {
    @Invoker("method_49133")
    class_8153 theSift$setState(class_8153.class_8154 sniffingState);
}
