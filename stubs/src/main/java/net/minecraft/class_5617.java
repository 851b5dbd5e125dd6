// Stand-in for Minecraft's entity renderer factory (class_5617) and its construction context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What renderers are built from; the stand-in renderers need nothing from it. */
    class class_5618 {
    }
}
