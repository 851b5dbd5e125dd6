/*
 * Adds a mutable Quaternionf slot to each class_789 instance and exposes it through
 * SiftEulerRotation, so the model parser can attach a rotation that the face-rotation hook later
 * reads.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.render.SiftEulerRotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_789;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_789.class)
public abstract class SiftElementRotationMixin implements SiftEulerRotation {
    /**
     * Null unless a setter call stores a value; a null value makes SiftFaceRotationMixin let the
     * original rotation code run.
     */
    @Unique
    private Quaternionf theSift$euler;

    @Override
    public Quaternionf theSift$getEuler() {
        return this.theSift$euler;
    }

    @Override
    public void theSift$setEuler(Quaternionf rotation) {
        this.theSift$euler = rotation;
    }
}
