/*
 * Draws a mini rift as a single cube through RiftRenderTypes. The cube grows smoothly with the
 * entity's opening amount and is skipped entirely while closed. It casts no shadow and uses a
 * fixed light level.
 */
package evvomex.thesift.client.entity;

import java.util.List;

import evvomex.thesift.client.render.RiftRenderTypes;
import evvomex.thesift.entity.MiniRiftEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public final class MiniRiftRenderer extends class_897<MiniRiftEntity> {
    /**
     * A cube 0.8 blocks wide centred on the entity origin, shared by every instance.
     */
    private static final RiftMesh CUBE = new RiftMesh(List.of(new RiftAssetModel.Box(-0.4F, -0.4F, -0.4F, 0.4F, 0.4F, 0.4F)));

    public MiniRiftRenderer(class_5617.class_5618 context) {
        super(context);
        field_4673 = 0.0F;
    }

    @Override
    protected int method_24087(MiniRiftEntity entity, class_2338 pos) {
        // Returns 15 whatever the position.
        return 15;
    }

    @Override
    public class_2960 method_3931(MiniRiftEntity entity) {
        return RiftRenderTypes.texture(true, entity.getBackgroundVariant());
    }

    @Override
    public void method_3936(MiniRiftEntity entity, float yaw, float partial, class_4587 poses, class_4597 buffers, int light) {
        // Nothing is drawn while the open amount is zero or below.
        float open = entity.getOpenScale(partial);
        if (open <= 0.0F) {
            return;
        }
        poses.method_22903();
        // A smoothstep curve on open. For example, open 0.25 gives 0.0625 × 2.5 = 0.15625 and open
        // 0.5 gives 0.25 × 2 = 0.5. The push and pop around it keep the scale from leaking into
        // later rendering.
        float size = open * open * (3.0F - 2.0F * open);
        poses.method_22905(size, size, size);
        RiftRenderTypes.draw(CUBE, poses.method_23760(), buffers, true, true, entity.getBackgroundVariant());
        poses.method_22909();
    }
}
