/*
 * Adds a log-to-stripped-log pair to a shared static block map.
 */
package evvomex.thesift.platform;

import java.util.HashMap;

import net.minecraft.class_1743;
import net.minecraft.class_2248;

public final class BlockProperties {
    private BlockProperties() {
    }

    /**
     * Copies the current map, adds the pair and assigns the copy back, so the old map object is
     * never changed. A log that is already present gets its value overwritten.
     */
    public static void registerStrippable(class_2248 log, class_2248 strippedLog) {
        HashMap<class_2248, class_2248> next = new HashMap<>(class_1743.field_7898);
        next.put(log, strippedLog);
        class_1743.field_7898 = next;
    }
}
