// Stand-in for Minecraft's model (class_3879): drawing a model does nothing here.
package net.minecraft;

public abstract class class_3879 {
    public void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
    }
}
