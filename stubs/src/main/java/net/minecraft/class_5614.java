// Stand-in for Minecraft's block entity renderer factory (class_5614) and its construction context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** What renderers are built from; the stand-in renderers need nothing from it. */
    class class_5615 {
    }
}
