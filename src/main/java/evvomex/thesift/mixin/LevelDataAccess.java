/*
 * Exposes a setter for class_1937's field_9232; @Mutable lets it write that field even when
 * declared final.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_5269;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1937.class)
public interface LevelDataAccess {
    @Mutable
    @Accessor("field_9232")
    void theSift$setLevelData(class_5269 levelData);
}
