// Stand-in for Minecraft's player inventory (class_1661): 36 main slots, 4 armour slots and the offhand slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    private static final int MAIN_SIZE = 36;
    private final class_1657 player;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** Merges into matching main slots, then fills empty ones; the stack shrinks by what went in. True when all of it fit. */
    public boolean method_7394(class_1799 stack) {
        for (int slot = 0; slot < MAIN_SIZE && !stack.method_7960(); slot++) {
            class_1799 present = stacks[slot];
            if (!present.method_7960() && class_1799.method_31577(present, stack)) {
                int moved = Math.min(stack.method_7947(), present.method_7914() - present.method_7947());
                if (moved > 0) {
                    present.method_7939(present.method_7947() + moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int slot = 0; slot < MAIN_SIZE && !stack.method_7960(); slot++) {
            if (stacks[slot].method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.method_7914());
                stacks[slot] = stack.method_7971(moved);
            }
        }
        return stack.method_7960();
    }

    /** Whether any slot holds the same item with the same components. */
    public boolean method_7379(class_1799 stack) {
        for (class_1799 present : stacks) {
            if (!present.method_7960() && class_1799.method_31577(present, stack)) return true;
        }
        return false;
    }
}
