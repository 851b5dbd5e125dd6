/*
 * Static helpers that read a typed value from a compound tag, or return the caller's fallback when
 * the key is missing or fails the type check.
 */
package evvomex.thesift.platform;

import net.minecraft.class_2487;

public final class NbtCompat {
    public static int getIntOr(class_2487 tag, String key, int fallback) {
        // All numeric getters pass the same type code to the contains check, and the string getter
        // passes a different one. The value is read only after the check passes, so a missing key
        // never reaches the read call.
        return tag.method_10573(key, 99) ? tag.method_10550(key) : fallback;
    }

    public static long getLongOr(class_2487 tag, String key, long fallback) {
        return tag.method_10573(key, 99) ? tag.method_10537(key) : fallback;
    }

    public static float getFloatOr(class_2487 tag, String key, float fallback) {
        return tag.method_10573(key, 99) ? tag.method_10583(key) : fallback;
    }

    public static double getDoubleOr(class_2487 tag, String key, double fallback) {
        return tag.method_10573(key, 99) ? tag.method_10574(key) : fallback;
    }

    public static boolean getBooleanOr(class_2487 tag, String key, boolean fallback) {
        return tag.method_10573(key, 99) ? tag.method_10577(key) : fallback;
    }

    public static String getStringOr(class_2487 tag, String key, String fallback) {
        return tag.method_10573(key, 8) ? tag.method_10558(key) : fallback;
    }
}
