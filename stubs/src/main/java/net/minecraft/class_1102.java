// Stand-in for Minecraft's basic sound instance (class_1102): sound, category, volume, pitch, position, looping.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    private final class_3414 sound;
    private final class_3419 category;
    protected final class_5819 random;
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected boolean field_5446;
    protected int field_5451;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
        this.random = random;
    }

    public class_3414 getSound() {
        return sound;
    }

    public class_3419 method_4774() {
        return category;
    }

    /**
     * Volume and pitch come back as set, while Minecraft multiplies each by the resolved sound's
     * own value drawn with the random.
     */
    public float method_4781() {
        return field_5442;
    }

    public float method_4782() {
        return field_5441;
    }

    public double method_4784() {
        return field_5439;
    }

    public double method_4779() {
        return field_5450;
    }

    public double method_4778() {
        return field_5449;
    }

    public boolean method_4786() {
        return field_5446;
    }

    public int method_4780() {
        return field_5451;
    }
}
