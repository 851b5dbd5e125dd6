/*
 * Carries a single held flag from client to server. register() declares the client-to-server type
 * with its codec and also installs a global receiver. The receiver hands each arriving flag,
 * together with the sending player, to that player's monarch flight state through updateInput.
 */
package evvomex.thesift.network;

import evvomex.thesift.item.MonarchFlightAccess;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record MonarchFlightPayload(boolean held) implements class_8710 {
    public static final class_9154<MonarchFlightPayload> TYPE = new class_9154<>(
            class_2960.method_60655("the_sift", "monarch_flight"));
    /**
     * The codec has one field: it encodes held through the record accessor and rebuilds the
     * payload with the record constructor.
     */
    public static final class_9139<class_9129, MonarchFlightPayload> CODEC =
            class_9139.method_56434(class_9135.field_48547, MonarchFlightPayload::held, MonarchFlightPayload::new);

    @Override
    public class_9154<MonarchFlightPayload> method_56479() {
        return TYPE;
    }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(TYPE, CODEC);
        // The cast needs the server player to implement MonarchFlightAccess, or it throws
        // ClassCastException when a packet arrives.
        ServerPlayNetworking.registerGlobalReceiver(TYPE, (payload, context) ->
                ((MonarchFlightAccess) context.player()).theSift$monarchFlight()
                        .updateInput(context.player(), payload.held()));
    }
}
