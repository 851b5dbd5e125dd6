// Stand-in for Minecraft's render layer (class_1921): name, vertex format, draw mode and phases. Layers
// built for a texture are cached, so the same call returns the same layer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 extends class_4668 {
    private static final Map<String, class_1921> CACHE = new HashMap<>();

    private final class_293 format;
    private final class_293.class_5596 mode;
    private final int bufferSize;
    private final boolean translucent;
    private class_4688 phases;

    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean hasCrumbling,
                      boolean translucent, Runnable startAction, Runnable endAction) {
        super(name, startAction, endAction);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.translucent = translucent;
    }

    public static class_1921 method_24049(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
                                          boolean hasCrumbling, boolean translucent, class_4688 phases) {
        class_1921 layer = new class_1921(name, format, mode, bufferSize, hasCrumbling, translucent, () -> { }, () -> { });
        layer.phases = phases;
        return layer;
    }

    public class_293 method_23031() {
        return format;
    }

    public class_293.class_5596 method_23033() {
        return mode;
    }

    public int method_22722() {
        return bufferSize;
    }

    public boolean isTranslucent() {
        return translucent;
    }

    public class_4688 getPhases() {
        return phases;
    }

    public static class_1921 method_23579() {
        return block("cutout", false);
    }

    public static class_1921 method_23583() {
        return block("translucent", true);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return entity("entity_cutout_no_cull", texture, false);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return entity("entity_translucent", texture, true);
    }

    public static class_1921 method_23592(class_2960 texture, boolean affectsOutline) {
        // affectsOutline only picks the layer name here, and the phases are still built to affect
        // outlines; the game keeps the name and builds the phases with the flag.
        return entity(affectsOutline ? "entity_translucent" : "entity_translucent_no_outline", texture, true);
    }

    public static class_1921 method_28116(class_2960 texture) {
        return entity("entity_cutout_no_cull_z_offset", texture, false);
    }

    public static class_1921 method_42600(class_2960 texture) {
        return entity("entity_translucent_emissive", texture, true);
    }

    public static class_1921 method_23026(class_2960 texture) {
        return entity("eyes", texture, true);
    }

    private static class_1921 block(String name, boolean translucent) {
        // Block layers get no texture or shader program here, unlike the game's, which use the
        // block atlas and a shader of their own.
        return CACHE.computeIfAbsent(name, key -> method_24049(key, class_290.field_1575, class_293.class_5596.field_27382,
                translucent ? 786432 : 262144, true, translucent, class_4688.method_23598().method_23617(true)));
    }

    private static class_1921 entity(String name, class_2960 texture, boolean translucent) {
        // Entity layers get only a texture and a transparency, with no shader, lightmap, overlay
        // or cull change, so the no_cull layers still cull; the game sets these phases and
        // disables culling for those layers.
        return CACHE.computeIfAbsent(name + "|" + texture, key -> method_24049(name, class_290.field_1575,
                class_293.class_5596.field_27382, 1536, true, translucent, class_4688.method_23598()
                        .method_34577(new class_4668.class_4683(texture, false, false))
                        .method_23615(translucent ? field_21370 : field_21364)
                        .method_23617(true)));
    }

    /** The phases a layer is made of. */
    public static final class class_4688 {
        private final class_4668.class_5942 shader;
        private final class_4668.class_4683 texture;
        private final class_4668.class_4685 transparency;
        private final class_4668.class_4671 cull;
        private final class_4668.class_4686 writeMask;
        private final boolean affectsOutline;

        private class_4688(class_4689 builder, boolean affectsOutline) {
            this.shader = builder.shader;
            this.texture = builder.texture;
            this.transparency = builder.transparency;
            this.cull = builder.cull;
            this.writeMask = builder.writeMask;
            this.affectsOutline = affectsOutline;
        }

        public static class_4689 method_23598() {
            return new class_4689();
        }

        public class_4668.class_5942 getShader() {
            return shader;
        }

        public class_4668.class_4683 getTexture() {
            return texture;
        }

        public class_4668.class_4685 getTransparency() {
            return transparency;
        }

        public class_4668.class_4671 getCull() {
            return cull;
        }

        public class_4668.class_4686 getWriteMask() {
            return writeMask;
        }

        public boolean affectsOutline() {
            return affectsOutline;
        }

        public static final class class_4689 {
            private class_4668.class_5942 shader;
            private class_4668.class_4683 texture;
            private class_4668.class_4685 transparency = field_21364;
            private class_4668.class_4671 cull = new class_4668.class_4671(true);
            private class_4668.class_4686 writeMask = field_21349;

            public class_4689 method_34578(class_4668.class_5942 shader) {
                this.shader = shader;
                return this;
            }

            public class_4689 method_34577(class_4668.class_4683 texture) {
                this.texture = texture;
                return this;
            }

            public class_4689 method_23615(class_4668.class_4685 transparency) {
                this.transparency = transparency;
                return this;
            }

            public class_4689 method_23603(class_4668.class_4671 cull) {
                this.cull = cull;
                return this;
            }

            public class_4689 method_23616(class_4668.class_4686 writeMask) {
                this.writeMask = writeMask;
                return this;
            }

            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688(this, affectsOutline);
            }
        }
    }
}
