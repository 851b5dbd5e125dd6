/*
 * Creates an extra class_3620 through MapColorInvoker from the fallback's field_16021 and the
 * given rgb. During the call a thread-local flag makes isPrivate return true, and the finally
 * block clears the flag even if construction throws.
 */
package evvomex.thesift.map;

import evvomex.thesift.mixin.MapColorInvoker;

import net.minecraft.class_3620;

public final class SiftMapColorConstruction {
    private static final ThreadLocal<Boolean> PRIVATE = ThreadLocal.withInitial(() -> false);

    private SiftMapColorConstruction() {}

    public static boolean isPrivate() {
        return PRIVATE.get();
    }

    public static class_3620 create(int rgb, class_3620 fallback) {
        PRIVATE.set(true);
        try {
            return MapColorInvoker.theSift$create(fallback.field_16021, rgb);
        } finally {
            PRIVATE.remove();
        }
    }
}
