// Stand-in for Minecraft's mob navigation (class_1408): no path search; a path is the straight line to the target.
package net.minecraft;

import java.util.List;
import java.util.Set;

public abstract class class_1408 {
    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    protected class_11 field_6681;
    protected double speed;
    protected float field_6683 = 0.5F;
    private boolean canSwim;

    protected class_1408(class_1308 mob, class_1937 level) {
        this.field_6684 = mob;
        this.field_6677 = level;
    }

    // The path from the mob's block to the first target, if any.
    protected class_11 method_35142(Set<class_2338> targets, int range, boolean useHeadPos, int distance) {
        // range, useHeadPos and distance are ignored, and only the first target is used; Minecraft
        // runs a real path search limited by these values and can return null for an unreachable
        // target.
        if (targets.isEmpty()) return null;
        class_2338 target = targets.iterator().next();
        class_2338 start = field_6684.method_24515();
        class_9 end = new class_9(target.method_10263(), target.method_10264(), target.method_10260());
        List<class_9> nodes = start.equals(target) ? List.of(end)
                : List.of(new class_9(start.method_10263(), start.method_10264(), start.method_10260()), end);
        return new class_11(nodes, true);
    }

    public class_11 method_6348(class_2338 target, int distance) {
        return method_35142(Set.of(target), 8, false, distance);
    }

    public class_11 method_29934(Set<class_2338> targets, int distance) {
        return method_35142(targets, 8, false, distance);
    }

    public class_11 method_6349(class_1297 entity, int distance) {
        return method_35142(Set.of(entity.method_24515()), 16, true, distance);
    }

    public boolean method_6334(class_11 path, double speed) {
        if (path == null) {
            field_6681 = null;
            return false;
        }
        field_6681 = path;
        this.speed = speed;
        return true;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        return method_6334(method_6348(class_2338.method_49637(x, y, z), 1), speed);
    }

    public boolean method_6335(class_1297 entity, double speed) {
        return method_6334(method_6349(entity, 1), speed);
    }

    public void method_6340() {
        field_6681 = null;
    }

    public boolean method_6357() {
        return field_6681 == null || field_6681.method_46();
    }

    public void method_6354(boolean canSwim) {
        this.canSwim = canSwim;
    }

    public boolean method_6350() {
        return canSwim;
    }

    protected class_243 method_6347() {
        return field_6684.method_19538();
    }

    protected boolean method_6358() {
        return true;
    }

    protected double method_38065(class_243 target) {
        return target.field_1351;
    }

    // Advances past a node once the mob stands within the reach distance of it.
    protected void method_6339() {
        class_243 waypoint = field_6681.method_49(field_6684);
        // The reach distance is the fixed field_6683; Minecraft works it out from the mob's width.
        if (Math.abs(field_6684.method_23317() - waypoint.field_1352) <= field_6683
                && Math.abs(field_6684.method_23321() - waypoint.field_1350) <= field_6683
                && Math.abs(field_6684.method_23318() - waypoint.field_1351) < 1.0)
            field_6681.method_44();
        method_6346(method_6347());
    }

    /**
     * Empty here; in Minecraft this hook checks whether the mob is stuck and stops the navigation
     * if it is.
     */
    protected void method_6346(class_243 position) {
    }

    public void tick() {
        if (method_6357()) return;
        if (method_6358()) method_6339();
        if (method_6357()) return;
        class_243 waypoint = field_6681.method_49(field_6684);
        field_6684.method_5962().method_6239(waypoint.field_1352, method_38065(waypoint), waypoint.field_1350, speed);
    }
}
