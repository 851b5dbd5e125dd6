// Stand-in for GeckoLib's entity renderer (GeoEntityRenderer): runs the model's animation handling,
// walks the bones and layers, draws nothing.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> implements GeoRenderer<T> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    private float scaleWidth = 1;
    private float scaleHeight = 1;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return renderLayers;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        return withScale(scale, scale);
    }

    public GeoEntityRenderer<T> withScale(float width, float height) {
        scaleWidth = width;
        scaleHeight = height;
        return this;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    @Override
    public class_2960 method_3931(T animatable) {
        return model.getTextureResource(animatable);
    }

    /** Turns the model to face the body yaw. */
    protected void applyRotations(T animatable, class_4587 poseStack, float ageInTicks, float rotationYaw,
                                  float partialTick, float nativeScale) {
        // Only the body yaw is applied here; GeckoLib's applyRotations also tips the model over
        // while the entity dies and turns it for sleeping.
        float radians = (float) Math.toRadians(180.0F - rotationYaw);
        poseStack.method_23760().method_23761().rotateY(radians);
        poseStack.method_23760().method_23762().rotateY(radians);
    }

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource,
                            int packedLight) {
        poseStack.method_22903();
        applyRotations(entity, poseStack, entity.field_6012 + partialTick, yaw, partialTick, 1.0F);
        poseStack.method_22905(scaleWidth, scaleHeight, scaleWidth);
        class_1921 renderType = getRenderType(entity, method_3931(entity), bufferSource, partialTick);
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        class_243 motion = entity.method_18798();
        boolean moving = motion.field_1352 * motion.field_1352 + motion.field_1350 * motion.field_1350 > 0.015 * 0.015;
        // Limb swing and its amount are always 0 here; GeckoLib takes both from the living
        // entity's walk animation.
        AnimationState<T> state = new AnimationState<>(entity, 0.0F, 0.0F, partialTick, moving);
        boolean child = entity instanceof class_1309 living && living.method_6109();
        float netHeadYaw = entity instanceof class_1309 living ? living.field_6241 - living.field_6283 : 0.0F;
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, child, netHeadYaw, entity.method_36455()));
        model.handleAnimations(entity, entity.method_5628(), state, entity.field_6012 + partialTick);
        if (baked != null) {
            class_4588 buffer = renderType == null ? null : bufferSource.getBuffer(renderType);
            for (GeoBone bone : baked.topLevelBones()) {
                // The overlay is always 0 here; GeckoLib packs one that tints the model red while
                // the entity is hurt or dying.
                renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, false, partialTick,
                        packedLight, 0, -1);
            }
            for (GeoRenderLayer<T> layer : renderLayers) {
                layer.render(poseStack, entity, baked, renderType, bufferSource, buffer, partialTick, packedLight, 0);
            }
        }
        poseStack.method_22909();
    }
}
