/*
 * Holds one replaceable callback that receives an echo golem and its head position. Because the
 * handler starts as a no-op, update can be called before anything is installed.
 */
package evvomex.thesift.client.light;

import evvomex.thesift.entity.EchoGolemEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public final class EchoGolemLightBridge {
    @Environment(EnvType.CLIENT)
    @FunctionalInterface
    public interface Handler {
        void update(EchoGolemEntity echoGolem, class_243 headPos);
    }

    private static final Handler NO_OP = (echoGolem, headPos) -> {
    };

    /**
     * Volatile, so a handler installed on one thread is seen by callers on another; install(null)
     * puts the no-op back.
     */
    private static volatile Handler handler = NO_OP;

    private EchoGolemLightBridge() {
    }

    public static void install(Handler newHandler) {
        handler = newHandler == null ? NO_OP : newHandler;
    }

    public static void update(EchoGolemEntity echoGolem, class_243 headPos) {
        handler.update(echoGolem, headPos);
    }
}
