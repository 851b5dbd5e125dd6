// Stand-in for GeckoLib's renderer interface (GeoRenderer): walks the bone tree without drawing.
package software.bernie.geckolib.renderer;

import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    default class_1921 getRenderType(T animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        return getGeoModel().getRenderType(animatable, texture);
    }

    /** Walks the whole model again with another render type (isReRender true). */
    default void reRender(BakedGeoModel model, class_4587 poseStack, class_4597 bufferSource, T animatable,
                          class_1921 renderType, class_4588 buffer, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
        for (GeoBone bone : model.topLevelBones()) {
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, true, partialTick,
                    packedLight, packedOverlay, colour);
        }
    }

    /**
     * Applies the bone's offset, rotation and scale, records the world-space matrix of tracked bones, lets
     * layers act per bone, then visits the children.
     */
    default void renderRecursively(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType,
                                   class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick,
                                   int packedLight, int packedOverlay, int colour) {
        poseStack.method_22903();
        // Bones move and turn about their own origin here; GeckoLib moves to each bone's pivot
        // point before rotating and scaling, and back after.
        poseStack.method_46416(bone.getPosX() / 16.0F, bone.getPosY() / 16.0F, bone.getPosZ() / 16.0F);
        poseStack.method_23760().method_23761().rotateZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX());
        poseStack.method_23760().method_23762().rotateZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX());
        poseStack.method_22905(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        // The pose stack's matrix is stored as it is; GeckoLib's entity renderer stores one made
        // relative to the entity and moved to its world position.
        if (bone.isTrackingMatrices()) bone.setWorldSpaceMatrix(poseStack.method_23760().method_23761());
        if (!bone.isHidden()) {
            renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, colour);
            if (!isReRender) {
                for (GeoRenderLayer<T> layer : getRenderLayers()) {
                    layer.renderForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick,
                            packedLight, packedOverlay);
                }
            }
            for (GeoBone child : bone.getChildBones()) {
                renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, colour);
            }
        }
        poseStack.method_22909();
    }

    /** Cubes are not drawn here. */
    default void renderCubesOfBone(class_4587 poseStack, GeoBone bone, class_4588 buffer, int packedLight,
                                   int packedOverlay, int colour) {
    }
}
