// Stand-in for Minecraft's block model element rotation (class_789): origin, axis, angle and rescale.
// Not final, since a mixin adds an interface to it.
package net.minecraft;

import org.joml.Vector3f;

public class class_789 {
    private final Vector3f origin;
    private final class_2350.class_2351 axis;
    private final float angle;
    private final boolean rescale;

    public class_789(Vector3f origin, class_2350.class_2351 axis, float angle, boolean rescale) {
        this.origin = origin;
        this.axis = axis;
        this.angle = angle;
        this.rescale = rescale;
    }

    public Vector3f comp_1118() {
        return origin;
    }

    public class_2350.class_2351 comp_1119() {
        return axis;
    }

    public float comp_1120() {
        return angle;
    }

    public boolean comp_1121() {
        return rescale;
    }
}
