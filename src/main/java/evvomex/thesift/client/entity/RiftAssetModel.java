/*
 * Holds the rift's fixed tear shape as a table of columns and turns it into boxes at any opening
 * scale. boxes walks COLUMNS in order and scales each column's x range and its reach below and
 * above CENTER_Y. Every box gets the same thin depth of twice HALF_DEPTH. Box.inflate grows a box
 * evenly, which RiftMesh uses for its outer layers.
 */
package evvomex.thesift.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The rift's authored shape: a lens-shaped tear of box columns, in blocks, with x along the rift's
 * long axis, y up from the entity and z across the rift. It fills the rift's 7 by 5 block opening:
 * 7 long and 4.8 tall, centred 2.5 blocks above the entity.
 */
@Environment(EnvType.CLIENT)
public final class RiftAssetModel {
    public static final RiftAssetModel INSTANCE = new RiftAssetModel();

    /** The point the tear opens from and grows around. */
    private static final float CENTER_Y = 2.5F;
    /**
     * Half the tear's thickness: boxes run from -0.0625 to 0.0625 in z, an eighth of a block in
     * all.
     */
    private static final float HALF_DEPTH = 0.0625F;
    /**
     * One column per block along the tear: min x, max x, then how far it reaches below and above
     * the centre. The two sides differ slightly, so the tear is not a plain lens.
     */
    private static final float[][] COLUMNS = {
        {-3.5F, -2.5F, 0.50F, 0.65F},
        {-2.5F, -1.5F, 1.20F, 1.30F},
        {-1.5F, -0.5F, 1.90F, 2.00F},
        {-0.5F, 0.5F, 2.40F, 2.40F},
        {0.5F, 1.5F, 2.00F, 1.85F},
        {1.5F, 2.5F, 1.30F, 1.15F},
        {2.5F, 3.5F, 0.65F, 0.45F}
    };

    private RiftAssetModel() {
    }

    /**
     * The boxes with length and height scaled about the centre; depth is kept, so a half-open
     * rift is a smaller tear of the same thickness. A scale of 1 is the full shape.
     */
    public List<Box> boxes(float scale) {
        List<Box> boxes = new ArrayList<>(COLUMNS.length);
        for (float[] column : COLUMNS) {
            // Example at scale 0.5: the first column gives x from -1.75 to -1.25 and y from 2.5 -
            // 0.25 = 2.25 to 2.5 + 0.325 = 2.825.
            boxes.add(new Box(
                column[0] * scale, CENTER_Y - column[2] * scale, -HALF_DEPTH,
                column[1] * scale, CENTER_Y + column[3] * scale, HALF_DEPTH));
        }
        return boxes;
    }

    @Environment(EnvType.CLIENT)
    public record Box(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        /** The same box grown by the given amount on every side. */
        public Box inflate(float amount) {
            return new Box(minX - amount, minY - amount, minZ - amount,
                maxX + amount, maxY + amount, maxZ + amount);
        }
    }
}
