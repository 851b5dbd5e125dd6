// Stand-in for Minecraft's math helpers (class_3532): only the members this mod calls.
package net.minecraft;

public class class_3532 {
    public static int method_15357(double v) {
        return (int) Math.floor(v);
    }

    public static int method_15340(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15350(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /**
     * Exact Math.sin and Math.cos here; the game reads sin and cos from a 65536-entry lookup
     * table, so its results differ slightly.
     */
    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }

    public static float method_15362(float radians) {
        return (float) Math.cos(radians);
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float method_15393(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static double method_16436(double t, double from, double to) {
        return from + t * (to - from);
    }

    /** Interpolates between two angles in degrees along the shorter way. */
    public static float method_17821(float t, float from, float to) {
        return from + t * method_15393(to - from);
    }

    /** Turns an angle in degrees towards a target by at most the given step. */
    public static float method_15388(float from, float to, float step) {
        float delta = method_15393(to - from);
        return from + Math.max(-step, Math.min(step, delta));
    }

    public static float method_15344(class_5819 random, float min, float max) {
        return min >= max ? min : random.method_43057() * (max - min) + min;
    }
}
