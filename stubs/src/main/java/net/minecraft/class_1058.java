// Stand-in for Minecraft's texture sprite (class_1058): its id and its region of the atlas in UV space.
package net.minecraft;

public class class_1058 {
    private final class_2960 id;
    private final float minU, maxU, minV, maxV;

    public class_1058(class_2960 id, float minU, float maxU, float minV, float maxV) {
        this.id = id;
        this.minU = minU;
        this.maxU = maxU;
        this.minV = minV;
        this.maxV = maxV;
    }

    public class_2960 getId() {
        return id;
    }

    /** Maps 0..1 across the sprite to the atlas U coordinate. */
    public float method_4580(float frame) {
        return minU + (maxU - minU) * frame;
    }

    public float method_4570(float frame) {
        return minV + (maxV - minV) * frame;
    }
}
