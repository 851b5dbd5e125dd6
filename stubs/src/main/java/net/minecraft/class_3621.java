// Stand-in for Minecraft's water fluid (class_3621): only the members this mod calls.
package net.minecraft;

public abstract class class_3621 extends class_3609 {
    @Override
    public class_3611 method_15750() {
        return class_3612.field_15909;
    }

    @Override
    public class_3611 method_15751() {
        return class_3612.field_15910;
    }

    @Override
    public class_1792 method_15774() {
        return class_1802.field_8705;
    }

    @Override
    protected class_2680 method_15790(class_3610 state) {
        return class_2246.field_10382.method_9564().method_11657(class_2404.field_11278, method_15741(state));
    }

    @Override
    public boolean method_15780(class_3611 fluid) {
        return fluid == class_3612.field_15910 || fluid == class_3612.field_15909;
    }

    @Override
    protected boolean method_15737(class_1937 world) {
        // Always true in this stub; Minecraft's water reads the world's water-source-conversion
        // game rule.
        return true;
    }

    @Override
    protected int method_15739(class_4538 world) {
        return 1;
    }

    /** What the flow breaks drops its stacks. */
    @Override
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
        // Always passes no block entity; Minecraft's water passes the broken block's entity, so
        // that entity's contents are dropped too.
        if (world instanceof class_1937 level) class_2248.method_9511(state, level, pos, null, null, class_1799.field_8037);
    }

    static final class Flowing extends class_3621 {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            builder.method_11667(field_15900);
        }

        @Override
        public int method_15779(class_3610 state) {
            return state.method_11654(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }

    static final class Still extends class_3621 {
        @Override
        public int method_15779(class_3610 state) {
            return 8;
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    }
}
