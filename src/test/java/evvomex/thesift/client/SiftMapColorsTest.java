/*
 * Follows exact map colours from the payload into client storage and onto the map image. A
 * one-pixel layer is encoded and received for map 7. SiftMapClientColors.get is then queried with
 * a fallback for absent pixels, and the texture mixin's pixel writer is called by reflection on a
 * fresh image. The last steps check that an empty payload and a disconnect each drop the stored
 * colours.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import evvomex.thesift.client.map.SiftMapClientColors;
import evvomex.thesift.client.mixin.SiftMapTextureMixin;
import evvomex.thesift.map.SiftMapEncoding;
import evvomex.thesift.map.SiftMapLayer;
import evvomex.thesift.network.MapColorsPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1011;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** Exact map colours arrive from the server, are drawn in the image's layout, and go on disconnect. */
class SiftMapColorsTest {
    @Test
    void receivedColoursAreDrawnAndDroppedOnDisconnect() throws Exception {
        class_310 client = ClientFixtures.client();
        SiftMapLayer layer = new SiftMapLayer();
        // Only pixel 5,2 gets a colour; every other pixel stays unset.
        layer.set(5, 2, 0xFF112233);
        assertTrue(ClientPlayNetworking.receive(new MapColorsPayload(7, SiftMapEncoding.encode(layer.snapshot())),
                () -> client));
        assertEquals(0xFF112233, SiftMapClientColors.get(7, 5, 2, 0));
        // The last argument is returned when the pixel or the map has no colour.
        assertEquals(-1, SiftMapClientColors.get(7, 6, 2, -1));
        assertEquals(-1, SiftMapClientColors.get(8, 5, 2, -1));
        // The map texture swaps red and blue for the image; pixels without a colour keep the vanilla one.
        class_1011 image = draw(7, 0xFF445566);
        // 0xFF112233 becomes 0xFF332211: the low and high colour bytes trade places, and alpha and
        // green stay.
        assertEquals(0xFF332211, image.method_4315(5, 2));
        assertEquals(0xFF445566, image.method_4315(6, 2));

        // An emptied layer drops the map's colours, and so does leaving the server.
        ClientPlayNetworking.receive(new MapColorsPayload(7, new byte[0]), () -> client);
        assertEquals(0, SiftMapClientColors.get(7, 5, 2, 0));
        ClientPlayNetworking.receive(new MapColorsPayload(7, SiftMapEncoding.encode(layer.snapshot())), () -> client);
        // The disconnect event is fired directly with the client.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
        assertEquals(0, SiftMapClientColors.get(7, 5, 2, 0));
    }

    /** Runs the map texture's pixel write for two pixels of one row of the given map. */
    private static class_1011 draw(int mapId, int vanilla) throws Exception {
        SiftMapTextureMixin texture = new SiftMapTextureMixin() { };
        Field id = SiftMapTextureMixin.class.getDeclaredField("theSift$mapId");
        id.setAccessible(true);
        // The writer looks up colours by this map id, so it must be set before writing.
        id.setInt(texture, mapId);
        Method write = SiftMapTextureMixin.class.getDeclaredMethod("theSift$renderBlockColors",
                class_1011.class, int.class, int.class, int.class);
        write.setAccessible(true);
        // 128 by 128 pixels, enough for the written positions.
        class_1011 image = new class_1011(128, 128, false);
        write.invoke(texture, image, 5, 2, vanilla);
        write.invoke(texture, image, 6, 2, vanilla);
        return image;
    }
}
