// Stand-in for Minecraft's boss bar (class_1259): name, colour, style and progress.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID uuid;
    protected class_2561 field_5773;
    protected float field_5774 = 1.0F;
    protected class_1260 field_5778;
    protected class_1261 field_5779;

    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid;
        this.field_5773 = name;
        this.field_5778 = color;
        this.field_5779 = style;
    }

    public UUID method_5407() {
        return uuid;
    }

    public class_2561 method_5414() {
        return field_5773;
    }

    public void method_5413(class_2561 name) {
        field_5773 = name;
    }

    public float method_5412() {
        return field_5774;
    }

    public void method_5408(float percent) {
        field_5774 = percent;
    }

    public class_1260 method_5420() {
        return field_5778;
    }

    public void method_5416(class_1260 color) {
        field_5778 = color;
    }

    public class_1261 method_5415() {
        return field_5779;
    }

    /**
     * The game's colour enum has seven values and its style enum five; each one here declares only
     * one.
     */
    public enum class_1260 {
        field_5786
    }

    public enum class_1261 {
        field_5795
    }
}
