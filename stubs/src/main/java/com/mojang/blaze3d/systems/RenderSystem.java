// Stand-in for Blaze3D's render state (RenderSystem): keeps the shader, textures and blend state as
// plain values; nothing reaches OpenGL.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

/**
 * Setters skip the render-thread check the real RenderSystem makes, and getShaderTexture returns
 * the stored identifier where the real one returns a texture id.
 */
public final class RenderSystem {
    private static Supplier<class_5944> shader;
    private static final class_2960[] shaderTextures = new class_2960[12];
    private static boolean blend;
    private static GlStateManager.class_4535 srcColor, srcAlpha;
    private static GlStateManager.class_4534 dstColor, dstAlpha;

    static {
        defaultBlendFunc();
    }

    private RenderSystem() {
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program;
    }

    public static class_5944 getShader() {
        return shader == null ? null : shader.get();
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        shaderTextures[unit] = texture;
    }

    public static class_2960 getShaderTexture(int unit) {
        return shaderTextures[unit];
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor,
                                         GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
        RenderSystem.srcColor = srcColor;
        RenderSystem.dstColor = dstColor;
        RenderSystem.srcAlpha = srcAlpha;
        RenderSystem.dstAlpha = dstAlpha;
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
    }

    /** Source colour, destination colour, source alpha, destination alpha. */
    public static Enum<?>[] getBlendFunc() {
        return new Enum<?>[]{srcColor, dstColor, srcAlpha, dstAlpha};
    }
}
