/*
 * Generates an accessor that reads the particle field field_3869 as a double, so code can cast a
 * class_703 to this interface and call theSift$getVelocityY.
 */
package evvomex.thesift.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_703.class)
public interface NoteParticleVelocityAccessor {
  @Accessor("field_3869")
  double theSift$getVelocityY();
}
