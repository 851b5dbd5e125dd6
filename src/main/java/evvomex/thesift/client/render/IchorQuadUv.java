/*
 * Works out texture coordinates in 0..1 sprite units for the four corners of a fluid face, so that
 * the texture lines up across neighbouring blocks. Corners are stored first through blockVertex
 * (block-local) or sectionVertex (converted to block-local), and then u and v inspect all four
 * together. A face spanning more than half a block in both X and Z is mapped by world X and Z; any
 * other face is mapped by a diagonal X+Z run and by height.
 */
package evvomex.thesift.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class IchorQuadUv {
    private final int blockX;
    private final int blockY;
    private final int blockZ;
    private final float baseU;
    private final float baseV;
    private final float[] x = new float[4];
    private final float[] y = new float[4];
    private final float[] z = new float[4];

    public IchorQuadUv(int blockX, int blockY, int blockZ) {
        this.blockX = blockX;
        this.blockY = blockY;
        this.blockZ = blockZ;
        // floorMod keeps negative coordinates within 0..15, so block X = -1 gives baseU = 15/16
        // and the pattern repeats every 16 blocks.
        this.baseU = Math.floorMod(blockX, 16) / 16.0F;
        this.baseV = Math.floorMod(blockZ, 16) / 16.0F;
    }

    public void sectionVertex(int i, float vx, float vy, float vz) {
        blockVertex(i, blockLocal(vx, blockX), blockLocal(vy, blockY), blockLocal(vz, blockZ));
    }

    public static float blockLocal(float coordinate, int blockCoordinate) {
        // Subtracts the block's offset within its 16-block section, then removes the nearest
        // multiple of 16 so the result lands within 8 of the block. For example, coordinate 0.25
        // with blockCoordinate 15 gives -14.75, which becomes 1.25.
        float local = coordinate - (blockCoordinate & 15);
        return local - 16.0F * Math.round(local / 16.0F);
    }

    public void blockVertex(int i, float vx, float vy, float vz) {
        // X and Z within 0.01 of a block edge are moved onto the edge, so spans, min and the
        // origin rounding see exact 0 and 1; Y is kept raw until v snaps it.
        this.x[i] = snap(vx);
        this.y[i] = vy;
        this.z[i] = snap(vz);
    }

    public float u(int i) {
        if (spans(x) && spans(z)) return baseU + x[i] / 16.0F;
        float minX = min(x);
        float minZ = min(z);
        // For a side face, u runs along X+Z from an origin that includes the block, so each block
        // step in X or Z advances u by 1/16. With block X 5, Z 2 and the face starting at 0, the
        // origin is 7 and the far corner reaches u = 8/16, where the next block starts.
        int origin = blockX + blockZ + Math.round(minX + minZ);
        return (Math.floorMod(origin, 16) + x[i] - minX + z[i] - minZ) / 16.0F;
    }

    public float v(int i) {
        if (spans(x) && spans(z)) return baseV + z[i] / 16.0F;
        // v grows downward. At blockY 0 a corner at y = 1 gets 15/16 and one at y = 0 gets 16/16;
        // at blockY 1 the bottom gets 15/16, matching the top of the block below.
        return (Math.floorMod(-blockY - 1, 16) + 1 - snap(y[i])) / 16.0F;
    }

    private static float min(float[] values) {
        float result = values[0];
        for (int i = 1; i < 4; i++) result = Math.min(result, values[i]);
        return result;
    }

    private static boolean spans(float[] values) {
        float min = values[0];
        float max = values[0];
        for (int i = 1; i < 4; i++) {
            min = Math.min(min, values[i]);
            max = Math.max(max, values[i]);
        }
        // True when the four values differ by more than half a block.
        return max - min > 0.5F;
    }

    private static float snap(float v) {
        return v < 0.01F ? 0.0F : v > 0.99F ? 1.0F : v;
    }
}
