/*
 * Accessors through which an object exposes and replaces an attached Euler rotation quaternion.
 */
package evvomex.thesift.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.joml.Quaternionf;

/** 存取附加的欧拉角旋转四元数。 */
@Environment(EnvType.CLIENT)
public interface SiftEulerRotation {
    Quaternionf theSift$getEuler();

    void theSift$setEuler(Quaternionf euler);
}
