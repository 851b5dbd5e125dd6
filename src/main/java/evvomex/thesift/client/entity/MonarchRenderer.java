/*
 * Renders the Monarch at twice model size with a 0.85 shadow. The same variant flag picks the
 * model's texture here and, for the echo variant, adds an emissive glow layer. It also switches
 * the render type.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

@Environment(EnvType.CLIENT)
public final class MonarchRenderer extends GeoEntityRenderer<MonarchEntity> {
    /**
     * Same value given to MonarchModel. It is kept here because getRenderType needs it on every
     * frame.
     */
    private final boolean echoVariant;

    public MonarchRenderer(class_5617.class_5618 context, boolean variant) {
        super(context, new MonarchModel(variant));
        this.echoVariant = variant;
        withScale(2.0F);
        field_4673 = 0.85F;
        // Only the echo variant gets the glow layer. The plain Monarch renders without it.
        if (variant) {
            addRenderLayer(new AutoGlowingGeoLayer<MonarchEntity>(this) {
                @Override
                protected class_1921 getRenderType(MonarchEntity entity) {
                    return class_1921.method_23026(class_2960.method_60655("the_sift",
                        "textures/entity/monarch/monarch_echo_emissive.png"));
                }
            });
        }
    }

    @Override
    public class_1921 getRenderType(MonarchEntity entity, class_2960 texture, class_4597 buffers,
                                    float partialTick) {
        // A visible echo Monarch uses class_1921.method_23580 for its texture. The plain variant,
        // and an echo Monarch for which method_5767 is true, keep the parent's render type.
        return echoVariant && !entity.method_5767()
            ? class_1921.method_23580(texture)
            : super.getRenderType(entity, texture, buffers, partialTick);
    }
}
