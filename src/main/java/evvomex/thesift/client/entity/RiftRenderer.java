/*
 * Draws rift entities with a custom mesh instead of GeckoLib. The texture and the draw call both
 * depend on entity.targetsSift() and entity.getBackgroundVariant(), and the mesh size follows
 * entity.getOpenScale(tickDelta). One full-size mesh is built when the class loads and is shared
 * by every rift. Partial sizes are rebuilt on each frame.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.client.render.RiftRenderTypes;
import evvomex.thesift.entity.RiftEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public final class RiftRenderer extends class_897<RiftEntity> {
    private static final RiftMesh OPEN = new RiftMesh(RiftAssetModel.INSTANCE.boxes(1.0f));

    public RiftRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.0f;
    }

    @Override
    protected int method_24087(RiftEntity entity, class_2338 pos) {
        return 15;
    }

    @Override
    public class_2960 method_3931(RiftEntity entity) {
        return RiftRenderTypes.texture(entity.targetsSift(), entity.getBackgroundVariant());
    }

    @Override
    public boolean method_3933(RiftEntity entity, class_4604 frustum, double cameraX, double cameraY, double cameraZ) {
        // Portal bounds are inflated so the rift is not culled too early.
        return frustum.method_23093(entity.getPortalBounds().method_1014(4.0));
    }

    @Override
    public void method_3936(RiftEntity entity, float yaw, float tickDelta, class_4587 poseStack, class_4597 buffers, int light) {
        // Grows in while opening; the full-size mesh is cached.
        float scale = entity.getOpenScale(tickDelta);
        // A scale of zero or below means nothing is drawn at all.
        if (scale <= 0.0F) {
            return;
        }
        // Any scale of 1 or more uses the cached OPEN mesh, so a rift never draws larger than full
        // size. A scale of 0.5, for example, builds a fresh mesh from boxes(0.5) on every frame.
        RiftMesh mesh = scale >= 1.0F ? OPEN : new RiftMesh(RiftAssetModel.INSTANCE.boxes(scale));
        RiftRenderTypes.draw(mesh, poseStack.method_23760(), buffers, entity.isLongAlongX(), entity.targetsSift(), entity.getBackgroundVariant());
    }
}
