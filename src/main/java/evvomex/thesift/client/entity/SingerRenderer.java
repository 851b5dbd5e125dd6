/*
 * Draws the singer through GeckoLib with an extra SingerSoulBlockLayer. Every bone is relit
 * through TheSiftDynamicLightsInitializer.light at the block given by
 * entity.method_24515().method_10084(). During the main pass, the world position of the held_soul
 * bone is reported to SingerSoulLightBridge.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.client.light.SingerSoulLightBridge;
import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;
import evvomex.thesift.entity.SingerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class SingerRenderer extends GeoEntityRenderer<SingerEntity> {
    public SingerRenderer(class_5617.class_5618 context) {
        super(context, new SingerModel());
        addRenderLayer(new SingerSoulBlockLayer(this));
        // The singer casts no shadow.
        this.field_4673 = 0.0f;
    }

    @Override
    public void renderRecursively(class_4587 poseStack, SingerEntity entity, GeoBone bone, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        boolean heldSoul = bone.getName().equals("held_soul");
        if (heldSoul) {
            // Tracking must be on before super renders the bone, so that GeckoLib fills the
            // world-space matrix read afterwards.
            bone.setTrackingMatrices(true);
        }

        // The incoming light is replaced for every bone, not only for held_soul.
        packedLight = TheSiftDynamicLightsInitializer.light(entity.method_24515().method_10084(), packedLight);

        super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);

        // Layer re-renders pass isReRender as true and are skipped, so the soul position is sent
        // only from the main pass and not once per layer.
        if (heldSoul && !isReRender) {
            // Transforming the origin (0, 0, 0, 1) gives the bone's pivot point in the matrix's
            // space. The difference between entity.method_30950(partialTick) and
            // entity.method_19538() is then added before the point is handed on.
            Vector4f soulPos = bone.getWorldSpaceMatrix().transform(new Vector4f(0f, 0f, 0f, 1f));
            class_243 soulWorldPos = new class_243(soulPos.x, soulPos.y, soulPos.z)
                    .method_1019(entity.method_30950(partialTick).method_1020(entity.method_19538()));
            SingerSoulLightBridge.update(entity, soulWorldPos);
        }
    }
}
