/*
 * Draws each portal block entity as coloured quads produced by PixelPortalSurface. Every quad
 * passes through quad and vertex into the buffer of one of the SiftPortalRenderTypes. The ACTIVE
 * state and shader-pack use decide which passes run. The axis, the camera's side and an animation
 * time in seconds shape the geometry. edges turns neighbouring block states into a four-bit mask
 * of the sides that need a rim. Nothing is drawn when the block entity has no world.
 */
package evvomex.thesift.client.render;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.client.compat.SiftShaderCompat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;

/**
 * 门户渲染：激活时画深度蒙皮（仅无 shaderpack）与动态门面，
 * 无 shaderpack 时再画边缘光晕，最后总是画边缘内芯。
 */
@Environment(EnvType.CLIENT)
public final class SiftPortalRenderer implements class_827<SiftPortalBlockEntity> {
    public SiftPortalRenderer(class_5614.class_5615 context) {
    }

    @Override
    public int method_33893() {
        return 256;
    }

    @Override
    public void method_3569(SiftPortalBlockEntity entity, float tickDelta, class_4587 matrices,
                            class_4597 vertices, int light, int overlay) {
        class_1937 world = entity.method_10997();
        if (world == null) return;
        class_2338 pos = entity.method_11016();
        boolean alongX = entity.method_11010().method_11654(SiftPortalBlock.AXIS) == class_2350.class_2351.field_11048;
        class_243 camera = class_310.method_1551().field_1773.method_19418().method_19326();
        // 相机在门面哪一侧：X 轴门看 Z，Z 轴门看 X。
        boolean positive = alongX ? camera.field_1350 >= pos.method_10260() + 0.5 : camera.field_1352 >= pos.method_10263() + 0.5;
        // Seconds with sub-tick interpolation: world time 40 with tickDelta 0.5 gives 40.5 / 20 =
        // 2.025.
        double time = ((double) world.method_8510() + tickDelta) / 20.0;
        class_4587.class_4665 entry = matrices.method_23760();
        boolean shaderPack = SiftShaderCompat.isShaderPackInUse();
        boolean active = entity.method_11010().method_11654(SiftPortalBlock.ACTIVE);
        // Under a shader pack the depth pass is skipped, while the surface below is still drawn
        // with the shader-pack variant of the surface type.
        if (active && !shaderPack) {
            class_4588 depth = vertices.getBuffer(SiftPortalRenderTypes.DEPTH);
            PixelPortalSurface.drawDepthMask(alongX, (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb) ->
                    quad(entry, depth, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb));
        }
        // This buffer is requested even for an inactive portal, but it is only written when the
        // portal is active.
        class_4588 fill = vertices.getBuffer(SiftPortalRenderTypes.surface(shaderPack));
        if (active) {
            // The second argument is the block coordinate along the face: x for an X-axis portal,
            // z otherwise.
            PixelPortalSurface.drawSurface(alongX, alongX ? pos.method_10263() : pos.method_10260(), pos.method_10264(), positive, time,
                    (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb) ->
                            quad(entry, fill, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb));
        }

        // The mask is computed once and shared by the glow and core passes, so the two rims always
        // cover the same sides.
        int edges = edges(entity);
        if (!shaderPack) {
            class_4588 rim = vertices.getBuffer(SiftPortalRenderTypes.RIM);
            PixelPortalSurface.drawRimGlow(alongX, edges, positive, time, (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb) ->
                    quad(entry, rim, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb));
        }

        // The core pass runs in every state, active or not, with the core type chosen for the
        // current shader-pack setting.
        class_4588 rim = vertices.getBuffer(SiftPortalRenderTypes.core(shaderPack));
        PixelPortalSurface.drawRimCore(alongX, edges, positive, (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb) ->
                quad(entry, rim, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb));
    }

    private static void quad(class_4587.class_4665 entry, class_4588 output,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3, int rgb) {
        // The normal is the per-component sign of (p1−p0)×(p2−p0), so each axis is −1, 0 or 1
        // rather than part of a unit vector. For p0=(0,0,0), p1=(1,0,0) and p2=(1,1,0) it is
        // (0,0,1). Only the first three corners count, so the quad is taken as flat.
        float nx = Math.signum((y1 - y0) * (z2 - z0) - (z1 - z0) * (y2 - y0));
        float ny = Math.signum((z1 - z0) * (x2 - x0) - (x1 - x0) * (z2 - z0));
        float nz = Math.signum((x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0));
        // UVs go (0,0), (1,0), (1,1), (0,1) in corner order, so callers must pass the corners in a
        // consistent winding.
        vertex(entry, output, x0, y0, z0, 0.0F, 0.0F, nx, ny, nz, rgb);
        vertex(entry, output, x1, y1, z1, 1.0F, 0.0F, nx, ny, nz, rgb);
        vertex(entry, output, x2, y2, z2, 1.0F, 1.0F, nx, ny, nz, rgb);
        vertex(entry, output, x3, y3, z3, 0.0F, 1.0F, nx, ny, nz, rgb);
    }

    private static void vertex(class_4587.class_4665 entry, class_4588 output,
                               float x, float y, float z, float u, float v,
                               float nx, float ny, float nz, int rgb) {
        // rgb is read as packed ARGB with alpha in the top byte: 0x80FF0000 gives red 255, green
        // 0, blue 0 and alpha 128. Light is a fixed constant rather than the light argument of
        // method_3569, so the surrounding light never changes the portal.
        output.method_22918(entry.method_23761(), x, y, z)
                .method_1336(rgb >>> 16 & 255, rgb >>> 8 & 255, rgb & 255, rgb >>> 24 & 255)
                .method_22913(u, v).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(nx, ny, nz);
    }

    /**
     * 需要画边的方向位掩码（依次为：沿轴反向、沿轴正向、下、上）。
     * 激活时，相邻不是同轴门户的方向画边；未激活时，紧挨特定方块的方向画边。
     */
    private static int edges(SiftPortalBlockEntity entity) {
        class_1937 world = entity.method_10997();
        class_2338 pos = entity.method_11016();
        class_2350.class_2351 axis = entity.method_11010().method_11654(SiftPortalBlock.AXIS);
        // plane is the horizontal direction tied to the portal's axis; bits 0 and 1 of the mask
        // are its opposite and itself.
        class_2350 plane = axis == class_2350.class_2351.field_11048 ? class_2350.field_11034 : class_2350.field_11035;
        int edges = 0;
        class_2350[] directions = {plane.method_10153(), plane, class_2350.field_11033, class_2350.field_11036};
        for (int i = 0; i < directions.length; i++) {
            // With no world the state is null. An active portal then marks all four sides (mask
            // 15), and an inactive one marks none.
            class_2680 state = world == null ? null : world.method_8320(pos.method_10093(directions[i]));
            boolean edge;
            if (entity.method_11010().method_11654(SiftPortalBlock.ACTIVE)) {
                // A neighbouring portal on the other axis still counts as an edge, so portals
                // meeting at a right angle each keep a rim there.
                edge = state == null || !state.method_27852(ModBlocks.SIFT_PORTAL) || state.method_11654(SiftPortalBlock.AXIS) != axis;
            } else {
                edge = state != null && state.method_27852(class_2246.field_38420);
            }
            // Bit i follows the directions array. For example, an active portal with same-axis
            // portals on both sides and above, and anything else below, gets only bit 2, giving 4.
            if (edge) edges |= 1 << i;
        }
        return edges;
    }
}
