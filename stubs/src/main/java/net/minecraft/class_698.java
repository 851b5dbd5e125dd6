// Stand-in for Minecraft's note particle (class_698): a rising note coloured by its pitch.
package net.minecraft;

public class class_698 extends class_4003 {
    public class_698(class_638 world, double x, double y, double z, double note) {
        super(world, x, y, z, 0.0, 0.2, 0.0);
        // Colour here is a hue taken from note / 24. Minecraft builds each channel from sine
        // curves instead.
        int rgb = java.awt.Color.HSBtoRGB((float) note / 24.0F, 1.0F, 1.0F);
        method_3084((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F);
        field_3847 = 6;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17828;
    }
}
