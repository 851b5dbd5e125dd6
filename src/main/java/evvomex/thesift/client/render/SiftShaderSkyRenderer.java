/*
 * Draws the procedural sky with view and projection matrices stored by capture. It draws either
 * into an off-screen colour target, which shader-pack code samples through textureId, or straight
 * into the main framebuffer. If capture has not run before a draw, the identity matrices the
 * fields start with are used. The off-screen target is created lazily, resized to match the main
 * framebuffer, and freed by close, after which the next prepareTexture rebuilds it.
 */
package evvomex.thesift.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_6367;

import org.joml.Matrix4f;

/** 把程序化天空画进独立的帧缓冲纹理供 shaderpack 采样，或直接画到主帧缓冲。 */
@Environment(EnvType.CLIENT)
public final class SiftShaderSkyRenderer {
    /**
     * capture copies values into these shared matrices, so later changes the caller makes to its
     * own matrices don't affect the sky.
     */
    private static final Matrix4f VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static class_6367 skyTexture;

    private SiftShaderSkyRenderer() {
    }

    /** 按主帧缓冲尺寸准备天空纹理并画入天空，结束后恢复主帧缓冲为写入目标。*/
    public static void prepareTexture() {
        class_310 client = class_310.method_1551();
        class_276 main = client.method_1522();
        if (skyTexture == null) {
            skyTexture = new class_6367(main.field_1482, main.field_1481, false,
                class_310.field_1703);
        } else if (skyTexture.field_1482 != main.field_1482 || skyTexture.field_1481 != main.field_1481) {
            skyTexture.method_1234(main.field_1482, main.field_1481, class_310.field_1703);
        }
        // Writes go to the sky target; the finally block rebinds the main framebuffer even if
        // drawing throws.
        skyTexture.method_1235(true);
        try {
            drawSky();
        } finally {
            main.method_1235(true);
        }
    }

    public static int textureId() {
        // A result of 0 means no target exists, either because none was made yet or because close
        // has run.
        return skyTexture == null ? 0 : skyTexture.method_30277();
    }

    public static void close() {
        if (skyTexture == null) return;
        skyTexture.method_1238();
        skyTexture = null;
    }

    /** 记录绘制天空所用的视图与投影矩阵。 */
    public static void capture(Matrix4f view, Matrix4f projection) {
        VIEW.set(view);
        PROJECTION.set(projection);
    }

    public static void render() {
        class_310 client = class_310.method_1551();
        // Binds the main framebuffer first, since an earlier draw may have left another target
        // bound.
        client.method_1522().method_1235(true);
        drawSky();
    }

    private static void drawSky() {
        class_310 client = class_310.method_1551();
        class_4587 transform = new class_4587();
        transform.method_34425(VIEW);
        SiftProceduralSkyRenderer.render(transform, client.field_1687, PROJECTION, true);
    }
}
