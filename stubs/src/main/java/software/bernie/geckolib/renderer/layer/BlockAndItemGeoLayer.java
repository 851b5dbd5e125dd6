// Stand-in for GeckoLib's held block/item layer (BlockAndItemGeoLayer): asks per bone for a block to draw.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.class_1921;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;

public class BlockAndItemGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public BlockAndItemGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    protected class_2680 getBlockForBone(GeoBone bone, T animatable) {
        return null;
    }

    /** The block itself is not drawn here. */
    protected void renderBlockForBone(class_4587 poseStack, GeoBone bone, class_2680 block, T animatable,
                                      class_4597 bufferSource, float partialTick, int packedLight, int packedOverlay) {
    }

    @Override
    public void renderForBone(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType,
                              class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight,
                              int packedOverlay) {
        // Only a block is looked up here; GeckoLib's layer also asks each bone for an item stack,
        // renders it, and wraps drawing in a pushed pose.
        class_2680 block = getBlockForBone(bone, animatable);
        if (block != null) {
            renderBlockForBone(poseStack, bone, block, animatable, bufferSource, partialTick, packedLight, packedOverlay);
        }
    }
}
