/*
 * Records what a renderer writes through class_4588. A position call starts a vertex, colour and
 * texture calls follow, and the values are buffered until the next position call or done(), which
 * saves them as one Vertex. The remaining calls are accepted and dropped.
 */
package evvomex.thesift.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_4588;

/** Keeps every vertex written: position, texture coordinates and packed ARGB colour. */
final class VertexRecorder implements class_4588 {
    record Vertex(float x, float y, float z, float u, float v, int argb) {
    }

    final List<Vertex> vertices = new ArrayList<>();
    /**
     * These hold the vertex being written and are overwritten call by call.
     */
    private float x, y, z, u, v;
    private int argb;
    /**
     * True from a position call until that vertex is saved, so flush never saves a vertex that was
     * not started.
     */
    private boolean open;

    private void flush() {
        // A vertex is complete only once the next one begins, because its colour and texture
        // arrive after its position.
        if (open) vertices.add(new Vertex(x, y, z, u, v, argb));
        open = false;
    }

    List<Vertex> done() {
        flush();
        return vertices;
    }

    public class_4588 method_22912(float x, float y, float z) {
        // Saves the previous vertex before this call replaces its position.
        flush();
        this.x = x;
        this.y = y;
        this.z = z;
        open = true;
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        // Each channel must be 0 to 255, or it overlaps the byte next to it.
        argb = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }

    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }
}
