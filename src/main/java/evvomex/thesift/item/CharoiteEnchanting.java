/*
 * Writes a boolean key into a stack's custom-data component and reads it back. markUsed sets the
 * key, isMarked looks for it, and blocksAnvil tests an anvil pair with isMarked.
 */
package evvomex.thesift.item;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Items enchanted with charoite as fuel are marked in their custom data, and the anvil refuses any
 * pair holding a marked item, so the extra levels can be neither raised nor moved.
 */
public final class CharoiteEnchanting {
    /**
     * markUsed writes and isMarked reads this same key, so changing it makes items marked earlier
     * count as unmarked.
     */
    private static final String MARK = "the_sift:charoite_enchanted";

    private CharoiteEnchanting() {}

    public static void markUsed(class_1799 stack) {
        // An empty stack is never marked.
        if (stack.method_7960()) return;
        class_9279 data = stack.method_57824(class_9334.field_49628);
        // The component is replaced, not changed in place, so copies sharing it keep theirs.
        class_2487 nbt = data == null ? new class_2487() : data.method_57461();
        nbt.method_10556(MARK, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /** Renaming a lone marked item is still allowed: only a pair is refused. */
    public static boolean blocksAnvil(class_1799 base, class_1799 addition) {
        // Example: a marked sword with an empty second slot gives false; a marked sword with a
        // book gives true, and so does an unmarked sword with a marked book.
        return !base.method_7960() && !addition.method_7960() && (isMarked(base) || isMarked(addition));
    }

    private static boolean isMarked(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        // A stack without the component counts as unmarked.
        return data != null && data.method_57461().method_10577(MARK);
    }
}
