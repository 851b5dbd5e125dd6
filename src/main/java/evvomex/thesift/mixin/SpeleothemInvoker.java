/*
 * Exposes class_5689's static method_32782 through a Mixin invoker. It takes a state, a level, a
 * position, a maximum distance and a merged-tip flag, and returns a class_2338.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5689;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_5689.class)
public interface SpeleothemInvoker {
    @Invoker("method_32782")
    static class_2338 theSift$findTip(class_2680 state, class_1936 level, class_2338 pos,
            int maximumDistance, boolean includeMergedTip) {
        // Mixin replaces this body when it applies the invoker, so the throw only runs if the
        // invoker wasn't applied.
        throw new AssertionError();
    }
}
