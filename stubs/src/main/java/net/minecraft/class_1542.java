// Stand-in for Minecraft's dropped item entity (class_1542): the stack, its thrower and the pickup delay.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private UUID throwerId;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) {
        super(type, level);
    }

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, level);
        method_5814(x, y, z);
        method_36456(field_5974.method_43057() * 360.0F);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_48349(class_1297 thrower) {
        throwerId = thrower == null ? null : thrower.method_5667();
    }

    public class_1297 method_24921() {
        return throwerId != null && method_37908() instanceof class_3218 level ? level.method_14190(throwerId) : null;
    }

    public void method_6988() {
        pickupDelay = 10;
    }

    public void method_6982(int ticks) {
        pickupDelay = ticks;
    }

    /**
     * Unlike Minecraft, this tick never ages or despawns the item, never merges nearby stacks and
     * never uses block slipperiness for ground friction.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!method_5740()) method_18799(method_18798().method_1031(0.0, -0.04, 0.0));
        method_5784(class_1313.field_6308, method_18798());
        method_18799(method_18798().method_1021(0.98));
        if (stack.method_7960()) method_31472();
    }

    /**
     * The stack is not saved here, unlike Minecraft, which writes it under Item.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("PickupDelay", pickupDelay);
        if (throwerId != null) nbt.method_10582("Thrower", throwerId.toString());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        pickupDelay = nbt.method_10550("PickupDelay");
        if (nbt.method_10545("Thrower")) throwerId = UUID.fromString(nbt.method_10558("Thrower"));
    }
}
