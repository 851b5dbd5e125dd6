/*
 * Counts nested begin/end additive blit calls; isAdditiveBlit stays true while any begin lacks its
 * end, so calls must pair up.
 */
package evvomex.thesift.client.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class SiftPostEffectCompat {
    private static int additiveBlitDepth;

    private SiftPostEffectCompat() {
    }

    public static void beginAdditiveBlit() {
        additiveBlitDepth++;
    }

    public static void endAdditiveBlit() {
        additiveBlitDepth--;
    }

    public static boolean isAdditiveBlit() {
        return additiveBlitDepth > 0;
    }
}
