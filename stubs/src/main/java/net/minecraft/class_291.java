// Stand-in for Minecraft's vertex buffer (class_291): checks it is bound and open when used; nothing
// reaches the GPU.
package net.minecraft;

import org.joml.Matrix4f;

public class class_291 implements AutoCloseable {
    private static class_291 bound;
    private boolean closed;

    public class_291(class_8555 usage) {
    }

    public void method_1353() {
        bound = this;
    }

    public static void method_1354() {
        bound = null;
    }

    public void method_1352(class_9801 buffer) {
        checkUsable();
    }

    public void method_34427(Matrix4f view, Matrix4f projection, class_5944 program) {
        checkUsable();
    }

    private void checkUsable() {
        if (closed || bound != this) throw new IllegalStateException("Vertex buffer closed or not bound");
    }

    @Override
    public void close() {
        closed = true;
        if (bound == this) bound = null;
    }

    public enum class_8555 {
        field_44793,
        field_44794
    }
}
