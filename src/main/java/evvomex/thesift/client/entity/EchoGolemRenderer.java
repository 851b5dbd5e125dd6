/*
 * Renders the Echo Golem with GeckoLib and adds the soul glow layer. Each render call first sends
 * a point above the entity to EchoGolemLightBridge. Its soul_block bone is drawn with a constant
 * light value.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.client.light.EchoGolemLightBridge;
import evvomex.thesift.entity.EchoGolemEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class EchoGolemRenderer extends GeoEntityRenderer<EchoGolemEntity> {
    public EchoGolemRenderer(class_5617.class_5618 context) {
        super(context, new EchoGolemModel());
        field_4673 = 0.72F;
        addRenderLayer(new EchoGolemSoulGlowLayer(this));
    }

    @Override
    public void method_3936(EchoGolemEntity entity, float yaw, float partial, class_4587 poses, class_4597 buffers, int light) {
        // The point is the entity's method_30950 position for this partial tick, raised by 2.125
        // on Y. It is sent before super draws the model.
        EchoGolemLightBridge.update(entity, entity.method_30950(partial).method_1031(0.0, 2.125, 0.0));
        super.method_3936(entity, yaw, partial, poses, buffers, light);
    }

    @Override
    public void renderCubesOfBone(class_4587 poses, GeoBone bone, class_4588 buffer, int light, int overlay, int color) {
        // Only the bone named exactly soul_block gets 0xF000F0. Every other bone keeps the light
        // value passed in.
        int boneLight = "soul_block".equals(bone.getName()) ? 0xF000F0 : light;
        super.renderCubesOfBone(poses, bone, buffer, boneLight, overlay, color);
    }
}
