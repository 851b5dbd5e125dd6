/*
 * Checks the ichor liquid's geometry and texture mapping. The cauldron renderer writes into a
 * VertexRecorder, and its four vertices are read back. The Sodium-side mapper fills the u and v
 * arrays of two neighbouring test Quads. Both tests use WHOLE, a texture region spanning 0 to 1,
 * so every coordinate the code computes reaches the assertions without rescaling.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.entity.IchorCauldronBlockEntity;
import evvomex.thesift.client.compat.SodiumIchorQuad;
import evvomex.thesift.client.render.IchorCauldronRenderer;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5556;

import org.junit.jupiter.api.Test;

/** Ichor textures are anchored to the world, and the cauldron liquid rises with its level. */
public class IchorRenderingTest {
    /** A sprite covering the whole atlas, so texture coordinates read back unchanged. */
    private static final class_1058 WHOLE = new class_1058(class_2960.method_60655("the_sift", "block/ichor_still"),
            0.0F, 1.0F, 0.0F, 1.0F);

    @Test
    void cauldronLiquidHeightAndWorldAnchoredTexture() {
        // WHOLE is registered in the block atlas before rendering so that the renderer's lookup of
        // the ichor texture finds it.
        ClientFixtures.client().getAtlas(class_1059.field_5275).addSprite(WHOLE);
        // Sets the cauldron's level property to 2, which drives the expected liquid height below.
        var state = ModBlocks.ICHOR_CAULDRON.method_9564().method_11657(class_5556.field_27206, 2);
        var cauldron = new IchorCauldronBlockEntity(new class_2338(17, 64, -3), state);
        VertexRecorder out = new VertexRecorder();
        // The buffer lambda ignores the layer it is asked for and always hands back the same
        // recorder, so every vertex lands in out.
        new IchorCauldronRenderer().method_3569(cauldron, 0.0F, new class_4587(), layer -> out, 0, 0);
        // done() saves the last open vertex; without it only three of the four corners would be in
        // the list.
        assertEquals(4, out.done().size());
        for (VertexRecorder.Vertex vertex : out.vertices) {
            // Level 2 of 3: (6 + 3 * 2) / 16 of a block.
            assertEquals(0.75F, vertex.y());
            // x 17 and z -3 sit 1 and 13 blocks into the 16-block texture repeat.
            assertEquals(1.0F, vertex.u() * 16.0F - vertex.x(), 1.0E-5F);
            assertEquals(13.0F, vertex.v() * 16.0F - vertex.z(), 1.0E-5F);
        }
    }

    @Test
    void sodiumSideFacesContinueAcrossBlocks() {
        // The two quads come from adjacent blocks along x, so their u ranges must meet at the
        // shared edge.
        Quad west = new Quad(), east = new Quad();
        SodiumIchorQuad.map(west, new class_2338(17, 64, -3));
        SodiumIchorQuad.map(east, new class_2338(18, 64, -3));
        // The north face of block 17 ends where block 18's begins; v runs down one block.
        assertArrayEquals(new float[]{14 / 16F, 15 / 16F, 15 / 16F, 14 / 16F}, west.u, 1.0E-6F);
        assertArrayEquals(new float[]{15 / 16F, 1.0F, 1.0F, 15 / 16F}, east.u, 1.0E-6F);
        // Corners 0 and 1 sit at y 0 and get v 1, and corners 2 and 3 at y 1 get 15/16, so v falls
        // as the face rises.
        assertArrayEquals(new float[]{1.0F, 1.0F, 15 / 16F, 15 / 16F}, west.v, 1.0E-6F);
    }

    /** A fluid quad as a shader mod hands it over: a north face, corners anticlockwise from the bottom. */
    public static final class Quad {
        /**
         * These are fixed corner positions in corner order; getZ keeps every corner at z 0, which
         * makes it a north face.
         */
        private static final float[] X = {0, 1, 1, 0}, Y = {0, 0, 1, 1};
        /**
         * These are filled only through setTexU and setTexV, and the assertions read them back.
         */
        final float[] u = new float[4], v = new float[4];

        public float getX(int i) {
            return X[i];
        }

        public float getY(int i) {
            return Y[i];
        }

        public float getZ(int i) {
            return 0.0F;
        }

        /**
         * This always returns WHOLE, so whatever texture coordinates the mapper sets come back
         * unscaled.
         */
        public class_1058 getSprite() {
            return WHOLE;
        }

        public void setTexU(int i, float value) {
            u[i] = value;
        }

        public void setTexV(int i, float value) {
            v[i] = value;
        }
    }
}
