/*
 * Exposes class_2591's field_19315 block set for reading and, through @Mutable, for replacing it
 * even though the field is final.
 */
package evvomex.thesift.mixin;

import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2591.class)
public interface BlockEntityTypeBlocksAccessor {
    @Accessor("field_19315")
    Set<class_2248> theSift$getValidBlocks();

    @Mutable
    @Accessor("field_19315")
    void theSift$setValidBlocks(Set<class_2248> blocks);
}
