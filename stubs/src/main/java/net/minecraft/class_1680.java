// Stand-in for Minecraft's snowball (class_1680): a thrown item that breaks on hitting anything.
package net.minecraft;

public class class_1680 extends class_1676 implements class_3856 {
    private class_1799 stack = class_1799.field_8037;

    public class_1680(class_1299<? extends class_1680> type, class_1937 level) {
        super(type, level);
    }

    public class_1680(class_1937 level, class_1309 owner) {
        this(class_1299.SNOWBALL, level);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }

    public void method_16940(class_1799 stack) {
        this.stack = stack.method_7972();
    }

    @Override
    public class_1799 method_7495() {
        return stack;
    }

    // A snowball hit does no damage.
    protected void method_7454(class_3966 hit) {
    }

    @Override
    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        if (!method_37908().method_8608()) method_31472();
    }

    // Flies with a little gravity, stopping at whatever it hits.
    @Override
    public void method_5773() {
        super.method_5773();
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_7488(hit);
            return;
        }
        method_33574(method_19538().method_1019(method_18798()));
        method_26962();
        method_18799(method_18798().method_1021(0.99).method_1031(0.0, -0.03, 0.0));
    }
}
