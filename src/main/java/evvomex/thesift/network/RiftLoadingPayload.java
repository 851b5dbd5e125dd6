/*
 * Carries two booleans from server to client. register binds TYPE to CODEC for the
 * server-to-client direction, which Fabric needs before send is used. send builds the record and
 * hands it to Fabric for one player.
 */
package evvomex.thesift.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server-to-client notice of a dimension change: start opens the loading screen (rift picks the
 * rift variant), and a payload with start false ends it.
 */
public record RiftLoadingPayload(boolean start, boolean rift) implements class_8710 {
    public static final class_9154<RiftLoadingPayload> TYPE = new class_9154<>(
            class_2960.method_60655("the_sift", "rift_loading"));
    /**
     * Writes start and then rift, each with field_48547, and reads them back in the same order
     * into the constructor; changing the order on one side only would swap the two flags.
     */
    public static final class_9139<class_9129, RiftLoadingPayload> CODEC = class_9139.method_56435(
            class_9135.field_48547, RiftLoadingPayload::start,
            class_9135.field_48547, RiftLoadingPayload::rift,
            RiftLoadingPayload::new);

    @Override
    public class_9154<RiftLoadingPayload> method_56479() {
        // Ties each instance to TYPE, which register maps to CODEC.
        return TYPE;
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(TYPE, CODEC);
    }

    public static void send(class_3222 player, boolean start, boolean rift) {
        ServerPlayNetworking.send(player, new RiftLoadingPayload(start, rift));
    }
}
