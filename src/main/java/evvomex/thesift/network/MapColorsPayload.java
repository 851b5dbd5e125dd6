/*
 * Defines a server-to-client packet carrying a map id and a byte array of colours. register() must
 * run before send() so the payload type is known with its codec. The codec writes the id and then
 * the array, and decode reads them back in that same order.
 */
package evvomex.thesift.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MapColorsPayload(int mapId, byte[] colors) implements class_8710 {
    public static final class_9154<MapColorsPayload> TYPE = new class_9154<>(class_2960.method_60655("the_sift", "map_colors"));
    public static final class_9139<class_9129, MapColorsPayload> CODEC = new class_9139<>() {
        public MapColorsPayload decode(class_9129 buffer) {
            // Fields are read in the order encode writes them, and the argument bounds how long
            // the decoded array may be.
            return new MapColorsPayload(buffer.method_10816(), buffer.method_10803(131072));
        }

        public void encode(class_9129 buffer, MapColorsPayload payload) {
            buffer.method_10804(payload.mapId);
            buffer.method_10813(payload.colors);
        }
    };

    @Override
    public class_9154<MapColorsPayload> method_56479() {
        return TYPE;
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(TYPE, CODEC);
    }

    /**
     * Wraps the arguments in a new payload and sends it to this one player, with colors placed in
     * the record as given.
     */
    public static void send(class_3222 player, int mapId, byte[] colors) {
        ServerPlayNetworking.send(player, new MapColorsPayload(mapId, colors));
    }
}
