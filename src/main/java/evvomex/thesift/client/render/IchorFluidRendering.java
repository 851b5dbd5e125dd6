/*
 * register() installs one Handler for both ichor fluids and a renderer for the ichor cauldron
 * block entity. For each block, the Handler wraps the real vertex consumer in a fresh
 * WorldAnchored before the base renderer runs. WorldAnchored stores each vertex's attributes in an
 * IchorFluidQuadContext slot and sends the whole quad on when the fourth normal arrives. The slot
 * index moves only in the normal call, so each vertex's position, colour and light must be written
 * before its normal.
 */
package evvomex.thesift.client.render;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.minecraft.class_1058;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3610;
import net.minecraft.class_4588;
import net.minecraft.class_5616;

/**
 * Ichor's fluid sprites and its world-anchored texture: the vanilla fluid renderer's quads pass
 * through here and leave with texture coordinates taken from the world position (IchorQuadUv), so
 * neighbouring blocks continue one 16-block texture. Also hooks the cauldron's liquid renderer.
 */
@Environment(EnvType.CLIENT)
public final class IchorFluidRendering {
    public static final class_2960 STILL = class_2960.method_60655("the_sift", "block/ichor_still");
    public static final class_2960 FLOWING = class_2960.method_60655("the_sift", "block/ichor_flow");

    private IchorFluidRendering() {
    }

    public static void register() {
        // Still and flowing ichor share one handler instance.
        FluidRenderHandlerRegistry.INSTANCE.register(ModFluids.ICHOR, ModFluids.FLOWING_ICHOR, new Handler());
        class_5616.method_32144(ModBlocks.ICHOR_CAULDRON_BLOCK_ENTITY, IchorCauldronRenderer::new);
    }

    @Environment(EnvType.CLIENT)
    private static final class Handler extends SimpleFluidRenderHandler {
        Handler() {
            // The base handler resolves these two ids into the sprites that getFluidSprites
            // returns.
            super(STILL, FLOWING);
        }

        @Override
        public void renderFluid(class_2338 pos, class_1920 world, class_4588 output, class_2680 blockState,
                                class_3610 fluidState) {
            // Element 0 is passed on as the still sprite and element 1 as the flowing one, the
            // order they were given to the super constructor.
            class_1058[] sprites = getFluidSprites(world, pos, fluidState);
            // A new wrapper per call ties the quad context to this block's pos, so a half-written
            // quad never carries over to another block.
            super.renderFluid(pos, world, new WorldAnchored(output, pos, sprites[0], sprites[1]), blockState, fluidState);
        }
    }

    /**
     * Gathers each quad the fluid renderer writes (position, colour, texture, light, normal, in
     * section coordinates) and writes it again with world-anchored texture coordinates: flat
     * quads on the still sprite, sides on the flowing one.
     */
    @Environment(EnvType.CLIENT)
    static final class WorldAnchored implements class_4588 {
        private final class_4588 output;
        private final IchorFluidQuadContext quad;
        private final class_1058 still;
        private final class_1058 flowing;

        WorldAnchored(class_4588 output, class_2338 pos, class_1058 still, class_1058 flowing) {
            this.output = output;
            this.quad = new IchorFluidQuadContext(pos);
            this.still = still;
            this.flowing = flowing;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            // The slot is the current vertex count. The same index goes to uv.sectionVertex, which
            // stores the section-space position for the texture mapping.
            int i = quad.count;
            quad.x[i] = x;
            quad.y[i] = y;
            quad.z[i] = z;
            quad.uv.sectionVertex(i, x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            // Channels are scaled from 0–255 to 0–1, so 255 becomes 1.0 and 128 becomes about
            // 0.502.
            float[] color = quad.colors[quad.count];
            color[0] = red / 255.0F;
            color[1] = green / 255.0F;
            color[2] = blue / 255.0F;
            color[3] = alpha / 255.0F;
            return this;
        }

        /** The renderer's own texture coordinates are replaced. */
        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            // The overlay is dropped, and emit is never given one.
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            // Light goes in the same slot as the position and colour of this vertex.
            quad.lights[quad.count] = light;
            return this;
        }

        /** The normal ends a vertex; the fourth one sends the quad on. */
        @Override
        public class_4588 method_22914(float x, float y, float z) {
            // Vertices 0–3 fill the arrays. The fourth normal emits the quad and resets the count,
            // so the next quad overwrites the same slots.
            if (++quad.count == 4) {
                // The sprite is set just before emit, so the quad being sent carries the choice
                // made from its own four positions.
                quad.sprite = flat() ? still : flowing;
                quad.emit(output);
                quad.count = 0;
            }
            return this;
        }

        /** More than half a block across in both x and z, as IchorQuadUv tells flat quads apart. */
        private boolean flat() {
            // A top surface spanning 0 to 1 in both x and z gives spans of 1.0 and takes the still
            // sprite. A side face at one x has an x span of 0 and takes the flowing one.
            return span(quad.x) > 0.5F && span(quad.z) > 0.5F;
        }

        private static float span(float[] values) {
            // Reads exactly four entries, one per vertex of the finished quad.
            float min = values[0];
            float max = values[0];
            for (int i = 1; i < 4; i++) {
                min = Math.min(min, values[i]);
                max = Math.max(max, values[i]);
            }
            return max - min;
        }
    }
}
