// Stand-in for Minecraft's enchanted book item (class_1772): only the members this mod calls.
package net.minecraft;

import java.util.Map;

public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) {
        super(settings);
    }

    /** An enchanted book storing the one enchantment at its level. */
    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        book.method_57379(class_9304.STORED_ENCHANTMENTS, new class_9304(Map.of(entry.field_9093, entry.field_9094)));
        return book;
    }
}
