/*
 * Draws the nuzzle's wool as a second pass over the same baked model, using its own wool texture
 * and the tint from NuzzleWoolColor. NuzzleRenderer registers this layer in its constructor.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NuzzleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@Environment(EnvType.CLIENT)
public final class NuzzleWoolLayer extends GeoRenderLayer<NuzzleEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("the_sift", "textures/entity/nuzzle/nuzzle_wool.png");

    public NuzzleWoolLayer(NuzzleRenderer renderer) {
        super(renderer);
    }

    @Override
    public void render(class_4587 poseStack, NuzzleEntity entity, BakedGeoModel bakedModel, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        // Invisible nuzzles get no wool overlay
        if (entity.method_5767()) {
            return;
        }
        // The wool render type gets its own buffer from bufferSource instead of reusing the one
        // passed in, which belongs to the base render type. The Wool bone that NuzzleModel hides
        // for method_6629() is part of this same baked model.
        class_1921 wool = class_1921.method_28116(TEXTURE);
        int color = NuzzleWoolColor.get(entity, partialTick);
        getRenderer().reRender(bakedModel, poseStack, bufferSource, entity, wool, bufferSource.getBuffer(wool), partialTick, packedLight, packedOverlay, color);
    }

}
