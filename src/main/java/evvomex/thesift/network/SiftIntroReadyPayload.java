/*
 * Defines an empty client-to-server message under the_sift:intro_ready, which register binds to
 * CODEC for that direction.
 */
package evvomex.thesift.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Client-to-server report that the player stands settled in the Sift. It carries no fields.
 */
public record SiftIntroReadyPayload() implements class_8710 {
    public static final class_9154<SiftIntroReadyPayload> TYPE = new class_9154<>(
            class_2960.method_60655("the_sift", "intro_ready"));
    /**
     * With no fields, encode writes nothing and decode builds a fresh record without reading, so
     * the message is just its type.
     */
    public static final class_9139<class_9129, SiftIntroReadyPayload> CODEC = new class_9139<>() {
        public SiftIntroReadyPayload decode(class_9129 buffer) {
            return new SiftIntroReadyPayload();
        }

        public void encode(class_9129 buffer, SiftIntroReadyPayload payload) {
        }
    };

    @Override
    public class_9154<SiftIntroReadyPayload> method_56479() {
        // Ties each instance to the codec registered for TYPE.
        return TYPE;
    }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(TYPE, CODEC);
    }
}
