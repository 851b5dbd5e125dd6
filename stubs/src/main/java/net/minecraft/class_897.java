// Stand-in for Minecraft's entity renderer (class_897): shadow radius, texture, culling and light; draws nothing.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_2960 method_3931(T entity);

    public boolean method_3933(T entity, class_4604 frustum, double cameraX, double cameraY, double cameraZ) {
        return frustum.method_23093(entity.method_5829());
    }

    /**
     * Empty here; Minecraft's base render draws the entity's name label when it has one.
     */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    /** No lighting is computed here: block light 0. */
    protected int method_24087(T entity, class_2338 pos) {
        return 0;
    }

    protected float method_55831(T entity) {
        return field_4673;
    }
}
