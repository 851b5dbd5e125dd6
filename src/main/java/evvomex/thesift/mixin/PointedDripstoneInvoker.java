/*
 * Exposes class_5689's static method_32769 for PointedDripstoneIchorMixin, which treats a null
 * result as no fillable cauldron.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3611;
import net.minecraft.class_5689;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_5689.class)
public interface PointedDripstoneInvoker {
    @Invoker("method_32769")
    static class_2338 theSift$findFillableCauldron(class_1937 level, class_2338 position, class_3611 fluid) {
        // Reached only when the invoker was not applied.
        throw new AssertionError();
    }
}
