// Stand-in for Blaze3D's GL state wrapper (GlStateManager): only the blend factor enums this mod names.
package com.mojang.blaze3d.platform;

/**
 * Three constants in each enum, without the GL values the real enums carry.
 */
public final class GlStateManager {
    private GlStateManager() {
    }

    public enum class_4535 {
        ONE,
        SRC_ALPHA,
        ONE_MINUS_DST_COLOR
    }

    public enum class_4534 {
        ZERO,
        ONE_MINUS_SRC_ALPHA,
        ONE_MINUS_SRC_COLOR
    }
}
