// Stand-in for Minecraft's enchantment helper (class_1890): only the members this mod calls.
package net.minecraft;

public final class class_1890 {
    private class_1890() {
    }

    /** The level of the enchantment on the stack, 0 when absent. */
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        class_9304 enchantments = stack.method_57824(class_9304.ENCHANTMENTS);
        return enchantments == null ? 0 : enchantments.method_57536(enchantment);
    }
}
