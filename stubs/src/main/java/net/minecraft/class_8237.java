// Stand-in for Minecraft's two-block-tall pitcher crop (class_8237): only the members this mod calls.
package net.minecraft;

public class class_8237 extends class_2320 {
    public static final class_2758 field_43239 = class_2758.method_11867("age", 0, 4);

    /**
     * Nothing grows on random ticks here, unlike Minecraft's pitcher crop.
     */
    public class_8237(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_43239, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(field_43239);
    }
}
