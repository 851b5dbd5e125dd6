// Stand-in for Minecraft's sound instance (class_1113): only the members this mod calls.
package net.minecraft;

import java.util.concurrent.ThreadLocalRandom;

public interface class_1113 {
    static class_5819 method_43221() {
        return class_5819.method_43049(ThreadLocalRandom.current().nextLong());
    }

    /** Whether the sound may start playing. */
    default boolean method_26273() {
        return true;
    }

    /** Whether the sound plays even when out of range. */
    default boolean method_4785() {
        return false;
    }
}
