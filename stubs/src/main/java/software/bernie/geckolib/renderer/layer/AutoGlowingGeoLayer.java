// Stand-in for GeckoLib's glow layer (AutoGlowingGeoLayer): re-renders the model with a glow render type.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The texture's "_glowmask" sibling, drawn emissive. */
    protected class_1921 getRenderType(T animatable) {
        class_2960 texture = getRenderer().getGeoModel().getTextureResource(animatable);
        // The _glowmask image is drawn as it is; GeckoLib builds a separate emissive texture from
        // it.
        return class_1921.method_23026(class_2960.method_60655(texture.method_12836(),
                texture.method_12832().replace(".png", "_glowmask.png")));
    }

    @Override
    public void render(class_4587 poseStack, T animatable, BakedGeoModel bakedModel, class_1921 renderType,
                       class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        class_1921 glow = getRenderType(animatable);
        if (glow == null || bakedModel == null) return;
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, glow, bufferSource.getBuffer(glow),
                partialTick, 0xF00000, packedOverlay, -1);
    }
}
