/*
 * Turns a list of rift boxes into vertices, in two vertex formats and several layers. The
 * constructor copies the boxes and records their overall x range, top and height, which vertex
 * uses to spread the texture over the whole tear. draw emits core boxes or HALO-grown ones;
 * drawShaderFallback emits one ShaderLayer, always in entity format. Every box goes through
 * emitBox, quad and vertex, where the rift's orientation is applied.
 */
package evvomex.thesift.client.entity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Matrix4f;

/**
 * Box geometry of a rift, drawn as six quads per box. The texture is spread over the whole mesh
 * (u along the rift, v down it), so every box shows its own part of the destination view.
 */
@Environment(EnvType.CLIENT)
public final class RiftMesh {
    /**
     * Green 31 and blue 206 mark rift fragments for an adapted shader pack; a red above 0.85 is the
     * emissive core, a lower one the feathered halo.
     */
    static final int CORE_COLOR = 0xFFFF1FCE;
    /**
     * Red 0x99 is 153/255, about 0.6, so this colour falls on the halo side of the 0.85 threshold,
     * while CORE_COLOR's red 0xFF is 1.0.
     */
    static final int HALO_COLOR = 0x8C991FCE;
    /** How far the halo and the fallback layers reach past the core boxes. */
    static final float HALO = 0.12F;
    /**
     * The rim width of the EDGE fallback layer, a third of HALO.
     */
    static final float EDGE = 0.04F;
    private static final int FULL_BRIGHT = 0xF000F0;

    private final List<RiftAssetModel.Box> boxes;
    /**
     * Texture bounds taken from the given boxes: u runs from minAlong across alongSpan, and v runs
     * down from maxY across ySpan.
     */
    private final float minAlong, alongSpan, maxY, ySpan;

    public RiftMesh(List<RiftAssetModel.Box> boxes) {
        this.boxes = List.copyOf(boxes);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, top = -Float.MAX_VALUE;
        for (RiftAssetModel.Box box : this.boxes) {
            minX = Math.min(minX, box.minX());
            maxX = Math.max(maxX, box.maxX());
            minY = Math.min(minY, box.minY());
            top = Math.max(top, box.maxY());
        }
        this.minAlong = minX;
        // Both spans are floored at 1.0E-4, so vertex never divides by zero on a flat mesh. With
        // no boxes the extremes stay at the float limits, the span falls to the floor, and nothing
        // is drawn.
        this.alongSpan = Math.max(1.0E-4F, maxX - minX);
        this.maxY = top;
        this.ySpan = Math.max(1.0E-4F, top - minY);
    }

    /** The layers of the shader-pack fallback, each drawn in a vanilla translucent entity type. */
    @Environment(EnvType.CLIENT)
    public enum ShaderLayer {
        /** The destination texture on the core boxes. */
        SCENE(0.0F, 0xFFFFFFFF),
        /** A violet rim just outside the core. */
        EDGE(RiftMesh.EDGE, 0xCC7A1FCE),
        /** A faint wide glow. */
        GLOW(RiftMesh.HALO, 0x59C77BFF);

        final float grow;
        final int color;

        ShaderLayer(float grow, int color) {
            this.grow = grow;
            this.color = color;
        }
    }

    /**
     * One pass in the rift's own types (position, texture, colour), or, for a shader pack that
     * runs the rift program, in entity types (position, colour, texture, overlay, light, normal).
     * The glow pass draws the halo around the core.
     */
    public void draw(class_4588 buffer, class_4587.class_4665 pose, boolean alongX, boolean glow, boolean adapted) {
        // The glow pass uses one translucent colour for every box and grows each box by HALO, so
        // it lies outside the core boxes.
        int color = glow ? HALO_COLOR : CORE_COLOR;
        for (RiftAssetModel.Box box : boxes) {
            emitBox(buffer, pose, alongX, glow ? box.inflate(HALO) : box, color, adapted);
        }
    }

    public void drawShaderFallback(class_4588 buffer, class_4587.class_4665 pose, boolean alongX, ShaderLayer layer) {
        for (RiftAssetModel.Box box : boxes) {
            // A grow of zero skips inflate and uses the box as given; every fallback layer is
            // written in entity format.
            emitBox(buffer, pose, alongX, layer.grow == 0.0F ? box : box.inflate(layer.grow), layer.color, true);
        }
    }

    private void emitBox(class_4588 buffer, class_4587.class_4665 pose, boolean alongX, RiftAssetModel.Box b,
                         int color, boolean entityFormat) {
        float x0 = b.minX(), y0 = b.minY(), z0 = b.minZ(), x1 = b.maxX(), y1 = b.maxY(), z1 = b.maxZ();
        // Corners go counter-clockwise seen from outside, matching the normal.
        quad(buffer, pose, alongX, color, entityFormat, 0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
        quad(buffer, pose, alongX, color, entityFormat, 0, 0, -1, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0);
        quad(buffer, pose, alongX, color, entityFormat, 1, 0, 0, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1);
        quad(buffer, pose, alongX, color, entityFormat, -1, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        quad(buffer, pose, alongX, color, entityFormat, 0, 1, 0, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0);
        quad(buffer, pose, alongX, color, entityFormat, 0, -1, 0, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
    }

    private void quad(class_4588 buffer, class_4587.class_4665 pose, boolean alongX, int color, boolean entityFormat,
                      float nx, float ny, float nz, float... corners) {
        for (int i = 0; i < 12; i += 3) {
            vertex(buffer, pose, alongX, color, entityFormat, nx, ny, nz, corners[i], corners[i + 1], corners[i + 2]);
        }
    }

    /**
     * A rift long along Z is the authored shape turned a quarter about Y (x becomes -z, z becomes
     * x), which keeps the winding.
     */
    private void vertex(class_4588 buffer, class_4587.class_4665 pose, boolean alongX, int color, boolean entityFormat,
                        float nx, float ny, float nz, float along, float y, float across) {
        float x = alongX ? along : across;
        float z = alongX ? across : -along;
        // Example for boxes(1.0), which spans x -3.5 to 3.5 and y 0.1 to 4.9: a corner at x -0.5,
        // y 4.9 gets u = 3/7, about 0.43, and v = 0.
        float u = (along - minAlong) / alongSpan;
        float v = (maxY - y) / ySpan;
        Matrix4f matrix = pose.method_23761();
        // The entity format adds overlay, light and a normal. The normal is turned the same way as
        // the position, so a face still points outward when the rift lies along Z.
        if (entityFormat) {
            buffer.method_22918(matrix, x, y, z).method_39415(color).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(FULL_BRIGHT)
                .method_60831(pose, alongX ? nx : nz, ny, alongX ? nz : -nx);
        } else {
            // The rift's own format takes position, texture and colour in that order, with no
            // light or normal.
            buffer.method_22918(matrix, x, y, z).method_22913(u, v).method_39415(color);
        }
    }
}
