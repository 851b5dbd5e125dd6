/*
 * Exposes the class_6749 constructor as a static factory and method_40028 as an instance method.
 * Other code can then build blending data from section bounds and optional densities, and pass
 * cell coordinates with a class_6749.class_6853 consumer.
 */
package evvomex.thesift.mixin;

import java.util.Optional;

import net.minecraft.class_6749;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_6749.class)
public interface SiftBlendingDataInvoker {
    @Invoker("<init>") static class_6749 theSift$create(int minSection, int maxSection, Optional<double[]> densities) { throw new AssertionError(); }
    @Invoker("method_40028") void theSift$biomes(int cellX, int cellY, int cellZ, class_6749.class_6853 consumer);
}
