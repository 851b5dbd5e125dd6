/*
 * The portal's render types are built once, when the class loads, and kept as constants; surface
 * and core choose between the custom and vanilla types from a shader-pack flag. The class extends
 * class_1921 so it can reach that class's protected factory method_24049 and its state constants
 * such as field_21344. The constructor only forwards its arguments.
 */
package evvomex.thesift.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

/**
 * Render types of the portal block. Without a shader pack, the depth mask and the surface run the
 * Sift portal program, which reads only positions; the rim glow is additive. With a shader pack,
 * vanilla emissive types are used so the pack can light them.
 */
@Environment(EnvType.CLIENT)
public final class SiftPortalRenderTypes extends class_1921 {
    /** Plain white: the vertex colours alone give the vanilla types their colour. */
    private static final class_2960 WHITE = class_2960.method_60655("the_sift", "textures/entity/rift/white.png");

    /** Writes depth only, so what lies behind the active face is hidden. */
    public static final class_1921 DEPTH = method_24049("the_sift_portal_depth", class_290.field_1592,
        class_293.class_5596.field_27382, 256, false, false, class_1921.class_4688.method_23598()
            .method_34578(new class_4668.class_5942(SiftShaders::portal))
            .method_23603(field_21344)
            .method_23616(new class_4668.class_4686(false, true))
            .method_23617(false));
    /**
     * Built by the same factory that core uses when a shader pack is on.
     */
    public static final class_1921 RIM = class_1921.method_23026(WHITE);
    /**
     * Unlike DEPTH, this type gets a 2048 buffer instead of 256, passes true for sorting, adds the
     * field_21370 state and uses field_21350 in place of the depth-only write mask.
     */
    private static final class_1921 SURFACE = method_24049("the_sift_portal_surface", class_290.field_1592,
        class_293.class_5596.field_27382, 2048, false, true, class_1921.class_4688.method_23598()
            .method_34578(new class_4668.class_5942(SiftShaders::portal))
            .method_23603(field_21344)
            .method_23615(field_21370)
            .method_23616(field_21350)
            .method_23617(false));

    private SiftPortalRenderTypes(String name, class_293 format, class_293.class_5596 mode, int size,
                                  boolean crumbling, boolean sort, Runnable setup, Runnable clear) {
        super(name, format, mode, size, crumbling, sort, setup, clear);
    }

    public static class_1921 surface(boolean shaderPack) {
        // With a shader pack, the surface is the vanilla type that core uses without one.
        return shaderPack ? class_1921.method_42600(WHITE) : SURFACE;
    }

    /** Under a shader pack the core is drawn as eyes are, which packs treat as emissive. */
    public static class_1921 core(boolean shaderPack) {
        // The two branches swap factories, so core never shares a type with surface when the flag
        // is the same.
        return shaderPack ? class_1921.method_23026(WHITE) : class_1921.method_42600(WHITE);
    }
}
