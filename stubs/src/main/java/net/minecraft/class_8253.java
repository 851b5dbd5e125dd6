// Stand-in for Minecraft's falling leaf particle (class_8253): a leaf that drifts slowly down.
package net.minecraft;

/**
 * Nothing overrides tick, so the leaf neither spins nor sways as Minecraft's does.
 */
public class class_8253 extends class_4003 {
    public class_8253(class_638 world, double x, double y, double z, class_4002 spriteProvider) {
        super(world, x, y, z);
        method_18141(spriteProvider.method_18139(field_3840));
        field_3847 = 300;
        field_3844 = 0.1F;
        field_28786 = 1.0F;
        field_3852 = (field_3840.method_43057() - 0.5F) * 0.02;
        field_3850 = (field_3840.method_43057() - 0.5F) * 0.02;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17828;
    }
}
