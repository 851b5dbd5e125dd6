/*
 * Renders Monarch projectiles at one and a half times model size with no shadow. The variant goes
 * to the model to pick its texture. The render type depends on whether the entity reports
 * invisibility.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class MonarchProjectileRenderer extends GeoEntityRenderer<MonarchProjectileEntity> {
    public MonarchProjectileRenderer(class_5617.class_5618 context, boolean variant) {
        super(context, new MonarchProjectileModel(variant));
        withScale(1.5F);
        field_4673 = 0.0F;
    }

    @Override
    public class_1921 getRenderType(MonarchProjectileEntity entity, class_2960 texture, class_4597 buffers,
                                    float partialTick) {
        // When method_5767 is true the parent's choice is kept. Otherwise the texture is drawn
        // with class_1921.method_42600.
        return entity.method_5767()
            ? super.getRenderType(entity, texture, buffers, partialTick)
            : class_1921.method_42600(texture);
    }
}
