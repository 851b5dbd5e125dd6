/*
 * Draws the background for the transition screen. Non-rift transitions go to
 * SiftPixelLoadingBackground. Rift transitions draw one full-screen textured quad with the
 * SiftShaders.loading shader, using a texture chosen by the source dimension and a frame counter
 * packed into the vertex color.
 */
package evvomex.thesift.client.loading;

import com.mojang.blaze3d.systems.RenderSystem;

import evvomex.thesift.client.render.RiftRenderTypes;
import evvomex.thesift.client.render.SiftShaders;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_332;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class SiftLoadingBackgroundRenderer {
    public static void draw(final class_332 graphics, final int width, final int height) {
        if (!SiftLoadingScreenState.isRift()) {
            SiftPixelLoadingBackground.draw(graphics, width, height);
            return;
        }
        graphics.method_51452();
        // Counter advances about 60 times a second (nanoseconds divided by 16_666_667) and is
        // masked to 24 bits so it fits in the RGB bytes.
        final int clock = (int) ((System.nanoTime() / 16_666_667L) & 0xFFFFFF);
        // Leaving the Sift picks the overworld texture; leaving any other dimension picks the Sift
        // texture.
        final String target = TheSiftDimension.LEVEL_KEY.equals(SiftLoadingScreenState.sourceDimension()) ? "overworld" : "sift";
        RenderSystem.setShader(() -> SiftShaders.loading(SiftLoadingScreenState.isRift()));
        RenderSystem.setShaderTexture(0, RiftRenderTypes.texture(target.equals("sift"), 0));
        final Matrix4f matrix = graphics.method_51448().method_23760().method_23761();
        final class_287 builder = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        // Alpha stays 0xFF and the counter fills the low 24 bits, e.g. clock 0x000102 gives color
        // 0xFF000102.
        final int color = 0xFF000000 | clock;
        // Corners go top-left, bottom-left, bottom-right, top-right, with UVs spanning 0 to 1 over
        // the whole screen.
        builder.method_22918(matrix, 0, 0, 0).method_22913(0, 0).method_39415(color);
        builder.method_22918(matrix, 0, height, 0).method_22913(0, 1).method_39415(color);
        builder.method_22918(matrix, width, height, 0).method_22913(1, 1).method_39415(color);
        builder.method_22918(matrix, width, 0, 0).method_22913(1, 0).method_39415(color);
        class_286.method_43433(builder.method_60800());
    }
}
