/*
 * Renders a cauldron's ichor as one flat square whose height follows the block state's
 * class_5556.field_27206 value. method_3569 passes the block entity's world X and Z and that
 * height to draw. draw looks up the the_sift:block/ichor_still sprite and lets IchorQuadUv place
 * each corner in the texture by world position, so neighbouring cauldrons continue one texture.
 */
package evvomex.thesift.client.render;

import evvomex.thesift.block.entity.IchorCauldronBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5556;
import net.minecraft.class_5614;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public final class IchorCauldronRenderer implements class_827<IchorCauldronBlockEntity> {
    public IchorCauldronRenderer() {}

    public IchorCauldronRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(IchorCauldronBlockEntity entity, float partial, class_4587 poses,
            class_4597 buffers, int light, int overlay) {
        draw(
                poses.method_23760(),
                buffers.getBuffer(class_1921.method_23580(class_1059.field_5275)),
                entity.method_11016().method_10263(),
                entity.method_11016().method_10260(),
                (6 + 3 * entity.method_11010().method_11654(class_5556.field_27206)) / 16.0F,
                light
        );
    }

    private static void draw(class_4587.class_4665 pose, class_4588 buffer, int worldX,
            int worldZ, float height, int light) {
        class_1058 sprite = class_310.method_1551()
                .method_1549(class_1059.field_5275)
                .apply(class_2960.method_60655("the_sift", "block/ichor_still"));
        // Y is passed as 0 because it is only read for faces that do not span the block in both X
        // and Z. This square spans 0.75 in each, so u and v come from baseU/baseV plus the local
        // corner over 16. For worldX = -3, baseU = 13/16 and the corner at 0.125 gets u =
        // 0.8203125 before the sprite mapping.
        IchorQuadUv uv = new IchorQuadUv(worldX, 0, worldZ);
        // Corners are inset 2/16 from each side; read together with zs they go round the square in
        // one winding order, and the same index picks position and texture.
        float[] xs = new float[]{0.125F, 0.125F, 0.875F, 0.875F};
        float[] zs = new float[]{0.125F, 0.875F, 0.875F, 0.125F};
        for (int i = 0; i < 4; i++) {
            uv.blockVertex(i, xs[i], height, zs[i]);
        }
        // All four corners must be stored in uv before this loop, because u and v examine every
        // stored position.
        for (int i = 0; i < 4; i++) {
            float u = sprite.method_4580(uv.u(i));
            float v = sprite.method_4570(uv.v(i));
            buffer.method_22918(pose.method_23761(), xs[i], height, zs[i])
                    .method_39415(-1)
                    .method_22913(u, v)
                    .method_22922(class_4608.field_21444)
                    .method_60803(light)
                    .method_60831(pose, 0.0F, 1.0F, 0.0F);
        }
    }
}
