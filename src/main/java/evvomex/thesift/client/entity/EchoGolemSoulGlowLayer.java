/*
 * Supplies the golem's glow layer, which gives an emissive texture only while the entity reports a
 * soul block.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.EchoGolemEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

@Environment(EnvType.CLIENT)
public final class EchoGolemSoulGlowLayer extends AutoGlowingGeoLayer<EchoGolemEntity> {
    public EchoGolemSoulGlowLayer(GeoRenderer<EchoGolemEntity> renderer) {
        super(renderer);
    }

    @Override
    protected class_1921 getRenderType(EchoGolemEntity entity) {
        // Returns null when hasSoulBlock is false. Otherwise it returns a class_1921.method_42600
        // type for the emissive texture, building a new identifier on each call.
        return entity.hasSoulBlock()
            ? class_1921.method_42600(class_2960.method_60655("the_sift", "textures/entity/echo_golem/echo_golem_emissive.png"))
            : null;
    }
}
