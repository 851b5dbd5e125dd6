// Stand-in for Minecraft's animal (class_1429): breeding food and love mode; only the members this mod calls.
package net.minecraft;

public abstract class class_1429 extends class_1296 {
    private int loveTicks;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 level) {
        super(type, level);
    }

    public boolean method_6481(class_1799 stack) {
        return false;
    }

    // Feeding an adult its food puts it in love; creative players keep the item.
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Food given to a young animal does nothing here; in Minecraft it also speeds up the young
        // animal's growth.
        if (method_6481(stack) && method_5618() == 0 && !method_6479()) {
            if (!player.method_31549().field_7477) stack.method_7934(1);
            loveTicks = 600;
            return class_1269.method_29236(method_37908().method_8608());
        }
        return super.method_5992(player, hand);
    }

    public boolean method_6479() {
        return loveTicks > 0;
    }

    public void method_6476(int ticks) {
        loveTicks = ticks;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (loveTicks > 0) loveTicks--;
    }
}
