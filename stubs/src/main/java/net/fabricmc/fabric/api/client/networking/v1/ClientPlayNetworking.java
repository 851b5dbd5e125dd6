// Stand-in for Fabric API's client play networking (ClientPlayNetworking): keeps the receivers the
// mod registers and the payloads it sends, so the host or a test can deliver and inspect them.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_8710;

/**
 * receive exists only here and runs the handler at once on the calling thread; getGlobalReceivers
 * returns the live map, not Fabric's set of ids.
 */
public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    private static final List<class_8710> SENT = new ArrayList<>();

    private ClientPlayNetworking() {
    }

    /** False when a receiver is already registered for the type. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> getGlobalReceivers() {
        return RECEIVERS;
    }

    /** Delivers a payload from the server to its receiver; false when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean receive(T payload, Context context) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler == null) return false;
        handler.receive(payload, context);
        return true;
    }

    public static void send(class_8710 payload) {
        SENT.add(payload);
    }

    /** Every payload sent to the server so far, oldest first. */
    public static List<class_8710> getSentPayloads() {
        return SENT;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}
