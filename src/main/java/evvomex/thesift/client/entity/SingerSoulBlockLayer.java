/*
 * Draws a soul block on the Singer's "held_soul" bone while the entity reports holding one.
 * getBlockForBone picks which bone gets a block, and renderBlockForBone enlarges that block before
 * handing it to GeckoLib's normal block drawing.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.SingerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

@Environment(EnvType.CLIENT)
public final class SingerSoulBlockLayer extends BlockAndItemGeoLayer<SingerEntity> {

    public SingerSoulBlockLayer(SingerRenderer renderer) {
        super(renderer);
    }

    @Override
    protected class_2680 getBlockForBone(GeoBone bone, SingerEntity animatable) {
        // Both the bone name and the entity state must match; every other bone gets null, so no
        // block is drawn there.
        return bone.getName().equals("held_soul") && animatable.isHoldingSoulBlock()
                ? ModBlocks.SOUL_BLOCK.method_9564()
                : null;
    }

    @Override
    protected void renderBlockForBone(
            class_4587 poseStack,
            GeoBone bone,
            class_2680 block,
            SingerEntity animatable,
            class_4597 bufferSource,
            float partialTick,
            int packedLight,
            int packedOverlay
    ) {
        // Pushing before the 1.75 scale keeps the enlargement to this block, and the pop
        // afterwards restores the pose stack for later drawing.
        poseStack.method_22903();
        poseStack.method_22905(1.75F, 1.75F, 1.75F);
        // The held soul block is always drawn at full brightness
        super.renderBlockForBone(poseStack, bone, block, animatable, bufferSource, partialTick, 15728880, packedOverlay);
        poseStack.method_22909();
    }
}
