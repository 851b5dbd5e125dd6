/*
 * Forwards a singer and its light position to whichever handler was last installed. Until install
 * runs, and after install(null), calls land on a do-nothing handler.
 */
package evvomex.thesift.client.light;

import evvomex.thesift.entity.SingerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public final class SingerSoulLightBridge {
    @Environment(EnvType.CLIENT)
    @FunctionalInterface
    public interface Handler {
        void update(SingerEntity singer, class_243 lightPos);
    }

    private static final Handler NO_OP = (singer, lightPos) -> {
    };

    /**
     * Volatile, so a newly installed handler becomes visible to update callers on any thread.
     */
    private static volatile Handler handler = NO_OP;

    private SingerSoulLightBridge() {}

    public static void install(Handler newHandler) {
        handler = newHandler != null ? newHandler : NO_OP;
    }

    public static void update(SingerEntity singer, class_243 lightPos) {
        handler.update(singer, lightPos);
    }
}
