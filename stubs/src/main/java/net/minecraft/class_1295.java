// Stand-in for Minecraft's area effect cloud (class_1295): radius, timing, particle, owner and effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1295 extends class_1297 {
    private final List<class_1293> effects = new ArrayList<>();
    private class_2394 particle;
    private class_1309 owner;
    private float radius = 3.0F;
    private float radiusOnUse;
    private float radiusGrowth;
    private int duration = 600;
    private int durationOnUse;
    private int waitTime = 20;

    public class_1295(class_1299<? extends class_1295> type, class_1937 level) {
        super(type, level);
        method_5875(true);
    }

    public class_1295(class_1937 level, double x, double y, double z) {
        this(class_1299.AREA_EFFECT_CLOUD, level);
        method_5814(x, y, z);
    }

    public void method_5607(class_1309 owner) {
        this.owner = owner;
    }

    public class_1309 method_5601() {
        return owner;
    }

    public void method_5608(class_2394 particle) {
        this.particle = particle;
    }

    public class_2394 method_5600() {
        return particle;
    }

    public void method_5603(float radius) {
        this.radius = radius;
    }

    public float method_5599() {
        return radius;
    }

    /**
     * Only stored here, as is the duration on use; the game adds them to the radius and duration
     * each time the cloud affects an entity.
     */
    public void method_5609(float radiusOnUse) {
        this.radiusOnUse = radiusOnUse;
    }

    public void method_5596(float radiusGrowth) {
        this.radiusGrowth = radiusGrowth;
    }

    public void method_5604(int duration) {
        this.duration = duration;
    }

    public int method_5605() {
        return duration;
    }

    public void method_35043(int durationOnUse) {
        this.durationOnUse = durationOnUse;
    }

    public void method_5595(int waitTime) {
        this.waitTime = waitTime;
    }

    public void method_5610(class_1293 effect) {
        effects.add(effect);
    }

    public List<class_1293> effects() {
        return effects;
    }

    // Lasts the wait time plus the duration, growing by the growth each tick; applying the effects is the host's.
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6012 >= waitTime + duration) {
            method_31472();
            return;
        }
        if (field_6012 > waitTime) radius += radiusGrowth;
        if (radius < 0.5F) method_31472();
    }
}
