/*
 * Builds and picks the render types used to draw a rift mesh. At class load, two arrays of eight
 * texture identifiers are built, one for each destination. Each texture gets its own non-glow
 * surface type from createType, and one shared glow type is made on the first sift texture. draw
 * chooses one of three paths. With a shader pack in use and the rift program not adapted, it draws
 * layers through the stock entity types. When the program is adapted, it uses the stock types on
 * the chosen texture. Otherwise it uses the custom surface types and GLOW.
 */
package evvomex.thesift.client.render;

import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.client.compat.SiftShaderpackSky;
import evvomex.thesift.client.entity.RiftMesh;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4668;

/** 裂隙实体的渲染类型：每种目的地 8 张纹理，各配一条表面渲染类型，另有一条共享的发光层。 */
@Environment(EnvType.CLIENT)
public final class RiftRenderTypes extends class_1921 {
    /**
     * Plain white texture, used only by the shader-pack fallback for its EDGE and GLOW layers.
     */
    private static final class_2960 FALLBACK_WHITE = class_2960.method_60655(
        "the_sift", "textures/entity/rift/white.png");
    private static final class_2960[] SIFT_TEXTURES = textures("sift");
    private static final class_2960[] OVERWORLD_TEXTURES = textures("overworld");
    /**
     * Static initialisers run top to bottom, so the texture arrays must stay above the surface
     * arrays that read them, and SIFT_TEXTURE must stay above GLOW.
     */
    private static final class_1921[] SIFT_SURFACES = surfaces(SIFT_TEXTURES);
    private static final class_1921[] OVERWORLD_SURFACES = surfaces(OVERWORLD_TEXTURES);

    /**
     * Index 0 holds the texture numbered 1, sift_1.png.
     */
    public static final class_2960 SIFT_TEXTURE = SIFT_TEXTURES[0];
    public static final class_1921 SIFT = SIFT_SURFACES[0];
    public static final class_1921 OVERWORLD = OVERWORLD_SURFACES[0];
    /** 发光层：使用第一张 sift 纹理，不剔除背面。*/
    public static final class_1921 GLOW = createType(SIFT_TEXTURE, true);

    /**
     * Writes the mesh into buffers as two or three layers for the destination picked by targetSift
     * and the texture picked by variant; alongX is only passed through to the mesh.
     */
    public static void draw(RiftMesh mesh, class_4587.class_4665 pose, class_4597 buffers,
                            boolean alongX, boolean targetSift, int variant) {
        class_2960 texture = texture(targetSift, variant);
        boolean adapted = SiftShaderpackSky.usesRiftProgram();
        // The early return keeps the custom rift types from being requested at all on this path;
        // the last two layers differ only in the boolean passed to the stock type.
        if (!adapted && SiftShaderCompat.isShaderPackInUse()) {
            // shaderpack 未适配裂隙程序时，用原版实体渲染类型分层绘制同一 mesh。
            mesh.drawShaderFallback(buffers.getBuffer(class_1921.method_23592(texture, false)),
                pose, alongX, RiftMesh.ShaderLayer.SCENE);
            mesh.drawShaderFallback(buffers.getBuffer(class_1921.method_23592(FALLBACK_WHITE, false)),
                pose, alongX, RiftMesh.ShaderLayer.EDGE);
            mesh.drawShaderFallback(buffers.getBuffer(class_1921.method_23592(FALLBACK_WHITE, true)),
                pose, alongX, RiftMesh.ShaderLayer.GLOW);
            return;
        }
        // When adapted, both layers use the variant's own texture, so the glow follows the variant
        // instead of always using the sift_1 texture as GLOW does.
        class_1921 surface = adapted ? class_1921.method_23592(texture, false) : surface(targetSift, variant);
        class_1921 glow = adapted ? class_1921.method_23592(texture, true) : GLOW;
        // The surface is emitted before the glow; the fourth argument marks which pass is the
        // glow.
        mesh.draw(buffers.getBuffer(surface), pose, alongX, false, adapted);
        mesh.draw(buffers.getBuffer(glow), pose, alongX, true, adapted);
    }

    public static class_2960 texture(boolean targetSift, int variant) {
        // floorMod keeps any int in 0 to 7, even a negative one: -1 gives 7 and 9 gives 1.
        return (targetSift ? SIFT_TEXTURES : OVERWORLD_TEXTURES)[Math.floorMod(variant, 8)];
    }

    /**
     * Uses the same index mapping as texture, so a surface type always matches the texture of the
     * same variant.
     */
    public static class_1921 surface(boolean targetSift, int variant) {
        return (targetSift ? SIFT_SURFACES : OVERWORLD_SURFACES)[Math.floorMod(variant, 8)];
    }

    private static class_2960[] textures(String destination) {
        class_2960[] textures = new class_2960[8];
        for (int i = 0; i < textures.length; i++) {
            // File numbers run from 1 to 8, so index i loads destination_(i+1).png; for example, i
            // = 0 with "overworld" gives overworld_1.png.
            String path = "textures/entity/rift/" + destination + "_" + (i + 1) + ".png";
            textures[i] = class_2960.method_60655("the_sift", path);
        }
        return textures;
    }

    private static class_1921[] surfaces(class_2960[] textures) {
        class_1921[] surfaces = new class_1921[textures.length];
        for (int i = 0; i < textures.length; i++) surfaces[i] = createType(textures[i], false);
        return surfaces;
    }

    private RiftRenderTypes(String name, class_293 format, class_293.class_5596 mode, int size,
                            boolean crumbling, boolean sort, Runnable setup, Runnable clear) {
        super(name, format, mode, size, crumbling, sort, setup, clear);
    }

    private static class_1921 createType(class_2960 texture, boolean glow) {
        // The name is the texture's method_12832 string followed by "true" or "false" from string
        // concatenation, so the glow and non-glow types on one texture get distinct names. The
        // glow flag also fills the flag after crumbling and switches two of the state settings.
        // The shader supplier is SiftShaders::rift, which refreshes ScreenSize and GameTime each
        // time it is fetched.
        return method_24049("the_sift_rift_" + texture.method_12832() + glow, class_290.field_1575,
            class_293.class_5596.field_27382, 4096, false, glow, class_1921.class_4688.method_23598()
                .method_34578(new class_4668.class_5942(SiftShaders::rift))
                .method_34577(new class_4668.class_4683(texture, false, false))
                .method_23603(field_21344)
                .method_23615(glow ? field_21370 : field_21364)
                .method_23616(glow ? field_21350 : field_21349)
                .method_23617(false));
    }
}
