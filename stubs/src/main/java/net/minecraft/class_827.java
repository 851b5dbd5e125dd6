// Stand-in for Minecraft's block entity renderer (class_827): only the members this mod calls.
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);

    /** How far away, in blocks, the block entity is still rendered. */
    default int method_33893() {
        return 64;
    }

    /** Whether the renderer draws beyond the block's own box, so that it is not culled with it: not by default. */
    default boolean method_3563(T entity) {
        return false;
    }
}
