// Stand-in for Minecraft's chest block (class_2281): only the members this mod calls.
package net.minecraft;

public class class_2281 extends class_2248 implements class_2343 {
    public static final class_2754<class_2350> field_10768 = class_2754.method_11850("facing", class_2350.class);

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_10768, class_2350.field_11043));
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_10768, rotation.method_10503(state.method_11654(field_10768)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(field_10768, class_3499.mirror(mirror, state.method_11654(field_10768)));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only facing is declared here; Minecraft's chest also has type and waterlogged
        // properties.
        builder.method_11667(field_10768, class_2741.field_12508);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595(pos, state);
    }
}
