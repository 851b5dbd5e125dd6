// Stand-in for Minecraft's clamped normal integer provider (class_6728): only the members this mod calls.
package net.minecraft;

public class class_6728 extends class_6017 {
    private final float mean;
    private final float deviation;
    private final int min;
    private final int max;

    private class_6728(float mean, float deviation, int min, int max) {
        this.mean = mean;
        this.deviation = deviation;
        this.min = min;
        this.max = max;
    }

    public static class_6728 method_39156(float mean, float deviation, int min, int max) {
        return new class_6728(mean, deviation, min, max);
    }

    /** A normal draw (Box-Muller) around the mean, clamped to [min, max]. */
    @Override
    public int sample(class_5819 random) {
        // Two uniform draws instead of the source's gaussian, which Minecraft uses, so results
        // differ.
        double gaussian = Math.sqrt(-2.0 * Math.log(1.0 - random.method_43058()))
                * Math.cos(2.0 * Math.PI * random.method_43058());
        double value = mean + gaussian * deviation;
        return (int) Math.max(min, Math.min(max, value));
    }
}
